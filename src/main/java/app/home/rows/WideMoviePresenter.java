/*
 * Binds VodMovie items into wide cards that show only an image and a title. Each holder attaches
 * the shared key listener to its item view. That listener finds the card's adapter position and
 * passes key-down events to the registered OnAdapterItemListener list in order, and it never
 * consumes the key. Binding reads getHfImg rather than getImg, resolves a relative path against
 * the current data host, and loads the result into the poster through ImageLoader.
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

public final class WideMoviePresenter extends Presenter {
    public static final class WideMovieKeyListener implements View.OnKeyListener {
        public WideMoviePresenter p;

        public WideMovieKeyListener(WideMoviePresenter presenter) {
            p = presenter;
        }

        @SuppressLint("LongLogTag")
        @Override
        public final boolean onKey(View view, int keyCode, KeyEvent event) {
            if (event.getAction() == KeyEvent.ACTION_DOWN && p != null) {
                try {
                    int pos;
                    ViewParent parent= view.getParent();
                    // Handles keys on the card or on a child of it. A child's grandparent must be
                    // the RecyclerView, and the position is taken for the card. If a cast fails,
                    // the trace is printed and no listener is called.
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
            // Returns false on every path, so DPAD navigation continues after the listeners run.
            return false;
        }
    }

    public ArrayList<OnAdapterItemListener> listeners = new ArrayList<>();
    public WideMovieKeyListener keyListener;

    public static final class WideMovieViewHolder extends Presenter.ViewHolder {
        public ViewGroup root;
        public ImageView poster;
        public TextView titleText; // 标题

        public WideMovieViewHolder(View view, WideMoviePresenter p) {
            super(view);
            view.setOnKeyListener(p.keyListener);

            // Layout contract: child 0 is the poster ImageView, and child 1 is a group whose first
            // child is the title TextView.
            root = (ViewGroup)view;
            poster = (ImageView)root.getChildAt(0);
            ViewGroup node = (ViewGroup)root.getChildAt(1);

            titleText = (TextView)node.getChildAt(0);
        }
    }

    public LayoutInflater inflater;

    public WideMoviePresenter(Context context) {
        inflater = LayoutInflater.from(context);
        keyListener = new WideMovieKeyListener(this);
    }

    public void addItemListener(OnAdapterItemListener listener) {
        // Null or duplicate listeners are ignored, so a listener receives each event once.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void delItemListener(OnAdapterItemListener listener) {
        // Removing a listener that is not registered has no effect.
        if (listener != null) {
            listeners.remove(listener);
        }
    }

    @Override
    public final Presenter.ViewHolder onCreateViewHolder(ViewGroup viewGroup) {
        View root = inflater.inflate(R.layout.home_page_ex_row_data_wide_v, viewGroup, false);
        return new WideMovieViewHolder(root, this);
    }

    @Override
    public final void onBindViewHolder(Presenter.ViewHolder viewHolder, Object o) {
        WideMovieViewHolder holder = (WideMovieViewHolder)viewHolder;
        VodMovie boundMovie = (VodMovie)o;

        // The title is set before the image, so it shows even while the image is still loading.
        holder.titleText.setText(boundMovie.getTitle());

        String imgUrl = boundMovie.getHfImg();
        if (!TextUtils.isEmpty(imgUrl)) {
            // Relative paths get the current data host prefixed, and "https" also passes the
            // check. An empty URL clears the previous image.
            if (!imgUrl.startsWith("http")) {
                imgUrl = HostUtil.Ins().getCurDataHost() + imgUrl;
            }

            // The context comes from root, which is the same view as the holder's item view.
            ImageLoader.loadImage(holder.root.getContext(), imgUrl, holder.poster);
        } else {
            ImageLoader.loadImage(holder.root.getContext(), null, holder.poster);
        }
    }

    @Override
    public final void onUnbindViewHolder(Presenter.ViewHolder viewHolder) {}

}
