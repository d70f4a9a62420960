/*
 * Shows each VodKind as a one-line text menu entry in a RecyclerView, and passes focus gains,
 * key-downs and clicks on an entry to every registered OnAdapterItemListener along with the
 * entry's adapter position. Every holder shares the presenter's single click, key and focus
 * listener objects. Those listeners read the holder and the bound VodKind back from the view's
 * tags, so they need no adapter lookup. The title colour depends only on the kind's status: it is
 * set at bind time and set again on each focus change.
 */
package app.home.rows;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.leanback.widget.Presenter;
import androidx.recyclerview.widget.RecyclerView;

import compat.ColorStateHelper;

import com.linklib.listeners.OnAdapterItemListener;
import com.prinolix.db.datas.VodKind;

import dream.tube.R;

import java.util.ArrayList;

public final class MenuItemPresenter extends Presenter {

    public LayoutInflater inflater;
    /**
     * Holds OnAdapterItemListener objects with no nulls or duplicates, and every event walks it in
     * the order the listeners were added.
     */
    public ArrayList listeners = new ArrayList();
    public ClickListener clickListener;
    public KeyListener keyListener;
    public FocusListener focusListener;

    /**
     * Status 0 takes selectedTextColor and any other status takes normalTextColor. Both are
     * ColorStateList values, so the drawn colour can still follow the view's own state.
     */
    public ColorStateList selectedTextColor;
    public ColorStateList normalTextColor;

    public MenuItemPresenter(Context context) {
        this.inflater = LayoutInflater.from(context);

        this.clickListener = new ClickListener(this);
        this.keyListener = new KeyListener(this);
        this.focusListener = new FocusListener(this);

        this.selectedTextColor = ColorStateHelper.getColorStateList(context, R.color.lean_item_text_selector_color_sel);
        this.normalTextColor = ColorStateHelper.getColorStateList(context, R.color.lean_item_text_selector_color_none);
    }

    /**
     * Null is ignored, and contains (which uses equals) keeps one listener from being told twice
     * about the same event.
     */
    public void addListener(OnAdapterItemListener listener) {
        if (listener != null && !listeners.contains(listener))
            listeners.add(listener);
    }

    /**
     * remove drops the first equal entry, and since addListener refuses duplicates that is the
     * only one.
     */
    public void delListener(OnAdapterItemListener listener) {
        if (listener != null)
            listeners.remove(listener);
    }

    @Override
    public final ViewHolder onCreateViewHolder(ViewGroup parent) {
        // attachToRoot is false because the RecyclerView adds the view itself; parent is passed
        // only so the layout params resolve.
        return new MenuItemViewHolder(inflater.inflate(R.layout.menu_item_presenter_item, parent, false), this);
    }

    @Override
    public final void onBindViewHolder(ViewHolder viewHolder, Object item) {
        MenuItemViewHolder holder = (MenuItemViewHolder) viewHolder;
        VodKind boundKind = (VodKind) item;

        holder.titleView.setText(boundKind.getUiName());
        // The item is re-tagged on every bind, so after recycling the focus listener recolours for
        // the item now shown.
        holder.view.setTag(R.id.vh_data, boundKind);
        // Example: status 1 gives normalTextColor and status 0 gives selectedTextColor; no other
        // case exists.
        if (boundKind.getStatus() != 0) {
            holder.titleView.setTextColor(normalTextColor);
        } else {
            holder.titleView.setTextColor(selectedTextColor);
        }
    }

    @Override
    public final void onUnbindViewHolder(ViewHolder viewHolder) {
    }

    public static final class MenuItemViewHolder extends ViewHolder {

        public TextView titleView;

        public MenuItemViewHolder(View view, MenuItemPresenter presenter) {
            super(view);

            // The holder goes in the plain tag and the item in the vh_data tag, which is how the
            // shared listeners find both from the view alone.
            view.setTag(this);
            view.setOnClickListener(presenter.clickListener);
            view.setOnKeyListener(presenter.keyListener);
            view.setOnFocusChangeListener(presenter.focusListener);

            ViewGroup contain = (ViewGroup) view;
            // The layout root must be a ViewGroup whose first child is the TextView, or this cast
            // throws ClassCastException.
            titleView = (TextView) contain.getChildAt(0);
        }


    }

    public static final class FocusListener implements View.OnFocusChangeListener {

        public MenuItemPresenter presenter;

        public FocusListener(MenuItemPresenter presenter) {
            this.presenter = presenter;
        }

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (presenter == null)
                return;

            try {
                // The direct parent is cast to RecyclerView; if it is something else, the empty
                // catch ends the callback and no listener runs.
                final RecyclerView rv = (RecyclerView) v.getParent();
                // This can be RecyclerView.NO_POSITION (-1) while the item is removed or not yet
                // laid out, and that value is passed on unchanged.
                final int position = rv.getChildAdapterPosition(v);

                if (hasFocus) {
                    for (int i=0, s = presenter.listeners.size(); i<s; i++) {
                        OnAdapterItemListener listener = (OnAdapterItemListener) presenter.listeners.get(i);
                        listener.onItemSelected(v, position);
                    }
                }

                MenuItemViewHolder holder = (MenuItemViewHolder) v.getTag();
                VodKind data = (VodKind) v.getTag(R.id.vh_data);
                // data stays null until the view's first bind, and then only the colour step is
                // skipped.
                if (holder != null && data != null) {
                    if (data.getStatus() != 0) {
                        holder.titleView.setTextColor(presenter.normalTextColor);
                    } else {
                        holder.titleView.setTextColor(presenter.selectedTextColor);
                    }
                }

            } catch (Exception e) {
            }

        }
    }

    public static final class KeyListener implements View.OnKeyListener {

        public MenuItemPresenter presenter;

        public KeyListener(MenuItemPresenter presenter) {
            this.presenter = presenter;
        }

        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            // Only ACTION_DOWN goes to the listeners, so a press reaches them once, plus once per
            // auto-repeat while the key is held.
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
            // Returning false leaves the event unconsumed, so normal handling such as moving focus
            // still runs after the listeners.
            return false;
        }
    }

    public static final class ClickListener implements View.OnClickListener {

        public MenuItemPresenter presenter;

        public ClickListener(MenuItemPresenter presenter) {
            this.presenter = presenter;
        }

        @Override
        public void onClick(View v) {
            // presenter is a public field, and once it is set to null every click is dropped.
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
