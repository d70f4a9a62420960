/*
 * Binds VODPlayUrl items into cards with a title and an image, and reports clicks and key-down
 * presses, with the item's adapter position, to registered OnAdapterItemListener objects. The
 * image URL comes from the item, or from the movie field's cover when the item has none. Paths
 * that are not absolute are prefixed with the current data host from HostUtil. The constructor
 * builds one click listener and one key listener that every holder shares, and each takes the
 * position from the view's direct RecyclerView parent. PlayUrlBridgeAdapter hands each new item
 * view to the optional focusHighlight.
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

import androidx.leanback.widget.HorizontalGridView;
import androidx.leanback.widget.ItemBridgeAdapter;
import androidx.leanback.widget.ItemBridgeAdapterShadowOverlayWrapper;
import androidx.leanback.widget.Presenter;
import androidx.leanback.widget.ShadowOverlayHelper;
import androidx.recyclerview.widget.RecyclerView;

import app.vodtags.ImageLoader;

import com.linklib.listeners.OnAdapterItemListener;
import com.linklib.utils.HostUtil;
import com.prinolix.db.datas.VODPlayUrl;
import com.prinolix.db.datas.VodMovie;

import dream.tube.R;

import java.util.ArrayList;

public final class VodPlayUrlPresenter extends Presenter {

    public static final class VodPlayUrlViewHolder extends Presenter.ViewHolder {
        public TextView title;
        public ImageView image;
        public VodPlayUrlViewHolder(View view, VodPlayUrlPresenter presenter) {
            super(view);
            // Clears the plain tag; the bound item is stored separately under R.id.vh_data in
            // onBindViewHolder.
            view.setTag(null);
            view.setOnClickListener(presenter.clickListener);
            view.setOnKeyListener(presenter.keyListener);
            ViewGroup root = (ViewGroup) view;
            image = (ImageView) root.getChildAt(0);
            // Layout rule: the image sits at index 0, and an info group at index 1 holds the
            // description at its index 0 and the title at its index 1.
            ViewGroup info = (ViewGroup) root.getChildAt(1);
            title = (TextView) info.getChildAt(1);
            TextView desc = (TextView) info.getChildAt(0);
        }
    }

    public static final class ItemClickListener implements View.OnClickListener {

        public VodPlayUrlPresenter presenter;

        public ItemClickListener(VodPlayUrlPresenter presenter) {
            this.presenter = presenter;
        }

        @Override
        public final void onClick(View v) {
            if(presenter == null) return;
            try {
                // Assumes the view is a direct RecyclerView child; otherwise the cast fails and
                // the empty catch drops the click for all listeners.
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
    public static final class ItemKeyListener implements View.OnKeyListener {

        public VodPlayUrlPresenter presenter;

        public ItemKeyListener(VodPlayUrlPresenter presenter) {
            this.presenter = presenter;
        }

        @Override
        public final boolean onKey(View v, int keyCode, KeyEvent event) {
            if(presenter == null) return false;
            // Only key-down events reach the listeners, once per press.
            if(event.getAction() != KeyEvent.ACTION_DOWN) return false;
            try {
                RecyclerView recyclerView = (RecyclerView) v.getParent();
                int childAdapterPosition = recyclerView.getChildAdapterPosition(v);
                for(int i = 0, n = presenter.listeners.size(); i < n; ++i){
                    OnAdapterItemListener listener = (OnAdapterItemListener) presenter.listeners.get(i);
                    listener.onItemKeyCode(v, keyCode, event, childAdapterPosition);
                }
            }catch (Exception e){
            }
            // Leaving the key unconsumed lets default focus navigation continue.
            return false;
        }
    }

    public boolean titleEnabled;
    public boolean imageEnabled;
    public ArrayList listeners;
    public LayoutInflater inflater;
    public int numColumns;
    public boolean expanded;
    public boolean selectionEnabled;

    public VodMovie movie;//有些视频集数没有图片就用封面图来代替

    /**
     * When set, PlayUrlBridgeAdapter registers each newly created item view with it; when null, no
     * overlay setup is done.
     */
    public ShadowOverlayHelper focusHighlight;
    public ItemBridgeAdapterShadowOverlayWrapper shadowWrapper;
    public ItemClickListener clickListener;
    public ItemKeyListener keyListener;

    public VodPlayUrlPresenter(Context context){
        this.titleEnabled = true;
        this.imageEnabled = true;
        this.listeners = new ArrayList();
        this.inflater = LayoutInflater.from(context);
        this.numColumns = 3;
        this.expanded = false;
        this.clickListener = new ItemClickListener(this);
        this.keyListener = new ItemKeyListener(this);
    }

    @Override
    public final void onBindViewHolder(ViewHolder vh, Object item) {
        VodPlayUrlViewHolder holder = (VodPlayUrlViewHolder) vh;
        // Listeners that get only the view can read the bound VODPlayUrl back with
        // getTag(R.id.vh_data).
        holder.view.setTag(R.id.vh_data, item);

        VODPlayUrl playUrl = (VODPlayUrl) item;

        holder.title.setText(playUrl.getTitle());

        String imgUrl = playUrl.getImgUrl();//为空则用封面
        // For example, an item with an empty image URL bound while movie holds a cover path uses
        // that cover; if movie is null, the URL stays empty.
        if(TextUtils.isEmpty(imgUrl)){
            if(movie != null) imgUrl = movie.getImg();
        }
        // When both the episode image and the movie cover are empty, the ImageView is cleared.
        if(!TextUtils.isEmpty(imgUrl)) {
            String url = null;
            // Any URL not starting with "http" (which also covers "https") is treated as relative
            // and joined to the host by plain concatenation, so "/a.jpg" becomes host + "/a.jpg"
            // with no separator added.
            if(!imgUrl.startsWith("http")){
                url = HostUtil.Ins().getCurDataHost() + imgUrl;
            }else{
                url = imgUrl;
            }
            ImageLoader.loadImage(holder.view.getContext(), url, holder.image);
        } else {
            // Loading null still goes through ImageLoader, so a recycled holder does not keep the
            // previous item's picture.
            ImageLoader.loadImage(holder.view.getContext(), null, holder.image);
        }
    }

    @Override
    public final void onUnbindViewHolder(ViewHolder vh) {

    }

    @Override
    public final ViewHolder onCreateViewHolder(ViewGroup parent) {
        View root = inflater.inflate(R.layout.channel_presenter_item, parent, false);
        VodPlayUrlViewHolder holder = new VodPlayUrlViewHolder(root, this);
        return holder;
    }
    /**
     * ItemBridgeAdapter whose only working hook is onCreate, which hands each new item view to the
     * presenter's focusHighlight when both exist; the other overridden hooks are empty.
     */
    public static final class PlayUrlBridgeAdapter extends ItemBridgeAdapter {
        public VodPlayUrlPresenter presenter;

        public PlayUrlBridgeAdapter(VodPlayUrlPresenter presenter) {
            this.presenter = presenter;
        }

        @Override
        public final void onCreate(ItemBridgeAdapter.ViewHolder vh) {
            if(presenter != null && presenter.focusHighlight != null){
                presenter.focusHighlight.onViewCreated(vh.itemView);
            }
        }

        @Override
        public final void onAttachedToWindow(ItemBridgeAdapter.ViewHolder vh) {

        }

        @Override
        public final void onBind(ItemBridgeAdapter.ViewHolder vh) {

        }

        @Override
        public final void onDetachedFromWindow(ItemBridgeAdapter.ViewHolder vh) {

        }
    }

    public void addListener(OnAdapterItemListener listener){
        // A listener already in the list is not added twice.
        if(listener != null && !listeners.contains(listener)){
            listeners.add(listener);
        }
    }
    public void delListener(OnAdapterItemListener listener){
        if(listener != null){
            listeners.remove(listener);
        }
    }

    public final void scrollToPosition(HorizontalGridView gridView, int position){
        // Posts a ScrollTask with mode 1 to run on a later UI-thread pass; unlike
        // PagingPresenter.scrollToPosition, this method does not scroll the grid itself first.
        gridView.post(new ScrollTask(gridView, position, 1));
    }
}
