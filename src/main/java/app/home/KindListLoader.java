/*
 * Loads the primary kinds, marks each with a content layout type, puts the header kinds from
 * resources in front, and emits the combined list once. It only completes without emitting when
 * the fragment's kinds adapter already holds items.
 */
package app.home;

import android.content.res.Resources;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import com.prinolix.db.datas.VodKind;
import com.prinolix.helpers.KindHelper;

import dream.tube.R;

import java.util.Arrays;
import java.util.List;

public final class KindListLoader implements ObservableOnSubscribe<List<VodKind>> {

    public final HomeExFragment presenter;

    public KindListLoader(HomeExFragment presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void subscribe(ObservableEmitter<List<VodKind>> emitter) {
        HomeExFragment presenter = this.presenter;
        // adapter 已有数据则不执行
        if (presenter.kindsAdapter.size() > 0) {
            // Completion is skipped if the subscriber has already disposed.
            if (!emitter.isDisposed()) {
                emitter.onComplete();
            }
            return;
        }

        Resources resources = presenter.getResources();
        List<String> movieSers = Arrays.asList(resources.getStringArray(R.array.home_page_ex_kind_movies_content_layout_type_arr));
        List<String> showSers = Arrays.asList(resources.getStringArray(R.array.home_page_ex_kind_variety_show_content_layout_type_arr));

        List<VodKind> kinds = KindHelper.Ins().getPKinds();
        int len = kinds.size();
        // With no primary kinds, the empty list is emitted as it is, and no header kinds are
        // inserted.
        if (len <= 0) {
            emitter.onNext(kinds);
            emitter.onComplete();
            return;
        }
        for (int i = 0; i < len; ++i) {
            VodKind kind = kinds.get(i);
            String kindName = kind.getName();
            // The movie list is checked first, so a name in both lists gets type 2. Names in the
            // show list get 3, and all others get 1.
            if (movieSers.contains(kindName)) {
                kind.setContentLayoutType(2);
                continue;
            }
            if (showSers.contains(kindName)) {
                kind.setContentLayoutType(3);
                continue;
            }
            kind.setContentLayoutType(1);
        }
        // 在影片分类前插入顶部的几个分类
        String[] uiNames = resources.getStringArray(R.array.home_page_ex_header_kind_ui_name_arr);
        String[] serNames = resources.getStringArray(R.array.home_page_ex_header_kind_ser_name_arr);
        String[] typeIds = resources.getStringArray(R.array.home_page_ex_header_kind_type_id_arr);
        // Header kinds are read by index from this array, so at most three header type ids are
        // supported.
        int[] contentLayoutTypes = new int[]{1, -1, -1};
        for (int i = 0, length = typeIds.length; i < length; ++i) {
            VodKind kind = new VodKind();
            kind.setName(serNames[i]);
            kind.setUiName(uiNames[i]);
            kind.setTypeId(typeIds[i]);
            kind.setStatus(2);
            kind.setContentLayoutType(contentLayoutTypes[i]);
            // Inserting at index i keeps the header kinds in resource order ahead of all primary
            // kinds.
            kinds.add(i, kind);
        }
        emitter.onNext(kinds);
        emitter.onComplete();
    }

}
