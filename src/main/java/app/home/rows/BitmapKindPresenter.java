/*
 * Binds VodKind items into inflated cards that show a name, a background and an icon, and reports
 * key presses on those cards to registered OnAdapterItemListener objects. The presenter creates
 * one BitmapItemKeyListener, and every view holder attaches it through the presenter passed to its
 * constructor. On each key-down it works out the card's adapter position and calls the listeners
 * in the order they were added. addListener and delListener edit the same listeners list that the
 * key listener reads.
 */
package app.home.rows;

import android.content.Context;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.leanback.widget.Presenter;
import androidx.recyclerview.widget.RecyclerView;

import com.linklib.listeners.OnAdapterItemListener;
import com.prinolix.db.datas.VodKind;

import dream.tube.R;

import java.util.ArrayList;

public final class BitmapKindPresenter extends Presenter {

    /**
     * Expects the inflated root to hold the ImageView at child index 0 and the TextView at index
     * 1; any other order throws ClassCastException in this constructor.
     */
    public static final class BitmapKindViewHolder extends Presenter.ViewHolder {
        public ImageView icon;
        public TextView title;
        public BitmapKindViewHolder(View view, BitmapKindPresenter presenter) {
            super(view);
            ViewGroup root = (ViewGroup) view;
            icon = (ImageView) root.getChildAt(0);
            title = (TextView) root.getChildAt(1);
            // The constructor sets the presenter's keyListener before onCreateViewHolder can run,
            // so the shared listener is never null at this point.
            view.setOnKeyListener(presenter.keyListener);
        }
    }

    public static final class BitmapItemKeyListener implements View.OnKeyListener {

        public BitmapKindPresenter presenter;
        public BitmapItemKeyListener(BitmapKindPresenter presenter) {
            this.presenter = presenter;
        }

        @Override
        public final boolean onKey(View v, int keyCode, KeyEvent event) {
            if(presenter == null) return false;
            // Only key-down events are forwarded, so a single press reaches the listeners once and
            // not again with its matching up event.
            if(event.getAction() != KeyEvent.ACTION_DOWN) return false;
            try {
                // the focused view may sit one level below the RecyclerView child
                ViewParent parent = v.getParent();
                int position;
                // A view that is a direct RecyclerView child uses its own position. Otherwise the
                // position of its parent inside the grandparent RecyclerView is used. A view with
                // no bound item yields RecyclerView.NO_POSITION (-1), which is passed on
                // unchanged.
                if(parent instanceof RecyclerView) {
                    position = ((RecyclerView) parent).getChildAdapterPosition(v);
                } else{
                    RecyclerView recyclerView = (RecyclerView) parent.getParent();
                    position = recyclerView.getChildAdapterPosition((View) parent);
                }
                // An exception from any listener lands in the empty catch below and skips the
                // remaining listeners for that event.
                for(int i = 0, n = presenter.listeners.size(); i < n; ++i){
                    OnAdapterItemListener listener = (OnAdapterItemListener) presenter.listeners.get(i);
                    listener.onItemKeyCode(v, keyCode, event, position);
                }
            }catch (Exception e){
            }
            // Returning false leaves the event unconsumed, so the default focus handling still
            // runs after the listeners are notified.
            return false;
        }
    }
    public LayoutInflater inflater;
    /**
     * Raw list whose entries are cast to OnAdapterItemListener when the key listener walks it.
     */
    public ArrayList listeners;
    public BitmapItemKeyListener keyListener;
    public BitmapKindPresenter(Context context){
        this.inflater = LayoutInflater.from(context);
        this.listeners = new ArrayList();
        this.keyListener = new BitmapItemKeyListener(this);
    }
    @Override
    public final void onBindViewHolder(ViewHolder vh, Object item) {
        BitmapKindViewHolder holder = (BitmapKindViewHolder) vh;
        // Items must be VodKind; the background and image are set from resource ids the item
        // supplies.
        VodKind kind = (VodKind) item;
        holder.title.setText(kind.getUiName());
        holder.view.setBackgroundResource(kind.getBgResId());
        holder.icon.setImageResource(kind.getIconResId());
    }

    @Override
    public final void onUnbindViewHolder(ViewHolder vh) {

    }

    @Override
    public final ViewHolder onCreateViewHolder(ViewGroup parent) {
        View root = inflater.inflate(R.layout.concise_bitmap_item, parent, false);
        BitmapKindViewHolder holder = new BitmapKindViewHolder(root, this);
        return holder;
    }

    public void addListener(OnAdapterItemListener listener){
        // A listener that is already in the list is not added again, so it gets one call per
        // event.
        if(listener != null && listeners != null){
            if(!listeners.contains(listener)){
                listeners.add(listener);
            }
        }
    }
    public void delListener(OnAdapterItemListener listener){
        if(listener != null && listeners != null){
            listeners.remove(listener);
        }
    }
}
