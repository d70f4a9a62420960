/*
 * Binds VodMovie items into cards with an image, audio and subtitle badges, an episode line and a
 * title. Each holder attaches the shared key listener, which passes key-down events and the card's
 * adapter position to the registered listeners in order. Binding resolves getHfImg against the
 * current data host before ImageLoader loads it. Unlike VodMoviePresenter there is no extra
 * description, so the episode line depends only on the video total and current number.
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

public final class WiderMoviePresenter extends Presenter {
    public static final class WiderMovieKeyListener implements View.OnKeyListener {
        public WiderMoviePresenter p;

        public WiderMovieKeyListener(WiderMoviePresenter presenter) {
            p = presenter;
        }

        @SuppressLint("LongLogTag")
        @Override
        public final boolean onKey(View view, int keyCode, KeyEvent event) {
            if (event.getAction() == KeyEvent.ACTION_DOWN && p != null) {
                try {
                    int pos;
                    ViewParent parent= view.getParent();
                    // The key view may be the card or a child of it; for a child, the grandparent
                    // must be the RecyclerView. If a cast fails, the trace is printed and no
                    // listener runs.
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
            // The key is never consumed, so focus movement still happens after the listeners.
            return false;
        }
    }

    public ArrayList<OnAdapterItemListener> listeners = new ArrayList<>();
    public WiderMovieKeyListener keyListener;

    public static final class WiderMovieViewHolder extends Presenter.ViewHolder {
        public ViewGroup root, infoBox;
        public ImageView poster;
        public TextView audioBadge, subtitleBadge; // 音频、字幕
        public TextView episodeText, titleText; // 总集类型视频个数，标题

        public WiderMovieViewHolder(View view, WiderMoviePresenter p) {
            super(view);
            view.setOnKeyListener(p.keyListener);

            // Layout contract: child 0 is the poster, child 1 holds the audio and subtitle badges,
            // and child 2 holds the episode text and then the title.
            root = (ViewGroup)view;
            poster = (ImageView)root.getChildAt(0);
            ViewGroup node = (ViewGroup)root.getChildAt(1);
            infoBox = node;

            node = (ViewGroup)root.getChildAt(2);
            audioBadge = (TextView)infoBox.getChildAt(0);
            subtitleBadge = (TextView)infoBox.getChildAt(1);
            episodeText = (TextView)node.getChildAt(0);
            titleText = (TextView)node.getChildAt(1);
        }
    }

    public LayoutInflater inflater;

    public WiderMoviePresenter(Context context) {
        inflater = LayoutInflater.from(context);
        keyListener = new WiderMovieKeyListener(this);
    }

    public void addItemListener(OnAdapterItemListener listener) {
        // Null or already registered listeners are skipped.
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
        View root = inflater.inflate(R.layout.home_page_ex_row_data_wider_v, viewGroup, false);
        return new WiderMovieViewHolder(root, this);
    }

    @Override
    public final void onBindViewHolder(Presenter.ViewHolder viewHolder, Object o) {
        WiderMovieViewHolder holder = (WiderMovieViewHolder)viewHolder;
        VodMovie boundMovie = (VodMovie)o;
        // The item view's context is used for the string resources below.
        Context context = holder.view.getContext();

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

        // Each badge is GONE rather than INVISIBLE when its flag is off, so it takes no space in
        // its group.
        holder.audioBadge.setVisibility(boundMovie.haveAudio() ? View.VISIBLE : View.GONE);
        holder.subtitleBadge.setVisibility(boundMovie.haveSubtitle() ? View.VISIBLE : View.GONE);
        int n = boundMovie.getVideoTotal();
        // Only multi-video items show the episode line. With total 12 and number 5, gxz_fmt is
        // formatted with 5. With number 12 or more, ywj is formatted with 12. Totals of 0 or 1
        // hide the line.
        if (n > 1) {
            int curNum = boundMovie.getVideoNum();
            String text;
            if (curNum < n) {
                text = context.getString(R.string.gxz_fmt, curNum);
            } else {
                text = context.getString(R.string.ywj, n);
            }
            holder.episodeText.setText(text);
            holder.episodeText.setVisibility(View.VISIBLE);
        } else {
            // The line is hidden explicitly because a recycled holder may still show it from a
            // previous movie.
            holder.episodeText.setVisibility(View.GONE);
        }
    }

    @Override
    public final void onUnbindViewHolder(Presenter.ViewHolder viewHolder) {}

}
