/*
 * Shows a horizontal row of VodKind labels and tracks which label stays highlighted. The
 * constructor builds three listener objects that every created holder shares. Each one finds the
 * item's adapter position through its direct parent RecyclerView. Key and click events then go to
 * the registered OnAdapterItemListener list. A DPAD up or down press marks the pressed label as
 * selected, which gives it the selected text colour. The next label to gain focus clears that
 * mark.
 */
package app.home.rows;

import android.content.Context;
import android.graphics.Color;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.TextView;

import androidx.leanback.widget.HorizontalGridView;
import androidx.leanback.widget.Presenter;
import androidx.leanback.widget.ItemBridgeAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.linklib.listeners.OnAdapterItemListener;
import com.prinolix.db.datas.VodKind;

import dream.tube.R;

import java.util.ArrayList;

public final class ExKindPresenter extends Presenter {
    public static final class FocusListener implements View.OnFocusChangeListener {
        public ExKindPresenter p;

        public FocusListener(ExKindPresenter presenter) {
            p = presenter;
        }

        @Override
        public final void onFocusChange(View view, boolean hasFocus) {
            ExKindPresenter presenter = p;
            if (presenter == null) return;
            RecyclerView rv = null;
            // Only focus gain is acted on. It clears the stored highlight no matter which label
            // gained focus, so the plain colour returns once focus moves back into the row.
            if (hasFocus) {
                int pos = RecyclerView.NO_POSITION;
                try {
                    ViewParent parent = view.getParent();
                    // The cast assumes the item view is a direct child of the RecyclerView. Any
                    // other parent throws, the exception is caught, and the highlight stays as it
                    // was.
                    rv = (RecyclerView) parent;
                    pos = rv.getChildAdapterPosition(view);
                    presenter.setSelected(false, rv, pos);
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * When selected is true, the holder at pos is found through the ItemBridgeAdapter wrapper and
     * given the selected colour. When it is false, the stored holder, if any, gets the normal
     * colour back and is forgotten. rv and pos are read only when selecting.
     */
    public final void setSelected(boolean selected, RecyclerView rv, int pos) {
        if (selected) {
            ItemBridgeAdapter.ViewHolder holder = (ItemBridgeAdapter.ViewHolder) rv.findViewHolderForAdapterPosition(pos);
            selectedHolder = (KindViewHolder) holder.getViewHolder();
            selectedHolder.setSelectedStyle(true, this);
        } else if (selectedHolder != null) {
            selectedHolder.setSelectedStyle(false, this);
            selectedHolder = null;
        }
    }

    public final void scrollToItem(HorizontalGridView horizontalGridView, int position) {
        // Negative positions are ignored, so passing RecyclerView.NO_POSITION (-1) does nothing.
        if (position < 0) return;
        horizontalGridView.scrollToPosition(position);
        // Focus the item once the scroll has been laid out
        horizontalGridView.post(()->{
            horizontalGridView.requestFocus();
            View targetView = horizontalGridView.getLayoutManager().findViewByPosition(position);
            // A target that is not laid out yet comes back null, and focus stays wherever the
            // grid's own requestFocus put it.
            if (targetView != null && !targetView.hasFocus()) {
                targetView.requestFocus();
            }
        });
    }

    public static final class KeyListener implements View.OnKeyListener {
        public ExKindPresenter p;

        public KeyListener(ExKindPresenter presenter) {
            p = presenter;
        }

        @Override
        public final boolean onKey(View view, int keyCode, KeyEvent event) {
            ExKindPresenter presenter = p;
            if (presenter == null) return false;
            // Only key-down events are handled. This method returns false on every path, so the
            // key is never consumed here and default focus navigation still runs.
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                RecyclerView rv = null;
                int pos = RecyclerView.NO_POSITION;
                try {
                    ViewParent parent = view.getParent();
                    rv = (RecyclerView) parent;
                    pos = rv.getChildAdapterPosition(view);

                    // Keep the current kind highlighted when focus leaves the row vertically
                    if (keyCode == KeyEvent.KEYCODE_DPAD_UP || keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                        presenter.setSelected(true, rv, pos);
                    }

                    // Listeners are called in registration order with the adapter position. pos
                    // stays NO_POSITION when the view has no current adapter position.
                    for (int i = 0, len = presenter.listeners.size(); i < len; i++) {
                        presenter.listeners.get(i).onItemKeyCode(view, keyCode, event, pos);
                    }
                } catch (Exception e) {
                }
            }
            return false;
        }
    }

    public static final class ClickListener implements View.OnClickListener {
        public ExKindPresenter p;

        public ClickListener(ExKindPresenter presenter) {
            p = presenter;
        }

        @Override
        public final void onClick(View view) {
            ExKindPresenter presenter = p;
            if (presenter == null) return;
            int pos = RecyclerView.NO_POSITION;
            try {
                ViewParent parent = view.getParent();

                // Clicks use the same direct-parent position lookup as key events.
                pos = ((RecyclerView) parent).getChildAdapterPosition(view);
                for (int i = 0, len = presenter.listeners.size(); i < len; i++) {
                    presenter.listeners.get(i).onItemClick(view, pos);
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * The inflated item view is itself the TextView. selected belongs to the holder, and
     * onBindViewHolder reapplies its colour after setting the text.
     */
    public static final class KindViewHolder extends Presenter.ViewHolder {
        public TextView textView;
        public boolean selected;

        public KindViewHolder(View view, ExKindPresenter p) {
            super(view);
            textView = (TextView) view;
            textView.setOnClickListener(p.clickListener);
            textView.setOnKeyListener(p.keyListener);
            textView.setOnFocusChangeListener(p.focusListener);
        }

        public final void setSelectedStyle(boolean isSelected, ExKindPresenter p) {
            selected = isSelected;
            textView.setTextColor(selected ? p.selectedTextColor : p.normalTextColor);
        }
    }

    public KindViewHolder selectedHolder;
    public LayoutInflater inflater;
    public ArrayList<OnAdapterItemListener> listeners;
    public ClickListener clickListener;
    public KeyListener keyListener;
    public FocusListener focusListener;

    public int selectedTextColor;
    public int normalTextColor;

    public ExKindPresenter(Context context) {
        inflater = LayoutInflater.from(context);
        listeners = new ArrayList<>();
        clickListener = new ClickListener(this);
        keyListener = new KeyListener(this);
        focusListener = new FocusListener(this);
        // The selected colour comes from resources, and the normal colour is fixed at white.
        selectedTextColor = context.getResources().getColor(R.color.home_ex_kind_item_f_text_color);
        normalTextColor = Color.WHITE;
    }

    public void addListener(OnAdapterItemListener listener) {
        // Null and already registered listeners are skipped, so a listener is never added twice.
        if (listener != null && listeners != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void delListener(OnAdapterItemListener listener) {
        if (listener != null && listeners != null) {
            listeners.remove(listener);
        }
    }

    @Override
    public final Presenter.ViewHolder onCreateViewHolder(ViewGroup viewGroup) {
        View view = inflater.inflate(R.layout.home_page_ex_kind_item, viewGroup, false);
        return new KindViewHolder(view, this);
    }

    @Override
    public final void onBindViewHolder(Presenter.ViewHolder viewHolder, Object o) {
        KindViewHolder holder = (KindViewHolder)viewHolder;
        VodKind kind = (VodKind)o;

        holder.textView.setText(kind.getUiName());
        // Stores the kind's isRefreshBg value, autoboxed, as the item view's tag.
        holder.view.setTag(kind.isRefreshBg());
        holder.setSelectedStyle(holder.selected, this);
    }

    @Override
    public final void onUnbindViewHolder(Presenter.ViewHolder viewHolder) {

    }
}
