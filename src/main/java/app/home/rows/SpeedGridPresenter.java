/*
 * Shows each DetailsRvItem as a grid cell with a text label and an icon, and passes focus gains,
 * key-downs and clicks to every registered OnAdapterItemListener along with the cell's adapter
 * position. Binding sets the label text and font and shows the icon only for status 0. It then
 * calls bindStatus with the status and the view's current focus. The shared focus listener calls
 * bindStatus again on each focus change. releaseResources detaches the shared listeners from the
 * presenter, and their callbacks then return early. focusPosition scrolls a RecyclerView to a
 * position and queues a PositionRunnable for it.
 */
package app.home.rows;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.leanback.widget.Presenter;
import androidx.recyclerview.widget.RecyclerView;

import compat.ColorStateHelper;

import com.datas.DetailsRvItem;
import com.linklib.listeners.OnAdapterItemListener;
import com.utils.AppMain;

import dream.tube.R;

import java.util.ArrayList;

public final class SpeedGridPresenter extends Presenter {

    public LayoutInflater inflater;
    /**
     * Holds OnAdapterItemListener objects with no nulls or duplicates until releaseResources sets
     * it to null.
     */
    public ArrayList listeners = new ArrayList();
    public ClickListener clickListener;
    public KeyListener keyListener;
    public FocusListener focusListener;

    /**
     * normalTextColor is one plain colour for every state. selectedTextColor is a state list from
     * a resource.
     */
    public ColorStateList selectedTextColor;
    public ColorStateList normalTextColor;

    public SpeedGridPresenter(Context context) {
        Resources resources = context.getResources();

        this.inflater = LayoutInflater.from(context);

        this.clickListener = new ClickListener(this);
        this.keyListener = new KeyListener(this);
        this.focusListener = new FocusListener(this);
        this.selectedTextColor = ColorStateHelper.getColorStateList(context, R.color.lean_vod_play_text_color_selector);
        this.normalTextColor = ColorStateList.valueOf(resources.getColor(R.color.movie_details_page_set_item_f_text_color));
    }

    /**
     * Null is ignored, and contains keeps one listener from being notified twice for the same
     * event.
     */
    public void addListener(OnAdapterItemListener listener) {
        if (listener != null && !listeners.contains(listener))
            listeners.add(listener);
    }

    public void delListener(OnAdapterItemListener listener) {
        if (listener != null)
            listeners.remove(listener);
    }

    /**
     * The three shared listeners stay attached to views that already exist, but once their
     * presenter is null their callbacks return early. After this call, addListener and delListener
     * throw NullPointerException on the null list, and new holders get null listeners, so call it
     * only when the presenter is done.
     */
    public final void releaseResources() {
        listeners.clear();
        listeners = null;

        clickListener.presenter = null;
        clickListener = null;
        keyListener.presenter = null;
        keyListener = null;
        focusListener.presenter = null;
        focusListener = null;
    }

    @Override
    public final ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new SpeedGridViewHolder(inflater.inflate(R.layout.speed_grid_item, parent, false), this);
    }

    @Override
    public final void onBindViewHolder(ViewHolder viewHolder, Object item) {
        SpeedGridViewHolder holder = (SpeedGridViewHolder)viewHolder;
        DetailsRvItem bean = (DetailsRvItem) item;

        // A null font means the item has no typeface of its own.
        final Typeface typeface = bean.getFont();

        // The item is re-tagged on each bind so the focus listener reads the status of the item
        // now shown.
        holder.view.setTag(R.id.vh_data, bean);

        holder.titleView.setText(bean.getKey());
        // The typeface and text size change only when the item carries its own font. Otherwise the
        // layout's values, kept by the holder, are used.
        if (typeface != null) {
            holder.titleView.setTypeface(typeface);
            // getDimension returns pixels, so the size is set in COMPLEX_UNIT_PX and is not scaled
            // a second time.
            holder.titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, AppMain.res().getDimension(R.dimen.movie_details_page_set_item_spec_text_size));
        } else {
            holder.titleView.setTypeface(holder.layoutTypeface);
            // layoutTextSize came from getTextSize, which returns pixels, so COMPLEX_UNIT_PX keeps
            // it unchanged. Resetting both values clears any custom font left from the holder's
            // previous item.
            holder.titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, holder.layoutTextSize);
        }
        // The icon is visible only for status 0, so the drawable bindStatus chooses shows only on
        // status-0 cells.
        holder.iconView.setVisibility(bean.getStatus()==0 ? View.VISIBLE : View.GONE);
        // Passing the live focus keeps a holder that is rebound while focused in the selected
        // colour and drawable.
        holder.bindStatus(bean.getStatus(), holder.view.isFocused(), this);
    }

    @Override
    public final void onUnbindViewHolder(ViewHolder viewHolder) {
    }

    public final void focusPosition(final RecyclerView view, final int pos) {
        // scrollToPosition only asks for the scroll. The runnable is queued on the view, so it
        // runs later on the UI thread, after this method returns.
        view.scrollToPosition(pos);
        view.post(new PositionRunnable(view, pos, 1));
    }

    public static final class SpeedGridViewHolder extends ViewHolder {

        public ViewGroup container;
        public TextView titleView;
        public ImageView iconView;
        /**
         * Typeface and pixel text size as the layout inflated them, recorded once per holder
         * before any bind changes them.
         */
        public Typeface layoutTypeface;
        public float layoutTextSize;

        public SpeedGridViewHolder(View view, SpeedGridPresenter presenter) {
            super(view);

            view.setTag(this);
            view.setOnClickListener(presenter.clickListener);
            view.setOnKeyListener(presenter.keyListener);
            view.setOnFocusChangeListener(presenter.focusListener);

            container = (ViewGroup)view;
            // The layout root must be a ViewGroup with the label at child 0 and the icon at child
            // 1.
            titleView = (TextView) container.getChildAt(0);
            iconView = (ImageView) container.getChildAt(1);
            layoutTypeface = titleView.getTypeface();
            layoutTextSize = titleView.getTextSize();
        }

        /**
         * Example: status 0 unfocused gives normalTextColor and ic_tick. Status 0 focused, or any
         * non-zero status, gives selectedTextColor and grid_item_src_selector.
         */
        public final void bindStatus(int status, boolean focused, SpeedGridPresenter presenter) {
            if (status == 0 && !focused) {
                titleView.setTextColor(presenter.normalTextColor);
                iconView.setImageResource(R.drawable.ic_tick);
            } else {
                titleView.setTextColor(presenter.selectedTextColor);
                iconView.setImageResource(R.drawable.grid_item_src_selector);
            }
        }
    }

    public static final class FocusListener implements View.OnFocusChangeListener {

        public SpeedGridPresenter presenter;

        public FocusListener(SpeedGridPresenter presenter) {
            this.presenter = presenter;
        }

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (presenter == null)
                return;

            try {
                // If the parent is not a RecyclerView the cast throws, and the empty catch skips
                // both the listeners and the restyle.
                final RecyclerView rv = (RecyclerView) v.getParent();
                // This can be RecyclerView.NO_POSITION (-1) for an item being removed or not yet
                // laid out.
                final int position = rv.getChildAdapterPosition(v);

                if (hasFocus) {
                    for (int i=0, s = presenter.listeners.size(); i<s; i++) {
                        OnAdapterItemListener listener = (OnAdapterItemListener) presenter.listeners.get(i);
                        listener.onItemSelected(v, position);
                    }
                }

                DetailsRvItem item = (DetailsRvItem) v.getTag(R.id.vh_data);
                SpeedGridViewHolder holder = (SpeedGridViewHolder) v.getTag();
                // hasFocus is passed through as focused, so moving onto a status-0 cell switches
                // it to the selected colour and drawable, and moving off restores the tick.
                holder.bindStatus(item.getStatus(), hasFocus, presenter);
            } catch (Exception e) {
            }
        }
    }

    public static final class KeyListener implements View.OnKeyListener {

        public SpeedGridPresenter presenter;

        public KeyListener(SpeedGridPresenter presenter) {
            this.presenter = presenter;
        }

        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            // Only ACTION_DOWN is forwarded, so listeners hear each press and each auto-repeat
            // once.
            if (presenter != null && event.getAction() == KeyEvent.ACTION_DOWN) {
                try {
                    final RecyclerView rv = (RecyclerView) v.getParent();
                    final int position = rv.getChildAdapterPosition(v);

                    for (int i=0, s = presenter.listeners.size(); i<s; i++) {
                        OnAdapterItemListener listener = (OnAdapterItemListener) presenter.listeners.get(i);
                        listener.onItemKeyCode(v, keyCode, event, position);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Returning false leaves the event to normal handling such as focus movement.
            return false;
        }
    }

    public static final class ClickListener implements View.OnClickListener {

        public SpeedGridPresenter presenter;

        public ClickListener(SpeedGridPresenter presenter) {
            this.presenter = presenter;
        }

        @Override
        public void onClick(View v) {
            // releaseResources sets presenter to null, and after that every click is ignored here.
            if (presenter == null)
                return;

            try {
                final RecyclerView rv = (RecyclerView) v.getParent();
                final int position = rv.getChildAdapterPosition(v);

                for (int i=0, s = presenter.listeners.size(); i<s; i++) {
                    OnAdapterItemListener listener = (OnAdapterItemListener) presenter.listeners.get(i);
                    listener.onItemClick(v, position);
                }
            } catch (Exception e) {
            }
        }
    }

}
