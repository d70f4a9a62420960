/*
 * Configures Leanback list rows for a simple grid page. Each new row holder receives the click,
 * selection and key listeners held in the fields when it is built, and its grid gets horizontal
 * spacing from an integer resource. The setters only store fields, so rows created before a setter
 * call keep the earlier listener. Row selection goes straight to the item-selected listener, and
 * the rows use the default shadow with rounded corners.
 */
package app.home.rows;

import android.view.View;
import android.view.ViewGroup;

import androidx.leanback.widget.HorizontalGridView;
import androidx.leanback.widget.ListRowPresenter;
import androidx.leanback.widget.OnItemViewClickedListener;
import androidx.leanback.widget.OnItemViewSelectedListener;
import androidx.leanback.widget.RowPresenter;
import androidx.leanback.widget.ShadowOverlayHelper;

import dream.tube.R;

public final class SimpleGridRowPresenter extends ListRowPresenter {
    public OnItemViewClickedListener itemClickedListener;
    public OnItemViewSelectedListener itemSelectedListener;
    public View.OnKeyListener keyListener;

    @Override
    public final RowPresenter.ViewHolder createRowViewHolder(ViewGroup parent) {
        // The superclass creates the holder, and it is a ListRowPresenter.ViewHolder, so the cast
        // holds.
        ListRowPresenter.ViewHolder holder = (ListRowPresenter.ViewHolder) super.createRowViewHolder(parent);
        holder.setOnItemViewClickedListener(itemClickedListener);
        holder.setOnItemViewSelectedListener(itemSelectedListener);
        holder.setOnKeyListener(keyListener);

        HorizontalGridView gridView = holder.getGridView();
        // getInteger reads a plain int, so the value is used directly as pixels with no density
        // scaling, unlike the dimension lookup in MoviesRowPresenter.
        int horizontalSpace = gridView.getResources().getInteger(R.integer.home_simple_page_grid_horizontal_space);
        gridView.setHorizontalSpacing(horizontalSpace);
        return holder;
    }

    @Override
    public final ShadowOverlayHelper.Options createShadowOverlayOptions() {
        // This writes into the shared static Options.DEFAULT, and every other user of that object
        // sees it.
        ShadowOverlayHelper.Options option = ShadowOverlayHelper.Options.DEFAULT;
        option.roundedCornerRadius(12);
        return option;
    }

    @Override
    public final void onRowViewSelected(RowPresenter.ViewHolder vh, boolean selected) {
        dispatchItemSelectedListener(vh, selected);
    }
    public void setOnItemViewClickedListener(OnItemViewClickedListener listener) {
        this.itemClickedListener = listener;
    }
    public void setOnItemViewSelectedListener(OnItemViewSelectedListener listener) {
        this.itemSelectedListener = listener;
    }
    @Override
    public final boolean isUsingDefaultShadow() {
        // true keeps Leanback's built-in shadow, which uses the options from
        // createShadowOverlayOptions.
        return true;
    }

    public void setOnKeyListener(View.OnKeyListener listener) {
        this.keyListener = listener;
    }
}
