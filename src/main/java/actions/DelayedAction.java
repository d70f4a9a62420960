package actions;

import android.view.View;

import androidx.leanback.widget.Presenter;

import app.dialog.RechargeDialog;
import app.home.FavHistoryFragment;
import app.home.GridListConsumer;
import app.home.HomeExFragment;
import app.home.KindListConsumer;
import app.home.LoginFragment;
import app.home.MovieDetailsPage;
import app.home.MoviesFragment;
import app.home.PersonalCenterFragment;
import app.home.SearchFragment;

/**
 * Work posted to a view so it runs after the next layout, mostly giving a view the focus. The kind
 * says what owner is and what is done:
 * 4, 5, 6, 18 focus a presenter holder's view; 7 FavHistory's last focused label; 8 the login
 * submit button; 9 the view itself; 10 HomeEx's last clicked view; 11 HomeEx's kind list;
 * 12 HomeEx's movie grid (back to top); 13 the settings row whose sub list was closed; 14 the shown
 * settings panel; 15 scrolls the second kind list to its current entry; 16 the movie grid of
 * MoviesFragment; 17 its focused list; 19 PersonalCenter's and 20 Search's last focused view;
 * 21 the recharge dialog's transfer row.
 */
public final class DelayedAction implements Runnable {

    public final Object owner;
    public final int kind;

    public DelayedAction(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 7:
                ((FavHistoryFragment) owner).focusedView.requestFocus();
                break;
            case 8:
                ((LoginFragment) owner).submitButton.requestFocus();
                break;
            case 9:
                ((View) owner).requestFocus();
                break;
            case 10:
                ((HomeExFragment) owner).lastClickedView.requestFocus();
                break;
            case 11:
                ((HomeExFragment) owner).kindsGrid.requestFocus();
                break;
            case 12:
                ((HomeExFragment.BackTopClickListener) owner).home.moviesGrid.requestFocus();
                break;
            case 13:
                ((View) ((MovieDetailsPage) owner).optionLayout.getTag()).requestFocus();
                break;
            case 14:
                ((MovieDetailsPage.PlayHandler) owner).page.setLayout.requestFocus();
                break;
            case 15: {
                MoviesFragment page = ((KindListConsumer) owner).presenter;
                page.secondKindList.setSelectedPosition(page.selectedSecondIndex.get());
                break;
            }
            case 16:
                ((GridListConsumer) owner).home.videoList.requestFocus();
                break;
            case 17:
                ((MoviesFragment.MenuKeyListener) owner).fragment.focusedList.requestFocus();
                break;
            case 19:
                ((PersonalCenterFragment) owner).lastFocusedView.requestFocus();
                break;
            case 20:
                ((SearchFragment) owner).lastFocusedView.requestFocus();
                break;
            case 21:
                ((RechargeDialog) owner).transferRoot.requestFocus();
                break;
            default:
                ((Presenter.ViewHolder) owner).view.requestFocus();
                break;
        }
    }
}
