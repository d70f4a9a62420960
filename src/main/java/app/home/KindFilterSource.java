/*
 * Builds the second-level kind list for the selected first-level kind and emits it. The list gets
 * a made-up filter entry at its head, copied from the first-level kind's JSON field. The code
 * finds which entry matches currentSecondKind and writes the chosen index and kind back to the
 * fragment. It then assigns item presenters and emits the list once.
 */
package app.home;

import android.content.res.Resources;

import androidx.annotation.NonNull;

import com.prinolix.db.datas.VodKind;
import com.prinolix.helpers.KindHelper;

import dream.tube.R;

import java.util.List;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public final class KindFilterSource implements ObservableOnSubscribe<List<VodKind>> {
    public final MoviesFragment fragment;

    public KindFilterSource(@NonNull MoviesFragment hostFragment) {
        fragment = hostFragment;
    }

    @Override
    public final void subscribe(@NonNull ObservableEmitter<List<VodKind>> emitter) {
        List<VodKind> secondKinds;
        int pos = fragment.selectedFirstIndex.get();
        if (pos < 0 || pos >= fragment.firstKindAdapter.size()) {
            emitter.onComplete();
            return;
        }

        // Child kinds are looked up by currentFirstKind's name, while the filter entry copies the
        // kind at the selected adapter position.
        secondKinds = KindHelper.Ins().getCKinds(fragment.currentFirstKind.getName());
        VodKind firstKind = (VodKind) fragment.firstKindAdapter.get(pos);
        Resources resources = fragment.getResources();
        final VodKind filterKind;
        filterKind = new VodKind();
        filterKind.setName(resources.getString(R.string.home_class_ser_filter));
        filterKind.setUiName(resources.getString(R.string.home_class_ui_filter));
        filterKind.setNoWithChild(firstKind.isNoWithChild());
        filterKind.setJsonFieldName(firstKind.getJsonFieldName());
        filterKind.setJsonFieldValue(firstKind.getJsonFieldValue());
        // The filter entry starts at status 2 and is changed to 0 only if it ends up selected.
        filterKind.setStatus(2);
        filterKind.setPresenter(fragment.filterItemPresenter);
        // The filter entry always heads the second-level list
        secondKinds.add(0, filterKind);
        // indexOf runs after the insert, so indexes are one higher than in the cache: a kind at
        // cache index 2 is found at 3. If it is not found, the filter entry at 0 is selected.
        pos = secondKinds.indexOf(fragment.currentSecondKind);
        if (pos < 0) {
            filterKind.setStatus(0);
            pos = 0;
        } else {
            secondKinds.get(pos).setStatus(0);
        }
        fragment.selectedSecondIndex.set(pos);
        fragment.currentSecondKind = secondKinds.get(pos);
        // Index 0 keeps filterItemPresenter as its presenter. Every later entry gets secondKindItemPresenter.
        for (int i = secondKinds.size(), index = 1; index < i; ++index) {
            secondKinds.get(index).setPresenter(fragment.secondKindItemPresenter);
        }
        if (emitter.isDisposed()) {
            return;
        }
        emitter.onNext(secondKinds);
        emitter.onComplete();
    }
}
