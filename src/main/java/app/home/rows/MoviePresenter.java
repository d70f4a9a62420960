/*
 * Shows each VodMovie as a poster card with its title, audio and subtitle icons, and an episode
 * label for multi-video entries. Click and key-down events are turned into adapter positions
 * through the parent RecyclerView and passed to every registered OnAdapterItemListener.
 * MovieBridgeAdapter is an ItemBridgeAdapter that hands each newly created item view to the
 * presenter's shadowHelper, when one is set. MovieViewHolder finds its child views by position, so
 * the item layout must keep the child order it expects.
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

import androidx.leanback.widget.Presenter;
import androidx.leanback.widget.ItemBridgeAdapter;
import androidx.leanback.widget.ItemBridgeAdapterShadowOverlayWrapper;
import androidx.leanback.widget.ShadowOverlayHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.linklib.listeners.OnAdapterItemListener;
import com.linklib.utils.HostUtil;
import com.prinolix.db.datas.VodMovie;
import com.wang.avi.AVLoadingIndicatorView;

import app.vodtags.ImageLoader;

import dream.tube.R;

import java.util.ArrayList;

public final class MoviePresenter extends Presenter {

    public boolean shadowEnabled = true;
    public boolean roundedCorners = true;
    public int zoomFactor;
    public boolean focusDimmer;

    public LayoutInflater inflater;

    /**
     * Shared by all cards; each click and key-down is passed to every entry in the order they were
     * added.
     */
    public ArrayList<OnAdapterItemListener> listeners = new ArrayList<>();

    public MovieClickListener clickListener;
    public MovieKeyListener keyListener;

    public boolean gridInitialized;
    public ItemBridgeAdapterShadowOverlayWrapper shadowWrapper;
    /**
     * Starts null; MovieBridgeAdapter.onCreate reads it when each item view is created, so it has
     * to be assigned before the grid creates views to affect them.
     */
    public ShadowOverlayHelper shadowHelper;

    public void addListener(OnAdapterItemListener listener)
    {
        // Null and duplicate listeners are skipped, so a listener gets one call per event.
        if (listener!=null&& !listeners.contains(listener))
        {
            listeners.add(listener);
        }
    }

    public void delListener(OnAdapterItemListener listener)
    {
        if (listener!=null)
        {
            // Removing an absent listener leaves the list unchanged.
            listeners.remove(listener);
        }
    }

    public MoviePresenter(Context context) {
        inflater = LayoutInflater.from(context);
        // Defaults to the large focus zoom (3), without the focus dimmer.
        zoomFactor = 3;
        focusDimmer = false;

        // One click listener and one key listener are shared by every card; there is no focus
        // listener here.
        clickListener = new MovieClickListener(this);
        keyListener = new MovieKeyListener(this);
    }

    @Override
    public final ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new MovieViewHolder(inflater.inflate(R.layout.movies_page_video_item_layout, parent, false),this);
    }

    @Override
    public final void onBindViewHolder(ViewHolder viewHolder, Object item) {

        final MovieViewHolder vh = (MovieViewHolder) viewHolder;
        VodMovie boundMovie = (VodMovie) item;
        Context context = vh.view.getContext();

        //标题
        vh.titleView.setText(boundMovie.getTitle());

        //海报
        String img = boundMovie.getImg();
        // With a null or empty image nothing is loaded and the poster view is cleared.
        if (!TextUtils.isEmpty(img))
        {
            // Paths not starting with "http" (which also covers "https") are treated as relative
            // to the current data host; e.g. "/p/1.jpg" becomes the host string followed by
            // "/p/1.jpg".
            if (!img.startsWith("http"))
            {
                img = HostUtil.Ins().getCurDataHost()+img;
            }

            // vh.view.getContext() is the same context held in the local variable above.
            ImageLoader.loadImage(vh.view.getContext(),img,vh.poster);
        } else {
            ImageLoader.loadImage(context, null, vh.poster);
        }

        //是否有音轨
        vh.audioIcon.setVisibility(boundMovie.haveAudio()?View.VISIBLE:View.GONE);

        //是否有字幕
        vh.subtitleIcon.setVisibility(boundMovie.haveSubtitle()?View.VISIBLE:View.GONE);

        //是否为多集
        int totals = boundMovie.getVideoTotal();
        // A total of 0 or 1 means a single video, so the label is hidden.
        if (totals>1)
        {
            int last = boundMovie.getVideoNum();
            // With totals 10 and last 4, the first format string is filled with 4; once last
            // reaches 10 or more, the second is filled with the total of 10.
            String text = last<totals?
                    context.getString(R.string.gxz_fmt,last):
                    context.getString(R.string.ywj,totals);

            vh.episodeLabel.setText(text);
            vh.episodeLabel.setVisibility(View.VISIBLE);

        }else{
            // Hiding is needed on every bind, because a recycled card may still show the label of
            // a previous multi-episode item.
            vh.episodeLabel.setVisibility(View.GONE);
        }
    }

    @Override
    public final void onUnbindViewHolder(ViewHolder viewHolder) {
    }

    public static final class MovieViewHolder extends ViewHolder {
        public ImageView poster;

        public View audioIcon;
        public View subtitleIcon;

        public TextView episodeLabel;

        public TextView titleView;

        public MovieViewHolder(View view, MoviePresenter presenter) {
            super(view);
            view.setOnClickListener(presenter.clickListener);
            view.setOnKeyListener(presenter.keyListener);

            // children: poster, icon group, text group, loading indicator
            ViewGroup grp;
            // Any other child order or view type makes these casts throw when the holder is
            // created.
            grp = (ViewGroup)view;
            poster = (ImageView)grp.getChildAt(0);

            // The second child is itself a group holding the audio icon first and the subtitle
            // icon second.
            grp = (ViewGroup)grp.getChildAt(1);
            audioIcon = grp.getChildAt(0);
            subtitleIcon = grp.getChildAt(1);

            // The lookup starts again from the root view because grp now points at the icon group.
            grp = (ViewGroup)((ViewGroup)view).getChildAt(2);
            episodeLabel = (TextView)grp.getChildAt(0);
            titleView = (TextView)grp.getChildAt(1);

            AVLoadingIndicatorView indicatorView = (AVLoadingIndicatorView)((ViewGroup)view).getChildAt(3);
        }
    }

    public static final class MovieClickListener implements  View.OnClickListener
    {
        public MoviePresenter presenter;
        public MovieClickListener(MoviePresenter presenter){this.presenter = presenter;}
        @Override
        public final void onClick(View v) {
            if (presenter==null)return;
            try {
                // The card must be a direct child of a RecyclerView; otherwise the cast throws,
                // the exception is caught and no listener is called.
                RecyclerView recyclerview = (RecyclerView)v.getParent();
                // RecyclerView.NO_POSITION (-1) is passed on as is when the view has no adapter
                // position.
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

    public static final class MovieKeyListener implements View.OnKeyListener
    {
        public MoviePresenter presenter;
        public MovieKeyListener(MoviePresenter presenter){this.presenter = presenter;}
        @Override
        public final boolean onKey(View v, int keyCode, KeyEvent event) {
            if (presenter==null)return false;
            // Only key-down is forwarded, so each press reaches the listeners once.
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
                }
            }
            // Never consumes the key, so default focus movement through the grid still happens.
            return false;
        }
    }

    /**
     * Of its overridden callbacks, only onCreate has a body; it connects this adapter's item views
     * to the presenter's shadow helper.
     */
    public static final class MovieBridgeAdapter extends ItemBridgeAdapter
    {
        public MoviePresenter presenter;
        public MovieBridgeAdapter(MoviePresenter presenter){this.presenter = presenter;}
        @Override
        public final void onAttachedToWindow(ViewHolder viewHolder) {

        }

        @Override
        public final void onCreate(ViewHolder viewHolder) {
            if (presenter!=null)
            {
                // Without a shadowHelper this callback does nothing.
                if (presenter.shadowHelper!=null) presenter.shadowHelper.onViewCreated(viewHolder.itemView);
            }
        }

        @Override
        public final void onBind(ViewHolder viewHolder) {

        }

        @Override
        public final void onDetachedFromWindow(ViewHolder viewHolder) {
        }
    }
}
