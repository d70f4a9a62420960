/*
 * Presents VodMovie search results as cards. onCreateViewHolder inflates the search result layout,
 * the view holder takes its child views by position, and onBindViewHolder sets the title, poster,
 * audio and subtitle badges and a count badge built from the video count and total. A click or key
 * press on a card goes through the adapter's shared listener objects. These find the card's
 * adapter position in its RecyclerView and pass the event to each registered
 * OnAdapterItemListener. No long-click is handled. The bridge adapter hands each new item view to
 * the shadow overlay helper when that helper is set.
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
import com.wang.avi.AVLoadingIndicatorView;

import dream.tube.R;

import app.vodtags.ImageLoader;

import java.util.ArrayList;

public final class SearchResultAdapter extends Presenter {
    public boolean useFocusDimmer;
    public int focusZoomIndex;
    public boolean initialized;
    public LayoutInflater inflater;
    public ItemBridgeAdapterShadowOverlayWrapper shadowOverlayWrapper;
    /**
     * Null until it is assigned from outside; while it is null, ResultBridgeAdapter.onCreate does
     * no shadow setup.
     */
    public ShadowOverlayHelper shadowOverlayHelper;
    public ClickListener clickListener;
    public KeyListener keyListener;
    public boolean shadowEnabled = true;
    public boolean roundedCorners = true;
    /**
     * addListener keeps this list free of null and duplicates, and it is walked by index on each
     * click or key press.
     */
    public ArrayList<OnAdapterItemListener> listeners = new ArrayList<>();

    public static final class SearchResultViewHolder extends Presenter.ViewHolder {
        public ImageView posterView;
        public TextView titleText;
        public TextView badgeText;
        public View audioIcon;
        public View subtitleIcon;

        /**
         * The code depends on the layout's order. Child 0 is the poster, child 1 a group with the
         * audio then the subtitle badge, child 2 a group with the badge text then the title, and
         * child 3 a loading indicator view. Any other order makes these casts fail with
         * ClassCastException when a card is created.
         */
        public SearchResultViewHolder(View itemView, SearchResultAdapter adapter) {
            super(itemView);
            itemView.setOnClickListener(adapter.clickListener);
            itemView.setOnKeyListener(adapter.keyListener);
            ViewGroup root = (ViewGroup) itemView;
            posterView = (ImageView) root.getChildAt(0);
            ViewGroup badgeGroup = (ViewGroup) root.getChildAt(1);
            audioIcon = badgeGroup.getChildAt(0);
            subtitleIcon = badgeGroup.getChildAt(1);
            ViewGroup texts = (ViewGroup) root.getChildAt(2);
            badgeText = (TextView) texts.getChildAt(0);
            titleText = (TextView) texts.getChildAt(1);
            AVLoadingIndicatorView loadingView = (AVLoadingIndicatorView) root.getChildAt(3);
        }
    }

    public SearchResultAdapter(Context context) {
        inflater = LayoutInflater.from(context);
        focusZoomIndex = 3;
        useFocusDimmer = false;
        clickListener = new ClickListener(this);
        keyListener = new KeyListener(this);
    }

    public void addListener(OnAdapterItemListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void delListener(OnAdapterItemListener listener) {
        if (listener != null) {
            listeners.remove(listener);
        }
    }

    @Override // Presenter
    public final void onBindViewHolder(Presenter.ViewHolder viewHolder,
                                       Object item) {
        String txt;

        SearchResultViewHolder holder = (SearchResultViewHolder) viewHolder;
        VodMovie vodMovie = (VodMovie) item;
        Context context = holder.view.getContext();
        holder.titleText.setText(vodMovie.getTitle());

        String imgUrl = vodMovie.getImg();
        if (!TextUtils.isEmpty(imgUrl)) {
            // Paths that don't start with "http" are taken as relative to the current data host.
            // An empty path loads nothing and clears the poster view.
            if (!imgUrl.startsWith("http")) {
                imgUrl = HostUtil.Ins().getCurDataHost() + imgUrl;
            }
            ImageLoader.loadImage(holder.view.getContext(), imgUrl, holder.posterView);
        } else {
            ImageLoader.loadImage(context, null, holder.posterView);
        }

        holder.audioIcon.setVisibility(vodMovie.haveAudio() ? View.VISIBLE : View.GONE);
        holder.subtitleIcon.setVisibility(vodMovie.haveSubtitle() ? View.VISIBLE : View.GONE);

        // The badge shows only when the total is above 1. Example: total 20 and count 7 formats
        // gxz_fmt with 7; total 20 and count 20 formats ywj with 20; a total of 1 or 0 hides the
        // badge.
        int videoTotal = vodMovie.getVideoTotal();
        if (videoTotal > 1) {
            int videoNum = vodMovie.getVideoNum();
            if (videoNum < videoTotal) {
                txt = context.getString(R.string.gxz_fmt, videoNum);
            } else {
                txt = context.getString(R.string.ywj, videoTotal);
            }

            holder.badgeText.setText(txt);
            holder.badgeText.setVisibility(View.VISIBLE);
        } else {
            holder.badgeText.setVisibility(View.GONE);
        }
    }

    /**
     * Nothing to release, because each bind sets every view the holder keeps, so a recycled card
     * shows no stale data.
     */
    @Override // Presenter
    public final void onUnbindViewHolder(Presenter.ViewHolder viewHolder) {
    }

    @Override // Presenter
    public final Presenter.ViewHolder onCreateViewHolder(ViewGroup parent) {
        // attachToRoot is false because the RecyclerView attaches the inflated card itself.
        return new SearchResultViewHolder(inflater.inflate(R.layout.search_page_result_item_layout, parent, false), this);
    }

    /**
     * Only onCreate does work: it applies the adapter's shadow overlay helper to each created item
     * view when one is set.
     */
    public static final class ResultBridgeAdapter extends ItemBridgeAdapter {
        public SearchResultAdapter adapter;

        public ResultBridgeAdapter(SearchResultAdapter adapter) {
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
            if (adapter != null && adapter.shadowOverlayHelper != null) {
                adapter.shadowOverlayHelper.onViewCreated(holder.itemView);
            }
        }

        @Override
        public final void onDetachedFromWindow(ItemBridgeAdapter.ViewHolder holder) {
        }
    }

    public static final class ClickListener implements View.OnClickListener {
        public SearchResultAdapter adapter;

        public ClickListener(SearchResultAdapter adapter) {
            this.adapter = adapter;
        }

        @Override // android.view.View.OnClickListener
        public final void onClick(View view) {
            if (adapter == null) {
                return;
            }

            try {
                // A card outside a RecyclerView, or an exception from a listener, is swallowed and
                // stops dispatch for that click. A card without a position is reported as
                // RecyclerView.NO_POSITION (-1).
                RecyclerView rv = (RecyclerView) view.getParent();
                int pos = rv.getChildAdapterPosition(view);
                for (int i = 0, size = adapter.listeners.size(); i < size; i++) {
                    adapter.listeners.get(i).onItemClick(view, pos);
                }
            } catch (Exception e) {
            }
        }
    }

    public static final class KeyListener implements View.OnKeyListener {
        public SearchResultAdapter adapter;

        public KeyListener(SearchResultAdapter adapter) {
            this.adapter = adapter;
        }

        @Override // android.view.View.OnKeyListener
        public final boolean onKey(View view, int keyCode, KeyEvent event) {
            // Only key-down events reach the listeners, including auto-repeats of a held key;
            // key-up events pass straight through.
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

            // Always false, so after the listeners run the key goes on to default handling such as
            // moving focus.
            return false;
        }
    }
}
