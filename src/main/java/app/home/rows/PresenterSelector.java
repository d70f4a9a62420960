/*
 * Picks each item's presenter by asking the item itself. An IPresenterRow supplies its own
 * presenter, and any other object gets null. The type passed to the constructor selects a branch,
 * but both branches give the same answer.
 */
package app.home.rows;

import androidx.leanback.widget.Presenter;

import com.models.vod.datas.IPresenterRow;

public final class PresenterSelector extends androidx.leanback.widget.PresenterSelector {

    public final int type;

    @Override // androidx.leanback.widget.PresenterSelector
    public final Presenter getPresenter(Object obj) {
        switch (this.type) {
            case 0:
                if (!(obj instanceof IPresenterRow)) {
                    return null;
                }
                return ((IPresenterRow) obj).getPresenter();
            default:
                if (!(obj instanceof IPresenterRow)) {
                    return null;
                }
                return ((IPresenterRow) obj).getPresenter();
        }
    }

    public PresenterSelector(int n) {
        super();
        this.type = n;
    }

}
