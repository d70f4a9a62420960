/*
 * Binds programme entries to rows and keeps two marks on them: selectedPos sets a row's selected
 * state and currentIndex its activated state. Each bind installs new key and focus listeners that
 * report the row's layout position to the adapter's optional itemKeyListener and
 * itemFocusListener.
 */
package app.live.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import dream.tube.R;

import epg.MovieItem;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import listener.ItemFocusListener;
import listener.ItemKeyListener;

/**
 * The time-shift list: the playing channel's programmes ("title", "HH:mm-HH:mm"), then the live
 * entry. currentIndex is the entry under the time bar's marker, selectedPos the one played back.
 */
public final class MovieListAdapter extends RecyclerView.Adapter<BaseViewHolder> {
    public ItemKeyListener itemKeyListener;
    public ItemFocusListener itemFocusListener;
    public final ArrayList<MovieItem> items = new ArrayList<>();
    /**
     * -1 means nothing is being played back, so no row matches and none is shown selected.
     */
    public int selectedPos = -1;
    /**
     * Starts at 0, so the first row shows as activated until scrollTo moves the mark.
     */
    public int currentIndex;
    public final RecyclerView recyclerView;
    private final SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.ENGLISH);

    public MovieListAdapter(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BaseViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.live_new_epg_item, parent, false));
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        MovieItem item = items.get(position);
        holder.setText(R.id.live_epg_name, item.title);
        // Timestamps are in seconds, so they are multiplied by 1000 for Date and formatted in the
        // device's time zone; e.g. start 0 and end 1800 in a UTC zone give "00:00-00:30".
        holder.setText(R.id.live_epg_desc, timeFormat.format(new Date(item.startTimestamp * 1000L)) + "-"
                + timeFormat.format(new Date(item.endTimestamp * 1000L)));
        holder.itemView.setSelected(position == selectedPos);
        holder.itemView.setActivated(position == currentIndex);
        // Listeners are replaced on every bind, so a recycled row reports through the holder it is
        // now bound to.
        holder.itemView.setOnKeyListener(new TimeItemKeyListener(this, holder));
        holder.itemView.setOnFocusChangeListener(new TimeItemFocusListener(this, holder));
    }

    /** Makes position the current entry and scrolls it into view; a negative position is ignored. */
    public void scrollTo(int position, boolean smooth) {
        if (position < 0) {
            return;
        }
        int old = currentIndex;
        currentIndex = position;
        // Both the old and the new row are rebound so only the new one stays activated; if
        // position equals the old index, that row is just notified twice.
        notifyItemChanged(old);
        notifyItemChanged(position);
        if (smooth) {
            recyclerView.smoothScrollToPosition(position);
        } else {
            recyclerView.scrollToPosition(position);
        }
    }
}
