/*
 * Builds the paging query for the movies screen and emits it once to an RxJava subscriber. When
 * neededConfig is true it first calls initPagingState, then writes filter fields from either every
 * selected second-level kind (when selectedSecondIndex is 0) or the single currentSecondKind, and
 * finally from currentFirstKind. When neededConfig is false the fragment's existing pagingState is
 * emitted as it stands. The emitted object is the fragment's own pagingState, so whoever consumes
 * it works on the same state this code mutates.
 */
package app.home;

import com.prinolix.db.datas.VodKind;

import core.MovieTagEncoder;

import java.util.List;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public final class ConfigSubscriber implements ObservableOnSubscribe<MovieTagEncoder> {
    public final MoviesFragment owner;
    public final boolean neededConfig;

    public ConfigSubscriber(MoviesFragment fragment, boolean needed) {
        this.owner = fragment;
        this.neededConfig = needed;
    }

    @Override
    public void subscribe(ObservableEmitter<MovieTagEncoder> emitter) {
        MoviesFragment fragment = this.owner;
        boolean needed = this.neededConfig;
        int typeClassSet = 0;
        List<String> typeClasses = null;
        if (needed) {
            // Runs before any putField call, so every write below goes into the state it prepares.
            fragment.initPagingState();
            int secondIndex = fragment.selectedSecondIndex.get();
            // Index 0 is the multi-select case: every entry of selectedVideoKinds contributes its
            // field, otherwise only currentSecondKind does.
            if (secondIndex == 0) {
                int kindCount = fragment.selectedVideoKinds.size();
                for (int i = 0; i < kindCount; ++i) {
                    VodKind kind = fragment.selectedVideoKinds.get(i);
                    // Kinds for which isNoWithChild is true add neither a field nor their group
                    // params.
                    if (!kind.isNoWithChild()) {
                        fragment.pagingState.putField(kind.getJsonFieldName(), kind.getJsonFieldValue());
                        kind.restoreGroupParamsToCfg(fragment.pagingState);
                    }
                }
            } else {
                fragment.pagingState.putField(fragment.currentSecondKind.getJsonFieldName(), fragment.currentSecondKind.getJsonFieldValue());
                fragment.currentSecondKind.restoreGroupParamsToCfg(fragment.pagingState);
            }
            // The first-level kind's field is written after the second-level ones, so a type_class
            // already set by a second-level kind is seen by the check below.
            if (!fragment.currentFirstKind.isNoWithChild()) {
                fragment.pagingState.putField(fragment.currentFirstKind.getJsonFieldName(), fragment.currentFirstKind.getJsonFieldValue());
            } else {
                // Only fall back to the first-level kind when no type class is set yet
                typeClasses = fragment.pagingState.fieldMap.get("type_class");
                if (typeClasses != null && typeClasses.size() > 0) {
                    typeClassSet = 1;
                }
                if (typeClassSet == 0) {
                    fragment.pagingState.putField(fragment.currentFirstKind.getJsonFieldName(), fragment.currentFirstKind.getJsonFieldValue());
                }
            }
            // Group params of the first-level kind are restored in both branches, even when its
            // own field was skipped.
            fragment.currentFirstKind.restoreGroupParamsToCfg(fragment.pagingState);
        }
        // Emitted whether or not the state was rebuilt above.
        emitter.onNext(fragment.pagingState);
    }
}
