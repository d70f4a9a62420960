/*
 * Shows each VodKind as a single text view in a leanback row and colours its text by the kind's
 * status. Every view holder is wired to the presenter's one click, key and focus listener. Each of
 * these finds the item's adapter position through the parent RecyclerView and passes the event to
 * every registered OnAdapterItemListener. Binding stores the VodKind on the view, so the focus
 * listener can look up the kind's own status and restore its colour after focus leaves.
 */
package app.home.rows;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.leanback.widget.Presenter;
import androidx.recyclerview.widget.RecyclerView;

import com.linklib.listeners.OnAdapterItemListener;
import com.prinolix.db.datas.VodKind;

import compat.ColorStateHelper;

import dream.tube.R;

import java.util.ArrayList;

public final class KindPresenter extends Presenter {

    /**
     * Read only in the KindViewHolder constructor, so it must be set before view holders are
     * created; while null, the layout's own font stays.
     */
    public Typeface typeface;

    public LayoutInflater inflater;

    /**
     * Shared by every view holder of this presenter; each click, key-down and focus gain is passed
     * to all entries in the order they were added.
     */
    public ArrayList<OnAdapterItemListener> listeners = new ArrayList<>();

    public ColorStateList defaultTextColor;
    public ColorStateList activeTextColor;

    public KindClickListener clickListener;
    public KindKeyListener keyListener;
    public KindFocusListener focusListener;

    public void addListener(OnAdapterItemListener listener)
    {
        // Null and duplicate listeners are ignored, so adding the same listener twice still gives
        // one call per event.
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

    public KindPresenter(Context context) {
        Resources resources = context.getResources();
        inflater = LayoutInflater.from(context);

        // Built once per presenter and shared by all view holders, since each listener only needs
        // the presenter reference to reach the listener list and colours.
        clickListener = new KindClickListener(this);
        keyListener = new KindKeyListener(this);
        focusListener = new KindFocusListener(this);

        // The default colour is one fixed colour for every view state, while the active colour is
        // a state list that can change with focus or press.
        defaultTextColor = ColorStateList.valueOf(resources.getColor(R.color.movies_page_kind_item_f_text_color));
        activeTextColor = ColorStateHelper.getColorStateList(context,R.color.lean_item_text_selector_color_none);
    }

    @Override
    public final ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new KindViewHolder(
                inflater.inflate(R.layout.first_list_presenter_item, parent, false),this
        );
    }

    @Override
    public final void onBindViewHolder(ViewHolder viewHolder, Object item) {
        final KindViewHolder vh = (KindViewHolder) viewHolder;
        VodKind boundKind = (VodKind) item;
        // The kind is tagged under the vh_data key because the plain tag already holds the view
        // holder; KindFocusListener reads both back.
        vh.view.setTag(R.id.vh_data, boundKind);

        ((TextView)vh.view).setText(boundKind.getUiName());
        // Colour is set on every bind because a recycled view may still show the colour of its
        // previous item or focus state.
        vh.applyStatus(boundKind.getStatus(),this);
    }

    @Override
    public final void onUnbindViewHolder(ViewHolder viewHolder) {
    }


    public static final class KindViewHolder extends ViewHolder {

        public KindViewHolder(View view,KindPresenter presenter) {
            super(view);
            // KindFocusListener gets the holder back through this tag to recolour the view.
            view.setTag(this);
            view.setOnClickListener(presenter.clickListener);
            view.setOnKeyListener(presenter.keyListener);
            view.setOnFocusChangeListener(presenter.focusListener);

            if (presenter.typeface!=null)
            {
                ((TextView)view).setTypeface(presenter.typeface);
            }
        }

        // status 0 uses the plain color, any other status the selector color
        public final void applyStatus(int status,KindPresenter presenter)
        {
            // The test is only against zero, so negative statuses also get the active colour.
            if (status!=0)
            {
                ((TextView)view).setTextColor(presenter.activeTextColor);
            }else
            {
                ((TextView)view).setTextColor(presenter.defaultTextColor);
            }
        }
    }

    public static final class KindClickListener implements  View.OnClickListener
    {
        public KindPresenter presenter;
        public KindClickListener(KindPresenter presenter){this.presenter = presenter;}
        @Override
        public final void onClick(View v) {
            if (presenter==null)return;
            try {
                // The item view must be a direct child of a RecyclerView; otherwise the cast
                // throws, the exception is caught and no listener is called.
                RecyclerView recyclerview = (RecyclerView)v.getParent();
                // RecyclerView.NO_POSITION (-1) comes back when the view has no adapter position,
                // and listeners get that value unchanged.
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

    public static final class KindKeyListener implements View.OnKeyListener
    {
        public KindPresenter presenter;
        public KindKeyListener(KindPresenter presenter){this.presenter = presenter;}
        @Override
        public final boolean onKey(View v, int keyCode, KeyEvent event) {
            if (presenter==null)return false;

            // Only key-down events are forwarded, so each press reaches the listeners once rather
            // than again on release.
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
            // The event is never consumed, so the default handling, such as focus movement between
            // items, still runs after the listeners.
            return false;
        }
    }

    public static final class KindFocusListener implements View.OnFocusChangeListener {
        public KindPresenter presenter;
        public KindFocusListener(KindPresenter presenter){this.presenter = presenter;}
        @Override
        public final void onFocusChange(View v, boolean hasFocus) {
            if (presenter==null)return;
            try {
                RecyclerView recyclerview = (RecyclerView)v.getParent();
                int index = recyclerview.getChildAdapterPosition(v);

                // Listeners hear only about focus gain; losing focus only recolours the item.
                if (hasFocus)
                {
                    int l = presenter.listeners.size();
                    OnAdapterItemListener adapterListener;
                    for (int i=0;i<l;i++) {
                        adapterListener = presenter.listeners.get(i);
                        adapterListener.onItemSelected(v,index);
                    }
                }
                KindViewHolder vh = (KindViewHolder)v.getTag();
                VodKind boundKind  = (VodKind) v.getTag(R.id.vh_data);
                // Both tags must be present; a view that was never bound has no kind and keeps its
                // current colour.
                if (vh!=null&&boundKind!=null)
                {
                    // a focused item is drawn with status 2, otherwise with its own status
                    int status;
                    if (hasFocus)
                    {
                        // Status 2 is non-zero, so applyStatus picks the active colour; e.g. a
                        // kind with status 0 shows the active colour while focused and returns to
                        // the default colour on blur.
                        status = 2;
                    }else{
                        status = boundKind.getStatus();
                    }

                    vh.applyStatus(status,presenter);
                }

            }catch (Exception e){}
        }
    }
}
