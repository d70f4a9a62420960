/*
 * Shows each VodKind as a screen entry made of an icon, a title and a divider, and passes focus
 * gains, key-downs and clicks to every registered OnAdapterItemListener along with the entry's
 * adapter position. bindStatus alone decides the colours and whether the divider shows. Binding
 * calls it with the kind's status. The shared focus listener calls it again on each focus change
 * and passes a non-zero status while the entry has focus. Holders reach the shared listeners and
 * colours through the presenter given at creation, and they reach the bound item through a view
 * tag.
 */
package app.home.rows;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.leanback.widget.Presenter;
import androidx.recyclerview.widget.RecyclerView;

import compat.ColorStateHelper;

import com.linklib.listeners.OnAdapterItemListener;
import com.prinolix.db.datas.VodKind;

import dream.tube.R;

import java.util.ArrayList;

public final class ScreenPresenter extends Presenter {

    public LayoutInflater inflater;
    /**
     * Holds OnAdapterItemListener objects with no nulls or duplicates, and every event walks it in
     * the order they were added.
     */
    public ArrayList listeners = new ArrayList();
    public ClickListener clickListener;
    public KeyListener keyListener;
    public FocusListener focusListener;

    /**
     * selectedTextColor is a state list from a resource. normalTextColor wraps one plain colour
     * that ColorStateList.valueOf uses for every view state.
     */
    public ColorStateList selectedTextColor;
    public ColorStateList normalTextColor;

    public ScreenPresenter(Context context) {
        Resources resources = context.getResources();

        this.inflater = LayoutInflater.from(context);

        this.clickListener = new ClickListener(this);
        this.keyListener = new KeyListener(this);
        this.focusListener = new FocusListener(this);

        this.selectedTextColor = ColorStateHelper.getColorStateList(context, R.color.screen_name_text_color);
        this.normalTextColor = ColorStateList.valueOf(resources.getColor(R.color.movies_page_kind_item_f_text_color));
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

    @Override
    public final ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new ScreenViewHolder(inflater.inflate(R.layout.screen_item, parent, false), this);
    }

    @Override
    public final void onBindViewHolder(ViewHolder viewHolder, Object item) {
        ScreenViewHolder holder = (ScreenViewHolder)viewHolder;
        VodKind boundKind = (VodKind) item;

        // Each bind re-tags the item and reapplies the status colours, so after recycling the
        // focus listener works from the item now shown.
        holder.view.setTag(R.id.vh_data, boundKind);
        holder.bindStatus(boundKind.getStatus(), this);
    }

    @Override
    public final void onUnbindViewHolder(ViewHolder viewHolder) {
    }

    public static final class ScreenViewHolder extends ViewHolder {

        public ImageView iconView;
        public TextView titleView;
        public View divider;

        public ScreenViewHolder(View view, ScreenPresenter presenter) {
            super(view);

            // The holder in the plain tag and the item in the vh_data tag let the shared listeners
            // recolour a row from the view alone.
            view.setTag(this);
            view.setOnClickListener(presenter.clickListener);
            view.setOnKeyListener(presenter.keyListener);
            view.setOnFocusChangeListener(presenter.focusListener);

            ViewGroup contain = (ViewGroup) view;
            // Expected layout: child 0 is a container that holds the icon and then the title, and
            // child 2 is the divider. Child 1 is not read.
            ViewGroup titleContainer = (ViewGroup) contain.getChildAt(0);
            iconView = (ImageView) titleContainer.getChildAt(0);
            titleView = (TextView) titleContainer.getChildAt(1);
            divider = contain.getChildAt(2);
        }

        /**
         * A non-zero status tints the title, icon and divider with selectedTextColor and hides the
         * divider while the root view has focus. Status 0 tints everything with normalTextColor
         * and always shows the divider.
         */
        public final void bindStatus(int status, ScreenPresenter presenter) {
            if (status != 0) {
                titleView.setTextColor(presenter.selectedTextColor);
                this.iconView.setImageTintList(presenter.selectedTextColor);
                // Example: a status-0 entry gains focus, the listener passes 2, isFocused is true,
                // and the divider hides. On losing focus it passes 0, and the divider returns in
                // normalTextColor. A status-1 entry that loses focus shows the divider tinted with
                // selectedTextColor.
                if (this.view.isFocused()) {
                    this.divider.setVisibility(View.GONE);
                } else {
                    this.divider.setVisibility(View.VISIBLE);
                    this.divider.setBackgroundTintList(presenter.selectedTextColor);
                }
            } else {
                titleView.setTextColor(presenter.normalTextColor);
                this.iconView.setImageTintList(presenter.normalTextColor);
                this.divider.setBackgroundTintList(presenter.normalTextColor);
                this.divider.setVisibility(View.VISIBLE);
            }
        }


    }

    public static final class FocusListener implements View.OnFocusChangeListener {

        public ScreenPresenter presenter;

        public FocusListener(ScreenPresenter presenter) {
            this.presenter = presenter;
        }

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (presenter == null)
                return;

            try {
                // If the parent is not a RecyclerView the cast throws, and the empty catch skips
                // both the listeners and the recolouring.
                final RecyclerView rv = (RecyclerView) v.getParent();
                // This can be RecyclerView.NO_POSITION (-1) for an item being removed or not yet
                // laid out, and it is passed on as is.
                final int position = rv.getChildAdapterPosition(v);

                if (hasFocus) {
                    for (int i=0, s = presenter.listeners.size(); i<s; i++) {
                        OnAdapterItemListener listener = (OnAdapterItemListener) presenter.listeners.get(i);
                        listener.onItemSelected(v, position);
                    }
                }

                ScreenViewHolder holder = (ScreenViewHolder) v.getTag();
                VodKind data = (VodKind) v.getTag(R.id.vh_data);
                // data stays null until the view's first bind, and then the recolouring is
                // skipped.
                if (holder != null && data != null) {
                    // a focused item is drawn with the non-zero status colours
                    holder.bindStatus(hasFocus ? 2 : data.getStatus(), presenter);
                }

            } catch (Exception e) {
            }

        }
    }

    public static final class KeyListener implements View.OnKeyListener {

        public ScreenPresenter presenter;

        public KeyListener(ScreenPresenter presenter) {
            this.presenter = presenter;
        }

        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            // Only ACTION_DOWN is forwarded, so each press and each auto-repeat reaches the
            // listeners once.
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
            // Returning false leaves the event unconsumed, so normal key handling such as moving
            // focus still happens.
            return false;
        }
    }

    public static final class ClickListener implements View.OnClickListener {

        public ScreenPresenter presenter;

        public ClickListener(ScreenPresenter presenter) {
            this.presenter = presenter;
        }

        @Override
        public void onClick(View v) {
            // A null presenter means the click is dropped.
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
