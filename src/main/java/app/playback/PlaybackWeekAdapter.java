/*
 * Feeds a RecyclerView of day buttons, each showing a DayItem's week name and date on two lines.
 * Every row shares three adapter-owned listeners that turn clicks, key presses and focus gains
 * into onItemClick, onItemKeyCode and onItemSelected calls, made on each registered
 * OnAdapterItemListener with the row's adapter position. The RecyclerView, needed to find that
 * position, is stored only when the adapter is attached, and events before that are dropped.
 * scrollAndMark and scrollAndSelect scroll, then post a ScrollRunnable that styles the row and
 * stores it in selectedHolder for clearSelection.
 */
package app.playback;

import android.content.Context;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import com.linklib.listeners.OnAdapterItemListener;

import app.model.DayItem;

import dream.tube.R;

import java.util.ArrayList;

public final class PlaybackWeekAdapter
        extends RecyclerView.Adapter<PlaybackWeekAdapter.WeekViewHolder> {

    /**
     * Notified in list order. Each loop reads the size once, so a listener added during dispatch
     * is not called in that round.
     */
    public ArrayList<OnAdapterItemListener> listeners;

    public KeyListener keyListener;

    public ClickListener clickListener;

    public FocusListener focusListener;

    public int selPosition;

    public int playingDayPosition;

    public SparseArray<DayItem> items;

    public LayoutInflater inflater;

    /**
     * Last holder looked up by ScrollRunnable; it is null when the row had not been laid out.
     */
    public WeekViewHolder selectedHolder;

    public RecyclerView recyclerView;

    public PlaybackWeekAdapter(Context context) {
        super();
        this.inflater = LayoutInflater.from(context);
        listeners = new ArrayList<>();
        focusListener = new FocusListener(this);
        clickListener = new ClickListener(this);
        keyListener = new KeyListener(this);
        selPosition = -1;
    }

    public static final class KeyListener implements View.OnKeyListener {

        public PlaybackWeekAdapter adapter;

        public KeyListener(PlaybackWeekAdapter adapter) {
            this.adapter = adapter;
        }

        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            if (null == adapter) {
                return false;
            }
            if (adapter.recyclerView == null) {
                return false;
            }
            // Up events are ignored, so listeners hear of a press on its down event and on each
            // repeat, not again on release.
            if (event.getAction() == KeyEvent.ACTION_UP) {
                return false;
            }
            // getChildAdapterPosition gives RecyclerView.NO_POSITION (-1) for a view not bound to
            // a position, and listeners receive that value unchanged.
            final int position = adapter.recyclerView.getChildAdapterPosition(v);
            for (int i  = 0 , size = adapter.listeners.size() ; i < size; ++i) {
                adapter.listeners.get(i).onItemKeyCode(v, keyCode, event, position);
            }
            // Returning false lets the view and its parents still handle the key.
            return false;
        }
    }

    public static final class FocusListener implements View.OnFocusChangeListener {

        public PlaybackWeekAdapter adapter;

        public FocusListener(PlaybackWeekAdapter adapter) {
            this.adapter = adapter;
        }

        @Override
        public void onFocusChange(View view, boolean hasFocus) {
            if (null == adapter) {
                return;
            }
            if (adapter.recyclerView == null) {
                return;
            }
            // Focus losses are ignored; only the newly focused row is reported.
            if (!hasFocus) {
                return;
            }
            final int position = adapter.recyclerView.getChildAdapterPosition(view);
            for (int i = 0 , size = adapter.listeners.size() ; i < size; ++i) {
                adapter.listeners.get(i).onItemSelected(view,position);
            }
        }
    }

    public static final class ClickListener implements View.OnClickListener {

        public PlaybackWeekAdapter adapter;

        public ClickListener(PlaybackWeekAdapter adapter) {
            this.adapter = adapter;
        }

        @Override
        public void onClick(View v) {
            if (null == adapter) {
                return;
            }
            if (adapter.recyclerView == null) {
                return;
            }
            final int position = adapter.recyclerView.getChildAdapterPosition(v);
            for (int i = 0 , size = adapter.listeners.size() ; i < size; ++i) {
                adapter.listeners.get(i).onItemClick(v,position);
            }
        }
    }

    /**
     * Null is ignored, and a listener equal to one already registered is not added again, so each
     * one is notified once per event.
     */
    public void addListener(OnAdapterItemListener listener) {
        if (listener != null) {
            if (!listeners.contains(listener)) {
                listeners.add(listener);
            }
        }
    }

    public void delListener(OnAdapterItemListener listener) {
        if (listener != null) {
            listeners.remove(listener);
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Until this runs, all three row listeners return without notifying anyone.
        this.recyclerView = recyclerView;
    }

    @Override
    public int getItemCount() {
        return null == items ? 0 : items.size();
    }

    @Override
    public WeekViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PlaybackWeekAdapter.WeekViewHolder(inflater.inflate(R.layout.playback_week_item, parent, false),this);
    }

    @Override
    public void onBindViewHolder(WeekViewHolder holder, int position) {
        // getItemCount counts entries while binding looks them up by key, so the two agree only
        // when the keys run 0..size-1.
        DayItem item = items.get(position);
        ((Button)holder.itemView).setText(item.weekName+"\n"+item.date);
    }

    public static final class WeekViewHolder extends RecyclerView.ViewHolder {
        /**
         * Listeners are attached once per created holder, not on each bind, because they look up
         * the position when the event happens.
         */
        public WeekViewHolder(View itemView,PlaybackWeekAdapter adapter) {
            super(itemView);
            itemView.setOnClickListener(adapter.clickListener);
            itemView.setOnKeyListener(adapter.keyListener);
            itemView.setOnFocusChangeListener(adapter.focusListener);
        }
    }

    public final void scrollAndMark(int position) {
        if (recyclerView != null && position >= 0) {
            recyclerView.scrollToPosition(position);
            // The holder for the target row may not exist until the scroll's layout pass runs, so
            // the styling is posted to run after it.
            recyclerView.post(new ScrollRunnable(this, position, 0));
        }
    }

    /**
     * Same as scrollAndMark, but the row is also marked selected and highlighted.
     */
    public final void scrollAndSelect(int position) {
        if (recyclerView != null && position >= 0) {
            recyclerView.scrollToPosition(position);
            recyclerView.post(new ScrollRunnable(this, position, 1));
        }
    }

    public final void clearSelection() {
        if (null != selectedHolder) {
            // Only the background goes back to normal; selectedHolder and any selected state set
            // by scrollAndSelect stay as they are.
            selectedHolder.itemView.setBackgroundResource(R.drawable.playback_week_item_bg);
        }
    }

}
