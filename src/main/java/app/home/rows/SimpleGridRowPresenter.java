package app.home.rows;

import android.view.View;
import android.view.ViewGroup;

import androidx.leanback.widget.HorizontalGridView;
import androidx.leanback.widget.b0_2;
import androidx.leanback.widget.c0_2;
import androidx.leanback.widget.l0_2;
import androidx.leanback.widget.p0_2;
import androidx.leanback.widget.v_2;

import dream.tube.R;

public final class SimpleGridRowPresenter extends v_2 {
    public b0_2 itemClickedListener;
    public c0_2 itemSelectedListener;
    public View.OnKeyListener keyListener;

    @Override
    public final l0_2.b_2 h(ViewGroup parent) {
        // Listeners are set on the holder only at creation, so set them before the row is built.
        v_2.d_2 holder = (v_2.d_2) super.h(parent);
        holder.setOnItemViewClickedListener(itemClickedListener);
        holder.setOnItemViewSelectedListener(itemSelectedListener);
        holder.setOnKeyListener(keyListener);

        HorizontalGridView gridView = holder.m;
        // The integer resource is used as raw pixels, not scaled by density like a dimension; a
        // value of 20 gives 20px at every density.
        int horizontalSpace = gridView.getResources().getInteger(R.integer.home_simple_page_grid_horizontal_space);
        gridView.setHorizontalSpacing(horizontalSpace);
        return holder;
    }

    @Override
    public final p0_2.b_2 p() {
        // This writes into the shared static p0_2.b_2.b, and every other user of that object sees
        // it.
        p0_2.b_2 option = p0_2.b_2.b;
        option.a = 12;
        return option;
    }

    @Override
    public final void n(l0_2.b_2 vh, boolean selected) {
        i(vh, selected);
    }
    public void setOnItemViewClickedListener(b0_2 listener) {
        this.itemClickedListener = listener;
    }
    public void setOnItemViewSelectedListener(c0_2 listener) {
        this.itemSelectedListener = listener;
    }
    @Override
    public final boolean q() {
        return true;
    }

    public void setOnKeyListener(View.OnKeyListener listener) {
        this.keyListener = listener;
    }
}
