/*
 * Binds VodKind items into first-row category cards with a name, background and icon, and passes
 * key-down presses on them to registered OnAdapterItemListener objects along with the card's
 * adapter position. The constructor creates one KindItemKeyListener, and every KindViewHolder
 * attaches it through the presenter reference. The listener resolves the position, then calls each
 * listener in the order added. addListener and delListener change the list that the listener
 * walks.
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

public final class VodKindPresenter extends Presenter {

    /**
     * Expects the ImageView at child index 0 and the TextView at index 1 of the inflated root;
     * another order throws ClassCastException here.
     */
    public static final class KindViewHolder extends Presenter.ViewHolder {
        public ImageView icon;
        public TextView title;
        public KindViewHolder(View view, VodKindPresenter presenter) {
            super(view);
            ViewGroup root = (ViewGroup) view;
            icon = (ImageView) root.getChildAt(0);
            title = (TextView) root.getChildAt(1);
            // keyListener is set in the presenter constructor, before any holder is built, so this
            // never attaches null.
            view.setOnKeyListener(presenter.keyListener);
        }
    }

    public static final class KindItemKeyListener implements View.OnKeyListener {

        public VodKindPresenter presenter;
        public KindItemKeyListener(VodKindPresenter presenter) {
            this.presenter = presenter;
        }

        @Override
        public final boolean onKey(View v, int keyCode, KeyEvent event) {
            if(presenter == null) return false;
            // Dropping up events means each press is delivered to the listeners once.
            if(event.getAction() != KeyEvent.ACTION_DOWN) return false;
            try {
                // the focused view may sit one level below the RecyclerView child
                ViewParent parent = v.getParent();
                int position;
                // A direct RecyclerView child reports its own position. Otherwise the parent's
                // position inside the grandparent RecyclerView is used, and an unbound view gives
                // RecyclerView.NO_POSITION (-1).
                if(parent instanceof RecyclerView) {
                    position = ((RecyclerView) parent).getChildAdapterPosition(v);
                } else{
                    RecyclerView recyclerView = (RecyclerView) parent.getParent();
                    position = recyclerView.getChildAdapterPosition((View) parent);
                }
                // If any listener throws, the empty catch below ends the loop, so later listeners
                // miss that event.
                for(int i = 0, n = presenter.listeners.size(); i < n; ++i){
                    OnAdapterItemListener listener = (OnAdapterItemListener) presenter.listeners.get(i);
                    listener.onItemKeyCode(v, keyCode, event, position);
                }
            }catch (Exception e){
            }
            // Returning false lets the default focus movement proceed after notification.
            return false;
        }
    }
    public LayoutInflater inflater;
    /**
     * Raw list whose entries are cast to OnAdapterItemListener by the key listener.
     */
    public ArrayList listeners;
    public KindItemKeyListener keyListener;
    public VodKindPresenter(Context context){
        this.inflater = LayoutInflater.from(context);
        this.listeners = new ArrayList();
        this.keyListener = new KindItemKeyListener(this);
    }
    @Override
    public final void onBindViewHolder(ViewHolder vh, Object item) {
        KindViewHolder holder = (KindViewHolder) vh;
        // Items must be VodKind; the background and icon come from resource ids supplied by the
        // item.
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
        View root = inflater.inflate(R.layout.concise_first_item, parent, false);
        KindViewHolder holder = new KindViewHolder(root, this);
        return holder;
    }

    public void addListener(OnAdapterItemListener listener){
        if(listener != null && listeners != null){
            // A listener already in the list is skipped, so it is called once per event.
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
