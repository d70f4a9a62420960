/*
 * Presents favourite and history VodMovie entries as cards in a Leanback row. onCreateViewHolder
 * inflates a card layout, the view holder picks out its child views by position, and
 * onBindViewHolder fills in the title, description line, poster and audio and subtitle badges.
 * Every card shares the adapter's single click, long-click and key listener objects. These find
 * the card's adapter position in its parent RecyclerView and forward the event to each registered
 * OnAdapterItemListener. The bridge adapter passes each newly created item view to the shadow
 * helper when one has been assigned.
 */
package app.home.rows;

import android.content.Context;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.leanback.widget.ItemBridgeAdapter;
import androidx.leanback.widget.ItemBridgeAdapterShadowOverlayWrapper;
import androidx.leanback.widget.Presenter;
import androidx.leanback.widget.ShadowOverlayHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.linklib.listeners.OnAdapterItemListener;
import com.linklib.utils.HostUtil;
import com.prinolix.db.datas.VodMovie;

import dream.tube.R;

import app.vodtags.ImageLoader;

import java.util.ArrayList;

public final class FavHistoryAdapter extends Presenter {
    public boolean dimmerEnabled;
    public int focusZoom;
    public boolean initialized;
    public LayoutInflater inflater;
    public ItemBridgeAdapterShadowOverlayWrapper shadowWrapper;
    /**
     * Stays null until it is assigned from outside; FavHistoryBridgeAdapter.onCreate skips the
     * shadow setup while it is null.
     */
    public ShadowOverlayHelper shadowHelper;
    public ClickListener clickListener;
    public LongClickListener longClickListener;
    public KeyListener keyListener;
    public boolean shadowEnabled = true;
    public boolean roundedCorners = true;
    public int descTpl;
    /**
     * Holds the registered item listeners in the order they were added; addListener keeps out null
     * and duplicates, so each listener hears an event once.
     */
    public ArrayList<OnAdapterItemListener> listeners = new ArrayList<>();

    public static final class FavHistoryViewHolder extends Presenter.ViewHolder {
        public ImageView posterView;
        public TextView titleText;
        public TextView durationText;
        public View audioIcon;
        public View subtitleIcon;

        /**
         * Child views are found by index, so the item layout must keep this order: poster image,
         * then a group with the audio and subtitle badges, then a text group whose second and
         * third children are the description and title lines. A different order makes these casts
         * throw ClassCastException when a card is created.
         */
        public FavHistoryViewHolder(View itemView, FavHistoryAdapter adapter) {
            super(itemView);
            // All cards share these listener objects; they exist before any card is made because
            // the constructor creates them.
            itemView.setOnClickListener(adapter.clickListener);
            itemView.setOnLongClickListener(adapter.longClickListener);
            itemView.setOnKeyListener(adapter.keyListener);

            ViewGroup root = (ViewGroup) itemView;
            posterView = (ImageView) root.getChildAt(0);
            ViewGroup badgeGroup = (ViewGroup) root.getChildAt(1);
            audioIcon = badgeGroup.getChildAt(0);
            subtitleIcon = badgeGroup.getChildAt(1);
            ViewGroup texts = (ViewGroup) root.getChildAt(2);
            TextView videoNumText = (TextView) texts.getChildAt(0);
            durationText = (TextView) texts.getChildAt(1);
            titleText = (TextView) texts.getChildAt(2);
        }
    }

    public FavHistoryAdapter(Context context) {
        inflater = LayoutInflater.from(context);
        focusZoom = 3;
        dimmerEnabled = false;
        clickListener = new ClickListener(this);
        longClickListener = new LongClickListener(this);
        keyListener = new KeyListener(this);
    }

    /**
     * Duplicates are judged by equals through contains, so adding the same listener again does
     * nothing.
     */
    public void addListener(OnAdapterItemListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /**
     * Null is ignored, and removing a listener that was never added changes nothing.
     */
    public void delListener(OnAdapterItemListener listener) {
        if (listener != null) {
            listeners.remove(listener);
        }
    }

    @Override // Presenter
    public final void onBindViewHolder(Presenter.ViewHolder viewHolder,
                                       Object item) {
        FavHistoryViewHolder holder = (FavHistoryViewHolder) viewHolder;
        VodMovie vodMovie = (VodMovie) item;
        Context context = holder.view.getContext();
        holder.titleText.setText(vodMovie.getTitle());

        String videoCount = vodMovie.getExDesc();

        // An empty description hides its line. Otherwise it is formatted with descTpl,
        // which must name a string resource taking one argument before any item with a description
        // is bound.
        if (TextUtils.isEmpty(videoCount)) {
            holder.durationText.setVisibility(View.GONE);
        } else {
            // For example, a template such as "%s videos" with a description of "12" gives the
            // line "12 videos".
            holder.durationText.setText(context.getString(descTpl, videoCount));
            holder.durationText.setVisibility(View.VISIBLE);
        }

        String imgUrl = vodMovie.getImg();
        if (!TextUtils.isEmpty(imgUrl)) {
            // Paths that don't start with "http" are taken as relative to the current data host.
            // An empty path loads nothing and clears the poster view.
            if (!imgUrl.startsWith("http")) {
                imgUrl = HostUtil.Ins().getCurDataHost() + imgUrl;
            }
            ImageLoader.loadImage(context, imgUrl, holder.posterView);
        } else {
            ImageLoader.loadImage(context, null, holder.posterView);
        }

        // Badges use GONE rather than INVISIBLE, so a hidden badge takes no room in its group.
        holder.audioIcon.setVisibility(vodMovie.haveAudio() ? View.VISIBLE : View.GONE);
        holder.subtitleIcon.setVisibility(vodMovie.haveSubtitle() ? View.VISIBLE : View.GONE);
    }

    /**
     * Nothing is released here; the next bind resets the title, description line, poster and both
     * badges, so a recycled card keeps no old values.
     */
    @Override // Presenter
    public final void onUnbindViewHolder(Presenter.ViewHolder viewHolder) {
    }

    @Override // Presenter
    public final Presenter.ViewHolder onCreateViewHolder(ViewGroup parent) {
        // attachToRoot is false because the RecyclerView adds the card itself; the parent is
        // passed only so the layout parameters resolve.
        return new FavHistoryViewHolder(inflater.inflate(R.layout.fav_history_page_result_item_layout, parent, false), this);
    }

    /**
     * Only onCreate does work in this item bridge adapter: it lets the shadow helper prepare each
     * new item view.
     */
    public static final class FavHistoryBridgeAdapter extends ItemBridgeAdapter {
        public FavHistoryAdapter adapter;

        public FavHistoryBridgeAdapter(FavHistoryAdapter adapter) {
            this.adapter = adapter;
        }

        @Override
        public final void onAttachedToWindow(ItemBridgeAdapter.ViewHolder holder) {
        }

        @Override
        public final void onBind(ItemBridgeAdapter.ViewHolder holder) {
        }

        @Override
        public final void onCreate(ItemBridgeAdapter.ViewHolder holder) {
            if (adapter != null && adapter.shadowHelper != null) {
                adapter.shadowHelper.onViewCreated(holder.itemView);
            }
        }

        @Override
        public final void onDetachedFromWindow(ItemBridgeAdapter.ViewHolder holder) {
        }
    }

    public static final class ClickListener implements View.OnClickListener {
        public FavHistoryAdapter adapter;

        public ClickListener(FavHistoryAdapter adapter) {
            this.adapter = adapter;
        }

        @Override // android.view.View.OnClickListener
        public final void onClick(View view) {
            if (adapter == null) {
                return;
            }

            try {
                // The card must be a direct child of a RecyclerView. getChildAdapterPosition gives
                // RecyclerView.NO_POSITION (-1) when the card has no current position, and
                // listeners still receive that value. Any exception, from the cast or from a
                // listener, is swallowed and ends dispatch for this click.
                RecyclerView rv = (RecyclerView) view.getParent();
                int pos = rv.getChildAdapterPosition(view);
                // The size is read once, so a listener added during dispatch is not called until
                // the next event.
                for (int i = 0, size = adapter.listeners.size(); i < size; i++) {
                    adapter.listeners.get(i).onItemClick(view, pos);
                }
            } catch (Exception e) {
            }
        }
    }

    public static final class LongClickListener implements View.OnLongClickListener {
        public FavHistoryAdapter adapter;

        public LongClickListener(FavHistoryAdapter adapter) {
            this.adapter = adapter;
        }

        @Override
        public final boolean onLongClick(View view) {
            if (adapter == null) {
                // True is returned even without an adapter, so a long press on a card is always
                // consumed.
                return true;
            }

            try {
                RecyclerView rv = (RecyclerView) view.getParent();
                int pos = rv.getChildAdapterPosition(view);
                for (int i = 0, size = adapter.listeners.size(); i < size; i++) {
                    adapter.listeners.get(i).onItemLongClick(view, pos);
                }
            } catch (Exception e) {
            }
            // Returning true tells Android the long press was handled, so no click follows when
            // the press is released.
            return true;
        }
    }

    public static final class KeyListener implements View.OnKeyListener {
        public FavHistoryAdapter adapter;

        public KeyListener(FavHistoryAdapter adapter) {
            this.adapter = adapter;
        }

        @Override // android.view.View.OnKeyListener
        public final boolean onKey(View view, int keyCode, KeyEvent event) {
            // Only ACTION_DOWN events are forwarded, including repeats from a held key, so
            // listeners never see the matching ACTION_UP.
            if (adapter == null || event.getAction() != KeyEvent.ACTION_DOWN) {
                return false;
            }

            try {
                RecyclerView rv = (RecyclerView) view.getParent();
                int pos = rv.getChildAdapterPosition(view);
                for (int i = 0, size = adapter.listeners.size(); i < size; i++) {
                    adapter.listeners.get(i).onItemKeyCode(view, keyCode, event, pos);
                }
            } catch (Exception e) {
            }

            // Always false, whatever the listeners did, so the key also gets default handling such
            // as moving focus.
            return false;
        }
    }
}
