/*
 * Shows VodKind entries as single text items. The layout id is set in the constructor and kept in
 * a public field that onCreateViewHolder reads each time it inflates. Each holder attaches the
 * shared key listener to its root view and shows the kind's UI name in the root's first child.
 * Key-down events go, with the item's adapter position, to the registered OnAdapterItemListener
 * list in order.
 */
package app.home.rows;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.TextView;

import androidx.leanback.widget.Presenter;
import androidx.recyclerview.widget.RecyclerView;

import com.linklib.listeners.OnAdapterItemListener;
import com.prinolix.db.datas.VodKind;

import dream.tube.R;

import java.util.ArrayList;

public final class SingleTextPresenter extends Presenter {

    public static final class SingleTextKeyListener implements View.OnKeyListener {
        public SingleTextPresenter p;

        public SingleTextKeyListener(SingleTextPresenter presenter) {
            p = presenter;
        }

        @SuppressLint("LongLogTag")
        @Override
        public final boolean onKey(View view, int keyCode, KeyEvent event) {
            if (event.getAction() == KeyEvent.ACTION_DOWN && p != null) {
                try {
                    int pos;
                    ViewParent parent= view.getParent();
                    // The view with the key may be the item view itself or a child of it. In the
                    // second case the grandparent must be the RecyclerView, and the position is
                    // taken for the parent item view. If either cast fails, the stack trace is
                    // printed and no listener is called.
                    if (parent instanceof RecyclerView) {
                        pos = ((RecyclerView)parent).getChildAdapterPosition(view);
                    } else {
                        pos = ((RecyclerView)(parent.getParent())).getChildAdapterPosition((View)parent);
                    }
                    for (int i = 0, len = p.listeners.size(); i < len; i++) {
                        p.listeners.get(i).onItemKeyCode(view, keyCode, event, pos);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Returning false leaves the key unconsumed, so normal DPAD navigation still runs
            // after the listeners.
            return false;
        }
    }

    public ArrayList<OnAdapterItemListener> listeners = new ArrayList<>();
    public SingleTextKeyListener keyListener;

    public static final class SingleTextViewHolder extends Presenter.ViewHolder {
        public TextView textView;

        public SingleTextViewHolder(View view, SingleTextPresenter p) {
            super(view);
            view.setOnKeyListener(p.keyListener);
            // The text view must be the first child of the inflated root.
            textView = (TextView)((ViewGroup)view).getChildAt(0);
        }
    }

    public LayoutInflater inflater;

    public SingleTextPresenter(Context context) {
        inflater = LayoutInflater.from(context);
        layoutId = R.layout.home_page_ex_row_data_single_text_v;
        keyListener = new SingleTextKeyListener(this);
    }

    public void addItemListener(OnAdapterItemListener listener) {
        // Null or already registered listeners are skipped, so each one is stored once.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public int layoutId;

    public void delItemListener(OnAdapterItemListener listener) {
        // Removing a listener that was never added leaves the list unchanged.
        if (listener != null) {
            listeners.remove(listener);
        }
    }

    @Override
    public final Presenter.ViewHolder onCreateViewHolder(ViewGroup viewGroup) {
        View root = inflater.inflate(layoutId, viewGroup, false);
        return new SingleTextViewHolder(root, this);
    }

    @Override
    public final void onBindViewHolder(Presenter.ViewHolder viewHolder, Object o) {
        SingleTextViewHolder holder = (SingleTextViewHolder)viewHolder;
        VodKind boundKind = (VodKind)o;

        holder.textView.setText(boundKind.getUiName());
    }

    @Override
    public final void onUnbindViewHolder(Presenter.ViewHolder viewHolder) {}
}
