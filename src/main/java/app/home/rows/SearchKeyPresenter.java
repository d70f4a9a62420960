/*
 * Shows each search key, a plain String, in the first child of its item layout and also stores the
 * string as the view's tag. Click, key-down and focus-gain events are turned into adapter
 * positions through the parent RecyclerView and passed to every registered OnAdapterItemListener.
 * The presenter holds the listener list and one listener object of each kind, which all view
 * holders share. Focus changes only notify listeners; the item's look is left to the layout.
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

public final class SearchKeyPresenter extends Presenter {


    public LayoutInflater inflater;

    /**
     * Callbacks run in the order listeners were added.
     */
    public ArrayList<OnAdapterItemListener> listeners = new ArrayList<>();
    public SearchKeyClickListener clickListener;
    public SearchKeyKeyListener keyListener;
    public SearchKeyFocusListener focusListener;

    public void addListener(OnAdapterItemListener listener)
    {
        // Null and duplicate listeners are ignored, so a listener is never called twice for one
        // event.
        if (listener!=null&& !listeners.contains(listener))
        {
            listeners.add(listener);
        }
    }

    public void delListener(OnAdapterItemListener listener)
    {
        if (listener!=null)
        {
            // Removing a listener that was never added leaves the list unchanged.
            listeners.remove(listener);
        }
    }

    public SearchKeyPresenter(Context context) {
        inflater = LayoutInflater.from(context);
        // One listener object of each kind is shared by every key view.
        clickListener = new SearchKeyClickListener(this);
        keyListener = new SearchKeyKeyListener(this);
        focusListener = new SearchKeyFocusListener(this);
    }

    @Override
    public final ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new SearchKeyViewHolder(inflater.inflate(R.layout.search_page_key_item_layout, parent, false),this);
    }

    @Override
    public final void onBindViewHolder(ViewHolder viewHolder, Object item) {
        final SearchKeyViewHolder vh = (SearchKeyViewHolder) viewHolder;
        String key = (String)item;
        vh.keyLabel.setText(key);
        // The view's plain tag holds the key string itself, so listeners can read the key from the
        // view without the adapter.
        vh.view.setTag(key);
    }

    @Override
    public final void onUnbindViewHolder(ViewHolder viewHolder) {
    }

    public static final class SearchKeyViewHolder extends ViewHolder {
        public TextView keyLabel;

        public SearchKeyViewHolder(View view,SearchKeyPresenter presenter) {
            super(view);

            view.setOnClickListener(presenter.clickListener);
            view.setOnKeyListener(presenter.keyListener);
            view.setOnFocusChangeListener(presenter.focusListener);

            ViewGroup v = (ViewGroup)view;
            // The layout's root must be a ViewGroup with the label as its first child; otherwise
            // creation fails on the cast.
            keyLabel = (TextView) v.getChildAt(0);
        }
    }

    public static final class SearchKeyClickListener implements  View.OnClickListener
    {
        public SearchKeyPresenter presenter;
        public SearchKeyClickListener(SearchKeyPresenter presenter){this.presenter = presenter;}
        @Override
        public final void onClick(View v) {
            if (presenter==null)return;
            try {
                // The item must be a direct child of a RecyclerView; otherwise the cast throws,
                // the exception is caught and no listener hears of the click.
                RecyclerView recyclerview = (RecyclerView)v.getParent();
                // A view without an adapter position yields RecyclerView.NO_POSITION (-1), which
                // listeners receive unchanged.
                int index = recyclerview.getChildAdapterPosition(v);

                int l = presenter.listeners.size();
                OnAdapterItemListener adapterListener;
                for (int i=0;i<l;i++) {
                    adapterListener = presenter.listeners.get(i);
                    adapterListener.onItemClick(v,index);
                }
            }catch (Exception e){}
        }
    }

    public static final class SearchKeyKeyListener implements View.OnKeyListener
    {
        public SearchKeyPresenter presenter;
        public SearchKeyKeyListener(SearchKeyPresenter presenter){this.presenter = presenter;}
        @Override
        public final boolean onKey(View v, int keyCode, KeyEvent event) {
            if (presenter==null)return false;
            // Only key-down is forwarded, so one press gives one callback per listener.
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                try {
                    RecyclerView recyclerview = (RecyclerView)v.getParent();
                    int index = recyclerview.getChildAdapterPosition(v);

                    int l = presenter.listeners.size();
                    OnAdapterItemListener adapterListener;
                    for (int i=0;i<l;i++) {
                        adapterListener = presenter.listeners.get(i);
                        adapterListener.onItemKeyCode(v,keyCode,event,index);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // The key is never consumed, so default handling such as moving focus between keys
            // continues.
            return false;
        }
    }

    public static final class SearchKeyFocusListener implements View.OnFocusChangeListener {
        public SearchKeyPresenter presenter;
        public SearchKeyFocusListener(SearchKeyPresenter presenter){this.presenter = presenter;}
        @Override
        public final void onFocusChange(View v, boolean hasFocus) {
            if (presenter!=null)
            {
                try {
                    RecyclerView recyclerview = (RecyclerView)v.getParent();
                    int index = recyclerview.getChildAdapterPosition(v);

                    // Only focus gain is reported; losing focus does nothing here.
                    if (hasFocus)
                    {
                        int l = presenter.listeners.size();
                        OnAdapterItemListener adapterListener;
                        for (int i=0;i<l;i++) {
                            adapterListener = presenter.listeners.get(i);
                            adapterListener.onItemSelected(v,index);
                        }
                    }

                }catch (Exception e){}
            }
        }
    }
}
