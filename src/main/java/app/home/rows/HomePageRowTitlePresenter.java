package app.home.rows;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.leanback.widget.g0_2;
import androidx.leanback.widget.k0_2;

import dream.tube.R;

/**
 * Row title presenter that inflates the layout itself in d, using the same id it passes to the
 * superclass.
 */
public final class HomePageRowTitlePresenter extends k0_2 {
    public static final class TitleViewHolder extends k0_2.a_2 {
        public TextView titleView;
        public TitleViewHolder(View view) {
            super(view);
            ViewGroup group = (ViewGroup) view;
            // A layout with fewer than two children leaves titleView null, so callers must check
            // it.
            if(group.getChildCount() > 1) {
                titleView = (TextView) group.getChildAt(1);
            }
        }
    }
    public final int layoutResId;
    public HomePageRowTitlePresenter() {
        super(R.layout.home_page_ex_row_title_v, false);
        this.layoutResId = R.layout.home_page_ex_row_title_v;
    }
    @Override
    public final g0_2.a_2 d(ViewGroup parent) {
        // attachToRoot is false; the layout root must be a ViewGroup or this cast throws.
        ViewGroup root = (ViewGroup) LayoutInflater.from(parent.getContext()).inflate(layoutResId, parent, false);
        return new TitleViewHolder(root);
    }
}
