/*
 * Shows each row item, an ArrayObjectAdapter, as a HorizontalGridView that scrolls sideways with a
 * fixed gap between cells; an ItemBridgeAdapter draws the cells with that adapter's own
 * presenters.
 */
package app.home.rows;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.HorizontalGridView;
import androidx.leanback.widget.ItemBridgeAdapter;
import androidx.leanback.widget.Presenter;
import androidx.leanback.widget.OnItemViewClickedListener;
import androidx.leanback.widget.OnItemViewSelectedListener;

import dream.tube.R;

public final class MenuPresenter extends Presenter {

    public LayoutInflater inflater;

    public final int itemSpacing;

    public MenuPresenter(Context context) {
        Resources resources = context.getResources();

        this.inflater = LayoutInflater.from(context);
        // getDimension returns pixels as a float and the cast truncates, so 12.75 px becomes 12.
        itemSpacing = (int) resources.getDimension(R.dimen.movies_page_kind_filter_item_horizontal_spacing);
    }

    public void setOnItemViewClickedListener(OnItemViewClickedListener listener) {
    }

    public void setOnItemViewSelectedListener(OnItemViewSelectedListener listener) {
    }

    @Override
    public final ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new MenuHolder(inflater.inflate(R.layout.menu_presenter_item, parent, false), this);
    }

    @Override
    public final void onBindViewHolder(ViewHolder viewHolder, Object item) {
        MenuHolder holder = (MenuHolder) viewHolder;
        ArrayObjectAdapter adapter = (ArrayObjectAdapter) item;
        // A new ItemBridgeAdapter is built on each bind, so a recycled holder shows the new row's
        // adapter, not the old one.
        holder.gridView.setAdapter(new ItemBridgeAdapter(adapter));

    }

    @Override
    public final void onUnbindViewHolder(ViewHolder viewHolder) {
    }

    public static final class MenuHolder extends ViewHolder {

        public HorizontalGridView gridView;

        public MenuHolder(View view, MenuPresenter presenter) {
            super(view);

            ViewGroup contain = (ViewGroup) view;
            // The inflated root must be a ViewGroup whose first child is a HorizontalGridView.
            // Spacing is set once per holder here, not on each bind.
            gridView = (HorizontalGridView) contain.getChildAt(0);
            gridView.setHorizontalSpacing(presenter.itemSpacing);
        }
    }

}
