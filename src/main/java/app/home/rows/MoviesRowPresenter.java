/*
 * Configures Leanback list rows for movies. Each row holder it creates receives the click,
 * selection and key listeners held in the fields at that moment, and its horizontal grid gets
 * spacing from a dimension resource. The setters only store fields, so they must run before rows
 * are created; holders built earlier keep the old listeners. Row selection is handed straight to
 * the item-selected listener, and the rows use the default shadow with rounded corners.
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

public final class MoviesRowPresenter extends ListRowPresenter {
    public OnItemViewClickedListener itemClickedListener;
    public OnItemViewSelectedListener itemSelectedListener;
    public View.OnKeyListener keyListener;

    @Override
    public final RowPresenter.ViewHolder createRowViewHolder(ViewGroup parent) {
        // The cast holds because ListRowPresenter creates ListRowPresenter.ViewHolder instances in
        // its createRowViewHolder.
        ListRowPresenter.ViewHolder holder = (ListRowPresenter.ViewHolder) super.createRowViewHolder(parent);
        holder.setOnItemViewClickedListener(itemClickedListener);
        holder.setOnItemViewSelectedListener(itemSelectedListener);
        holder.setOnKeyListener(keyListener);

        HorizontalGridView gridView = holder.getGridView();
        // getDimension returns pixels as a float, and the int cast drops any fraction; for example
        // 24.7 px becomes 24.
        gridView.setHorizontalSpacing((int) gridView.getResources().getDimension(R.dimen.home_ex_layout_movies_row_horizontal_space));
        return holder;
    }

    @Override
    public final ShadowOverlayHelper.Options createShadowOverlayOptions() {
        // Options.DEFAULT is a shared static object, so setting it here changes it for every other
        // user.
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
        // Returning true keeps the row on Leanback's built-in shadow, which then picks up the
        // options from createShadowOverlayOptions.
        return true;
    }

    public void setOnKeyListener(View.OnKeyListener keyListener) {
        this.keyListener = keyListener;
    }
}
