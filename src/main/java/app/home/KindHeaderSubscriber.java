/*
 * Builds the home screen's kind rows from the header resource arrays and the primary kinds, and
 * emits them once as one adapter. It also sets the MAC label text from strings it receives as a
 * Consumer.
 */
package app.home;

import android.content.res.Resources;

import androidx.leanback.widget.ArrayObjectAdapter;

import io.reactivex.functions.Consumer;
import app.home.rows.PresenterSelector;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import com.models.vod.datas.HomeListRow;
import com.prinolix.db.datas.VodKind;
import com.prinolix.helpers.KindHelper;

import dream.tube.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds the kind rows once; kindRowsBuilt acts as a done flag after a successful emit.
 */
public final class KindHeaderSubscriber implements ObservableOnSubscribe, Consumer {

    public final HomeFragment owner;

    public KindHeaderSubscriber(HomeFragment owner) {
        this.owner = owner;
    }

    @Override
    public void subscribe(ObservableEmitter emitter) {
        /*
         * 当数据和 UI 匹配成功后,就不再执行该方法了
         */
        // Once the flag is set, later subscriptions only complete, with no onNext.
        if (owner.kindRowsBuilt) {
            emitter.onComplete();
            return;
        }

        Resources resources = owner.getResources();

        ArrayObjectAdapter rows = new ArrayObjectAdapter(new PresenterSelector(0));
        ArrayList<HomeListRow> cRows = new ArrayList<>();

        // Background and icon resources are paired by the same running idx, so both arrays must
        // stay the same length.
        int[] bgResArr = new int[]{
                R.drawable.concise_4_background, R.drawable.concise_2_background,
                R.drawable.concise_3_background, R.drawable.concise_4_background,
                R.drawable.concise_5_background, R.drawable.concise_6_background,
                R.drawable.concise_12_background, R.drawable.concise_8_background,
                R.drawable.concise_2_background, R.drawable.concise_9_background,
                R.drawable.concise_10_background
        };
        int[] iconResArr = new int[]{
                R.drawable.kind_icon_1, R.drawable.kind_icon_2,
                R.drawable.kind_icon_1, R.drawable.kind_icon_2,
                R.drawable.kind_icon_3, R.drawable.kind_icon_4,
                R.drawable.kind_icon_5, R.drawable.kind_icon_6,
                R.drawable.kind_icon_8, R.drawable.kind_icon_9,
                R.drawable.kind_icon_10
        };
        List<VodKind> pKinds = KindHelper.Ins().getPKinds();
        final int pKindsSize = pKinds.size();
        ArrayList<VodKind> kinds = new ArrayList<>(2);
        ArrayList<VodKind> extKinds = new ArrayList<>(2);
        int idx = 0;
        // 添加顶部的分类(跳过第一个)
        String[] uiNames = resources.getStringArray(R.array.home_page_ex_header_kind_ui_name_arr);
        String[] serNames = resources.getStringArray(R.array.home_page_ex_header_kind_ser_name_arr);
        String[] typeIds = resources.getStringArray(R.array.home_page_ex_header_kind_type_id_arr);
        // Index 0 of the header arrays is skipped. Here idx is not wrapped, so no more than
        // bgResArr.length header entries may follow it, and serNames and uiNames must be at least
        // as long as typeIds.
        for (int i = 1, length = typeIds.length; i < length; ++i) {
            VodKind kind = new VodKind();
            kind.setName(serNames[i]);
            kind.setUiName(uiNames[i]);
            kind.setTypeId(typeIds[i]);
            kind.setStatus(2);
            kind.setBgResId(bgResArr[idx]);
            kind.setIconResId(iconResArr[idx]);
            kind.setPresenter(owner.headerPresenter);
            kinds.add(kind);
            ++idx;
        }
        int i = 0;
        // 前两个一级分类与顶部分类放在同一组,使用 headerPresenter
        for (; i < pKindsSize && i < 2; ++i) {
            VodKind kind = pKinds.get(i);
            // idx wraps to 0 after the last background, so an idx of 11 reuses the first entry.
            if (idx >= bgResArr.length) {
                idx = 0;
            }
            // These setters act on the kind objects returned by getPKinds rather than on new
            // objects.
            kind.setBgResId(bgResArr[idx]);
            kind.setIconResId(iconResArr[idx]);
            kind.setPresenter(owner.headerPresenter);
            kinds.add(kind);
            ++idx;
        }
        // 其余分类使用 rowPresenter
        for (; i < pKindsSize; ++i) {
            VodKind kind = pKinds.get(i);
            if (idx >= bgResArr.length) {
                idx = 0;
            }
            kind.setBgResId(bgResArr[idx]);
            kind.setIconResId(iconResArr[idx]);
            kind.setPresenter(owner.rowPresenter);
            extKinds.add(kind);
            ++idx;
        }
        // 添加顶部分类所在的行
        if (!kinds.isEmpty()) {
            HomeFragment.addRow(owner, kinds, owner.gridRowPresenter, owner.headerPresenter, cRows);
        }
        // 添加影片分类
        if (!extKinds.isEmpty()) {
            HomeFragment.addRow(owner, extKinds, owner.gridRowPresenter, owner.rowPresenter, cRows);
        }

        int rowSize = cRows.size();
        for (int rowIndex = 0; !emitter.isDisposed() && rowIndex < rowSize; ++rowIndex) {
            rows.add(cRows.get(rowIndex));
        }
        if (!emitter.isDisposed()) {
            // The flag is set before onNext, while still subscribed, so a later subscription skips
            // the build.
            owner.kindRowsBuilt = true;
            emitter.onNext(rows);
            emitter.onComplete();
        }
    }

    @Override
    public void accept(Object o) {
        // The received item must be a String; it replaces the MAC label text.
        String s = (String) o;
        owner.macView.setText(s);
    }
}
