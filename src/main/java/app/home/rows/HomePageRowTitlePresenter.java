/*
 * Supplies home-page row headers from its own layout. The title TextView is read from the root's
 * second child, and only when the root has more than one child.
 */
package app.home.rows;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.leanback.widget.Presenter;
import androidx.leanback.widget.RowHeaderPresenter;

import dream.tube.R;

/**
 * Row title presenter that inflates the layout itself in onCreateViewHolder, using the same id it
 * passes to the superclass.
 */
public final class HomePageRowTitlePresenter extends RowHeaderPresenter {
    public static final class TitleViewHolder extends RowHeaderPresenter.ViewHolder {
        public TextView titleView;
        public TitleViewHolder(View view) {
            super(view);
            ViewGroup group = (ViewGroup) view;
            // With fewer than two children titleView stays null, so code that reads it must check
            // for null first.
            if(group.getChildCount() > 1) {
                titleView = (TextView) group.getChildAt(1);
            }
        }
    }
    public final int layoutResId;
    public HomePageRowTitlePresenter() {
        // The same layout id is stored in layoutResId because onCreateViewHolder below inflates it
        // itself and does not call the superclass version.
        super(R.layout.home_page_ex_row_title_v, false);
        this.layoutResId = R.layout.home_page_ex_row_title_v;
    }
    @Override
    public final Presenter.ViewHolder onCreateViewHolder(ViewGroup parent) {
        // Inflating with attachToRoot false applies the parent's layout params and leaves
        // attaching the view to the RecyclerView.
        ViewGroup root = (ViewGroup) LayoutInflater.from(parent.getContext()).inflate(layoutResId, parent, false);
        return new TitleViewHolder(root);
    }
}
