/*
 * Shows a fixed bottom row of two buttons and binds no item data. Each created holder inflates the
 * same layout and hands both buttons the click and key listeners held on the presenter. The holder
 * copies those references when it is built, so setOnClickListener and setOnKeyListener must run
 * before holders are created to take effect.
 */
package app.home.rows;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.leanback.widget.Presenter;

import dream.tube.R;

public final class ExBottomPresenter extends Presenter {
    public static final class BottomViewHolder extends Presenter.ViewHolder {
        public BottomViewHolder(View view, ExBottomPresenter p) {
            super(view);
            ViewGroup root = (ViewGroup) view;

            // The buttons are found by position. The root's first child must be a ViewGroup whose
            // children 0 and 1 are the full-player and trailer buttons.
            ViewGroup vg = (ViewGroup)root.getChildAt(0);
            View fullPlayerBT = vg.getChildAt(0);
            View trailerBT = vg.getChildAt(1);

            fullPlayerBT.setOnClickListener(p.clickListener);
            fullPlayerBT.setOnKeyListener(p.keyListener);

            trailerBT.setOnClickListener(p.clickListener);
            trailerBT.setOnKeyListener(p.keyListener);
        }
    }

    public View.OnClickListener clickListener;
    public View.OnKeyListener keyListener;

    @Override
    public final Presenter.ViewHolder onCreateViewHolder(ViewGroup viewGroup) {
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());

        View root = inflater.inflate(R.layout.home_page_ex_row_data_bottom_v_layout, viewGroup, false);

        return new BottomViewHolder(root, this);
    }

    @Override
    public final void onBindViewHolder(Presenter.ViewHolder viewHolder, Object o) {}

    @Override
    public final void onUnbindViewHolder(Presenter.ViewHolder viewHolder) {}

    public void setOnClickListener(View.OnClickListener l) {
        clickListener = l;
    }

    public void setOnKeyListener(View.OnKeyListener l) {
        keyListener = l;
    }
}
