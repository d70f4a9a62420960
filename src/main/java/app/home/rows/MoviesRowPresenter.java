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

public final class MoviesRowPresenter extends v_2 {
    public b0_2 itemClickedListener;
    public c0_2 itemSelectedListener;
    public View.OnKeyListener keyListener;

    @Override
    public final l0_2.b_2 h(ViewGroup parent) {
        // Listeners are copied onto each holder only when it is created, so the setters must run
        // before rows are built; later calls reach new holders only.
        v_2.d_2 holder = (v_2.d_2) super.h(parent);
        holder.setOnItemViewClickedListener(itemClickedListener);
        holder.setOnItemViewSelectedListener(itemSelectedListener);
        holder.setOnKeyListener(keyListener);

        HorizontalGridView gridView = holder.m;
        // getDimension returns pixels as a float and the cast truncates, e.g. 12.7 becomes 12.
        gridView.setHorizontalSpacing((int) gridView.getResources().getDimension(R.dimen.home_ex_layout_movies_row_horizontal_space));
        return holder;
    }

    @Override
    public final p0_2.b_2 p() {
        // p0_2.b_2.b is a shared static object, so setting a here changes it for every other user.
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

    public void setOnKeyListener(View.OnKeyListener keyListener) {
        this.keyListener = keyListener;
    }
}
