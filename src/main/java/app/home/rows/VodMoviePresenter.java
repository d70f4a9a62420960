/*
 * Binds VodMovie items into poster cards. Each holder attaches the shared key listener to its root
 * and keeps the poster, badge and text views, found by child index. Binding sets the title,
 * resolves relative image paths against the current data host, and loads the poster through
 * ImageLoader. It then toggles the audio and subtitle badges and fills one caption line: either
 * the extra description or an episode count. Key-down events go, with the card's adapter position,
 * to the registered listeners in order.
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

public final class VodMoviePresenter extends Presenter {
    public static final class VodMovieKeyListener implements View.OnKeyListener {
        public VodMoviePresenter p;

        public VodMovieKeyListener(VodMoviePresenter presenter) {
            p = presenter;
        }

        @SuppressLint("LongLogTag")
        @Override
        public final boolean onKey(View view, int keyCode, KeyEvent event) {
            if (event.getAction() == KeyEvent.ACTION_DOWN && p != null) {
                try {
                    int pos;
                    ViewParent parent= view.getParent();
                    // The view with the key may be the card or one of its children; for a child,
                    // the grandparent is taken as the RecyclerView. If a cast fails, the trace is
                    // printed and no listener is called.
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
            // The key is never consumed, so default navigation follows the listener calls.
            return false;
        }
    }

    public ArrayList<OnAdapterItemListener> listeners = new ArrayList<>();
    public VodMovieKeyListener keyListener;

    public static final class VodMovieViewHolder extends Presenter.ViewHolder {
        public ViewGroup root, infoBox;
        public ImageView poster;
        public TextView audioBadge, subtitleBadge; // 音频、字幕
        public TextView episodeText, extraDescText, titleText; // 总集类型视频个数，额外描述，标题

        public VodMovieViewHolder(View view, VodMoviePresenter p) {
            super(view);
            view.setOnKeyListener(p.keyListener);

            // Layout contract: child 0 is the poster, child 1 holds the audio and subtitle badges,
            // and child 2 holds the episode, extra description and title texts in that order.
            root = (ViewGroup)view;
            poster = (ImageView)root.getChildAt(0);
            ViewGroup node = (ViewGroup)root.getChildAt(1);
            infoBox = node;

            node = (ViewGroup)root.getChildAt(2);
            audioBadge = (TextView)infoBox.getChildAt(0);
            subtitleBadge = (TextView)infoBox.getChildAt(1);
            episodeText = (TextView)node.getChildAt(0);
            extraDescText = (TextView)node.getChildAt(1);
            titleText = (TextView)node.getChildAt(2);
        }
    }

    public LayoutInflater inflater;
    /**
     * String resource id that wraps the extra description. At 0, the default, the description is
     * shown unchanged; a positive id is used as a format with the description as its only
     * argument.
     */
    public int descFormatRes;

    public VodMoviePresenter(Context context) {
        inflater = LayoutInflater.from(context);
        keyListener = new VodMovieKeyListener(this);
    }

    public void addItemListener(OnAdapterItemListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void delItemListener(OnAdapterItemListener listener) {
        if (listener != null) {
            listeners.remove(listener);
        }
    }

    @Override
    public final Presenter.ViewHolder onCreateViewHolder(ViewGroup viewGroup) {
        View root = inflater.inflate(R.layout.home_page_ex_row_data_v, viewGroup, false);
        return new VodMovieViewHolder(root, this);
    }

    @Override
    public final void onBindViewHolder(Presenter.ViewHolder viewHolder, Object o) {
        VodMovieViewHolder holder = (VodMovieViewHolder)viewHolder;
        VodMovie boundMovie = (VodMovie)o;
        Context context = holder.view.getContext();

        holder.titleText.setText(boundMovie.getTitle());

        String imgUrl = boundMovie.getImg();
        if (!TextUtils.isEmpty(imgUrl)) {
            // Relative paths get the current data host prefixed. The check also matches "https".
            // An empty URL clears the ImageView.
            if (!imgUrl.startsWith("http")) {
                imgUrl = HostUtil.Ins().getCurDataHost() + imgUrl;
            }

            ImageLoader.loadImage(holder.root.getContext(), imgUrl, holder.poster);
        } else {
            ImageLoader.loadImage(context, null, holder.poster);
        }

        holder.audioBadge.setVisibility(boundMovie.haveAudio() ? View.VISIBLE : View.GONE);
        holder.subtitleBadge.setVisibility(boundMovie.haveSubtitle() ? View.VISIBLE : View.GONE);
        String extraDesc = boundMovie.getExDesc();
        boolean hasExtraDesc = !TextUtils.isEmpty(extraDesc);
        int n = boundMovie.getVideoTotal();
        // The extra description wins. When it is present, the episode line is hidden whatever the
        // video total is.
        if (hasExtraDesc) {
            holder.episodeText.setVisibility(View.GONE);
            holder.extraDescText.setVisibility(View.VISIBLE);
            // For example, with descFormatRes set and an extra description of "HD", the caption is
            // that resource formatted with "HD".
            if (descFormatRes > 0) {
                extraDesc = context.getString(descFormatRes, extraDesc);
            }
            holder.extraDescText.setText(extraDesc);
        } else {
            holder.extraDescText.setVisibility(View.GONE);
            // The episode line appears only when the total is above 1. With total 10 and number 4,
            // gxz_fmt is formatted with 4. With number 10 or more, ywj is formatted with the
            // total, 10. A total of 0 or 1 hides the line.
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
                holder.episodeText.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public final void onUnbindViewHolder(Presenter.ViewHolder viewHolder) {}
}
