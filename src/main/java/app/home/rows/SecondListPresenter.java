/*
 * Shows each VodKind as a single TextView that holds its name, and passes focus gains, key-downs
 * and clicks to every registered OnAdapterItemListener along with the entry's adapter position.
 * bindStatus picks between two text colours: status 0 takes normalTextColor and any other status
 * takes selectedTextColor. Binding applies the kind's own status. The shared focus listener
 * applies it again on each focus change and passes a non-zero status while the entry has focus, so
 * a focused entry always uses the selected colour.
 */
package app.home.rows;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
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

public final class SecondListPresenter extends Presenter {

    public LayoutInflater inflater;
    /**
     * Holds OnAdapterItemListener objects with no nulls or duplicates, and events walk it in the
     * order they were added.
     */
    public ArrayList listeners = new ArrayList();
    public ClickListener clickListener;
    public KeyListener keyListener;
    public FocusListener focusListener;

    public ColorStateList selectedTextColor;
    public ColorStateList normalTextColor;

    public SecondListPresenter(Context context) {
        Resources resources = context.getResources();

        this.inflater = LayoutInflater.from(context);

        this.clickListener = new ClickListener(this);
        this.keyListener = new KeyListener(this);
        this.focusListener = new FocusListener(this);

        // normalTextColor is one colour for every view state. selectedTextColor is a state list
        // from a resource and can vary with the view's state.
        this.normalTextColor = ColorStateList.valueOf(resources.getColor(R.color.movies_page_kind_item_f_text_color));
        this.selectedTextColor = ColorStateHelper.getColorStateList(context, R.color.lean_item_text_selector_color_none);
    }

    /**
     * Null is ignored, and contains stops the same listener from being registered twice.
     */
    public void addListener(OnAdapterItemListener listener) {
        if (listener != null && !listeners.contains(listener))
            listeners.add(listener);
    }

    /**
     * Removes the first equal entry, which is the only one since duplicates are refused.
     */
    public void delListener(OnAdapterItemListener listener) {
        if (listener != null)
            listeners.remove(listener);
    }

    @Override
    public final ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new SecondListViewHolder(inflater.inflate(R.layout.second_list_presenter_item, parent, false), this);
    }

    @Override
    public final void onBindViewHolder(ViewHolder viewHolder, Object item) {
        SecondListViewHolder holder = (SecondListViewHolder) viewHolder;
        VodKind data = (VodKind) item;

        // The item is re-tagged on each bind so the focus listener sees the item now shown after
        // recycling. The root view itself is cast to TextView, so the layout's root must be one.
        holder.view.setTag(R.id.vh_data, data);
        ((TextView)holder.view).setText(data.getUiName());


        holder.bindStatus(data.getStatus(), this);
    }

    @Override
    public final void onUnbindViewHolder(ViewHolder viewHolder) {
    }

    public static final class SecondListViewHolder extends ViewHolder {

        public SecondListViewHolder(View view, SecondListPresenter presenter) {
            super(view);

            // The holder goes in the plain tag and the item in vh_data, so the shared listeners
            // can reach both from the view.
            view.setTag(this);
            view.setOnClickListener(presenter.clickListener);
            view.setOnKeyListener(presenter.keyListener);
            view.setOnFocusChangeListener(presenter.focusListener);
        }

        public final void bindStatus(int status, SecondListPresenter presenter) {
            // Example: status 0 unfocused gives normalTextColor. Status 0 focused arrives as 2 and
            // gives selectedTextColor. Status 3 gives selectedTextColor whether focused or not.
            if (status == 0) {
                ((TextView)view).setTextColor(presenter.normalTextColor);
            } else {
                ((TextView)view).setTextColor(presenter.selectedTextColor);
            }
        }
    }

    public static final class FocusListener implements View.OnFocusChangeListener {

        public SecondListPresenter presenter;

        public FocusListener(SecondListPresenter presenter) {
            this.presenter = presenter;
        }

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (presenter == null)
                return;

            try {
                // If the parent is not a RecyclerView the cast throws, and the empty catch skips
                // the listeners and the colour update.
                final RecyclerView rv = (RecyclerView) v.getParent();
                // This can be RecyclerView.NO_POSITION (-1) while the item is being removed or
                // laid out.
                final int position = rv.getChildAdapterPosition(v);

                if (hasFocus) {
                    for (int i=0, s = presenter.listeners.size(); i<s; i++) {
                        OnAdapterItemListener listener = (OnAdapterItemListener) presenter.listeners.get(i);
                        listener.onItemSelected(v, position);
                    }
                }

                SecondListViewHolder holder = (SecondListViewHolder) v.getTag();
                VodKind data = (VodKind) v.getTag(R.id.vh_data);
                // data is null until the first bind, and then the colour update is skipped.
                if (holder != null && data != null) {
                    // a focused item is drawn with the non-zero status colours
                    holder.bindStatus(hasFocus ? 2 : data.getStatus(), presenter);
                }

            } catch (Exception e) {
            }

        }
    }

    public static final class KeyListener implements View.OnKeyListener {

        public SecondListPresenter presenter;

        public KeyListener(SecondListPresenter presenter) {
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
            // Returning false lets normal key handling such as focus movement go on after the
            // listeners.
            return false;
        }
    }

    public static final class ClickListener implements View.OnClickListener {

        public SecondListPresenter presenter;

        public ClickListener(SecondListPresenter presenter) {
            this.presenter = presenter;
        }

        @Override
        public void onClick(View v) {
            // A null presenter makes the click a no-op.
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
