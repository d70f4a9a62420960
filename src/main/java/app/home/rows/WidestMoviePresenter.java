/*
 * Binds VodMovie items into cards with an image, audio and subtitle badges and a title, and no
 * episode line. Each holder finds its views by child index, then attaches the shared key listener.
 * That listener passes key-down events and the card's adapter position to the registered
 * OnAdapterItemListener list in order, and it never consumes the key. Binding resolves getHfImg
 * against the current data host, loads it through ImageLoader, and sets each badge's visibility
 * from the movie's flags.
 */
package app.home.rows;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.leanback.widget.Presenter;
import androidx.recyclerview.widget.RecyclerView;

import app.vodtags.ImageLoader;

import com.linklib.listeners.OnAdapterItemListener;
import com.linklib.utils.HostUtil;
import com.prinolix.db.datas.VodMovie;

import dream.tube.R;

import java.util.ArrayList;

public final class WidestMoviePresenter extends Presenter {
    public static final class WidestMovieKeyListener implements View.OnKeyListener {
        public WidestMoviePresenter p;

        public WidestMovieKeyListener(WidestMoviePresenter presenter) {
            p = presenter;
        }

        @SuppressLint("LongLogTag")
        @Override
        public final boolean onKey(View view, int keyCode, KeyEvent event) {
            if (event.getAction() == KeyEvent.ACTION_DOWN && p != null) {
                try {
                    int pos;
                    ViewParent parent= view.getParent();
                    // The key view may be the card or a child of it; in the child case the
                    // grandparent must be the RecyclerView. If a cast fails, the trace is printed
                    // and the listeners are skipped.
                    if (parent instanceof RecyclerView) {
                        pos = ((RecyclerView)parent).getChildAdapterPosition(view);
                    } else {
                        pos = ((RecyclerView)(parent.getParent())).getChildAdapterPosition((View)parent);
                    }
                    for (int i = 0, len = p.listeners.size(); i < len; i++) {
                        p.listeners.get(i).onItemKeyCode(view, keyCode, event, pos);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Returning false lets default DPAD navigation run as well.
            return false;
        }
    }

    public ArrayList<OnAdapterItemListener> listeners = new ArrayList<>();
    public WidestMovieKeyListener keyListener;

    public static final class WidestMovieViewHolder extends Presenter.ViewHolder {
        public ViewGroup root, infoBox;
        public ImageView poster;
        public TextView audioBadge, subtitleBadge; // 音频、字幕
        public TextView  titleText; // 标题

        public WidestMovieViewHolder(View view, WidestMoviePresenter p) {
            super(view);

            // Layout contract: child 0 is the poster, child 1 holds the audio and subtitle badges,
            // and child 2 holds the title as its first child.
            root = (ViewGroup)view;
            poster = (ImageView)root.getChildAt(0);
            ViewGroup node = (ViewGroup)root.getChildAt(1);
            infoBox = node;

            node = (ViewGroup)root.getChildAt(2);
            audioBadge = (TextView)infoBox.getChildAt(0);
            subtitleBadge = (TextView)infoBox.getChildAt(1);
            titleText = (TextView)node.getChildAt(0);

            view.setOnKeyListener(p.keyListener);
        }
    }

    public LayoutInflater inflater;

    public WidestMoviePresenter(Context context) {
        inflater = LayoutInflater.from(context);
        keyListener = new WidestMovieKeyListener(this);
    }

    public void addItemListener(OnAdapterItemListener listener) {
        // Null or already registered listeners are not added again.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void delItemListener(OnAdapterItemListener listener) {
        // Removing an unregistered listener changes nothing.
        if (listener != null) {
            listeners.remove(listener);
        }
    }

    @Override
    public final Presenter.ViewHolder onCreateViewHolder(ViewGroup viewGroup) {
        View root = inflater.inflate(R.layout.home_page_ex_row_data_widest_v, viewGroup, false);
        return new WidestMovieViewHolder(root, this);
    }

    @Override
    public final void onBindViewHolder(Presenter.ViewHolder viewHolder, Object o) {
        WidestMovieViewHolder holder = (WidestMovieViewHolder)viewHolder;
        VodMovie boundMovie = (VodMovie)o;

        // The title is set first, independent of whether an image URL exists.
        holder.titleText.setText(boundMovie.getTitle());

        String imgUrl = boundMovie.getHfImg();
        if (!TextUtils.isEmpty(imgUrl)) {
            // Relative paths get the current data host prefixed, and "https" also passes. An empty
            // URL clears the previous image.
            if (!imgUrl.startsWith("http")) {
                imgUrl = HostUtil.Ins().getCurDataHost() + imgUrl;
            }

            ImageLoader.loadImage(holder.root.getContext(), imgUrl, holder.poster);
        } else {
            ImageLoader.loadImage(holder.root.getContext(), null, holder.poster);
        }

        // A badge whose flag is off is set to GONE, so it frees its space. Both badges are set on
        // every bind, so a recycled holder never keeps a previous movie's badge state.
        holder.audioBadge.setVisibility(boundMovie.haveAudio() ? View.VISIBLE : View.GONE);
        holder.subtitleBadge.setVisibility(boundMovie.haveSubtitle() ? View.VISIBLE : View.GONE);
    }

    @Override
    public final void onUnbindViewHolder(Presenter.ViewHolder viewHolder) {}

}
