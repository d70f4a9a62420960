/*
 * Shows String items as page labels and reports clicks, key-down presses and focus gains on them,
 * with the item's adapter position, to registered OnAdapterItemListener objects. The constructor
 * creates one click listener, one key listener and one focus listener, and every view holder
 * shares them. Each handler takes the position from the view's direct RecyclerView parent and
 * calls the listeners in the order they were added. scrollToPosition scrolls a RecyclerView and
 * then posts a PositionRunnable in mode 0 to act on the paging holder on a later UI-thread pass.
 */
package app.home.rows;

import android.content.Context;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.leanback.widget.Presenter;
import androidx.recyclerview.widget.RecyclerView;

import com.linklib.listeners.OnAdapterItemListener;

import dream.tube.R;

import java.util.ArrayList;

public final class PagingPresenter extends Presenter {

    public static final class PagingViewHolder extends Presenter.ViewHolder {
        public TextView textView;
        public PagingViewHolder(View view, PagingPresenter presenter) {
            super(view);
            // Stores the holder as the view's plain tag, so code that has only the view can reach
            // its PagingViewHolder.
            view.setTag(this);
            view.setOnClickListener(presenter.clickListener);
            view.setOnKeyListener(presenter.keyListener);
            view.setOnFocusChangeListener(presenter.focusListener);
            ViewGroup root = (ViewGroup) view;
            // The label TextView must be the first child of the inflated root.
            TextView textView = (TextView) root.getChildAt(0);
            this.textView = textView;
        }
    }

    public static final class PagingClickListener implements View.OnClickListener {

        public PagingPresenter presenter;

        public PagingClickListener(PagingPresenter presenter) {
            this.presenter = presenter;
        }

        @Override
        public final void onClick(View v) {
            if(presenter == null) return;
            try {
                // The clicked view must be a direct RecyclerView child; otherwise the cast throws
                // and the empty catch drops the click for every listener.
                RecyclerView recyclerView = (RecyclerView) v.getParent();
                int childAdapterPosition = recyclerView.getChildAdapterPosition(v);
                for(int i = 0, n = presenter.listeners.size(); i < n; ++i){
                    OnAdapterItemListener listener = (OnAdapterItemListener) presenter.listeners.get(i);
                    listener.onItemClick(v, childAdapterPosition);
                }
            }catch (Exception e){
            }
        }
    }

    public static final class PagingKeyListener implements View.OnKeyListener {

        public PagingPresenter presenter;

        public PagingKeyListener(PagingPresenter presenter) {
            this.presenter = presenter;
        }

        @Override
        public final boolean onKey(View v, int keyCode, KeyEvent event) {
            if(presenter == null) return false;
            // Up events are dropped so each press is reported once.
            if(event.getAction() != KeyEvent.ACTION_DOWN) return false;
            try {
                RecyclerView recyclerView = (RecyclerView) v.getParent();
                int childAdapterPosition = recyclerView.getChildAdapterPosition(v);
                for(int i = 0, n = presenter.listeners.size(); i < n; ++i){
                    OnAdapterItemListener listener = (OnAdapterItemListener) presenter.listeners.get(i);
                    listener.onItemKeyCode(v, keyCode, event, childAdapterPosition);
                }
            }catch (Exception e){
                // Here the exception is printed; the click and focus handlers discard theirs
                // silently.
                e.printStackTrace();
            }
            // Returning false keeps the key unconsumed so default focus movement still happens
            // after the listeners run.
            return false;
        }
    }

    public static final class PagingFocusListener implements View.OnFocusChangeListener {

        public PagingPresenter presenter;

        public PagingFocusListener(PagingPresenter presenter) {
            this.presenter = presenter;
        }

        @Override
        public final void onFocusChange(View v, boolean hasFocus) {
            if(presenter == null) return;
            try {
                RecyclerView recyclerView = (RecyclerView) v.getParent();
                int childAdapterPosition = recyclerView.getChildAdapterPosition(v);
                // Focus loss is ignored; only the view that gains focus is reported.
                if(hasFocus) {
                    for(int i = 0, n = presenter.listeners.size(); i < n; ++i){
                        OnAdapterItemListener listener = (OnAdapterItemListener) presenter.listeners.get(i);
                        listener.onItemSelected(v, childAdapterPosition);//选中改变回调
                    }
                }
            }catch (Exception e){
            }
        }
    }

    /**
     * Shared by all three handlers; every entry is cast to OnAdapterItemListener when read.
     */
    public ArrayList listeners = new ArrayList();
    public LayoutInflater inflater;

    public PagingClickListener clickListener;
    public PagingKeyListener keyListener;
    public PagingFocusListener focusListener;

    public PagingPresenter(Context context){
        this.inflater = LayoutInflater.from(context);
        this.clickListener = new PagingClickListener(this);
        this.keyListener = new PagingKeyListener(this);
        this.focusListener = new PagingFocusListener(this);
    }
    @Override
    public final void onBindViewHolder(ViewHolder vh, Object item) {
        PagingViewHolder holder = (PagingViewHolder) vh;
        // Items must be Strings; any other type throws ClassCastException.
        String title = (String) item;
        holder.textView.setText(title);
    }

    @Override
    public final void onUnbindViewHolder(ViewHolder vh) {
    }

    @Override
    public final ViewHolder onCreateViewHolder(ViewGroup parent) {
        View view = inflater.inflate(R.layout.paging_presenter_item, parent, false);
        PagingViewHolder holder = new PagingViewHolder(view, this);
        return holder;
    }

    public void addListener(OnAdapterItemListener listener){
        // A listener that is already in the list is not added again.
        if(listener != null && !listeners.contains(listener)){
            listeners.add(listener);
        }
    }
    public void delListener(OnAdapterItemListener listener){
        if(listener != null){
            listeners.remove(listener);
        }
    }

    public final void scrollToPosition(RecyclerView recyclerView, int position){
        // The view for the target may not be laid out right after the scroll request, so the
        // follow-up is posted. For example, scrollToPosition(rv, 7) scrolls to 7, and on a later
        // pass PositionRunnable looks up the holder at position 7, skipping the work if none is
        // attached.
        recyclerView.scrollToPosition(position);
        recyclerView.post(new PositionRunnable(recyclerView, position, 0));
    }
}
