package app.playback;

import androidx.recyclerview.widget.RecyclerView;

import ui.MovieParcels;

import dream.tube.R;

/**
 * PlaybackWeekAdapter posts this after scrollToPosition, so the lookup runs once the list has laid
 * out the target row.
 */
public final class ScrollRunnable implements Runnable {
    public final int kind;
    public final PlaybackWeekAdapter owner;
    public final int position;

    public ScrollRunnable(PlaybackWeekAdapter owner, int position, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void run() {
        switch (kind) {
            // kind 0 only changes the background, any other kind selects and highlights the item
            case 0:
                final PlaybackWeekAdapter playbackWeekAdapter = owner;
                final int finalPosition = position;
                RecyclerView recyclerView = playbackWeekAdapter.recyclerView;
                // selectedHolder is overwritten, even with null, when the row has no bound view.
                // In that case clearSelection later does nothing.
                if (recyclerView != null) {
                    playbackWeekAdapter.selectedHolder =
                            (PlaybackWeekAdapter.WeekViewHolder) recyclerView.findViewHolderForAdapterPosition(finalPosition);
                }
                if (null != playbackWeekAdapter.selectedHolder) {
                    playbackWeekAdapter.selectedHolder.itemView.setBackgroundResource(R.drawable.playback_week_item_f_bg);
                }
                break;
            default:
                final PlaybackWeekAdapter playbackWeekAdapter2 = owner;
                final int finalPosition2 = position;
                RecyclerView recyclerView2 = playbackWeekAdapter2.recyclerView;
                if (recyclerView2 != null) {
                    playbackWeekAdapter2.selectedHolder =
                            (PlaybackWeekAdapter.WeekViewHolder) recyclerView2.findViewHolderForAdapterPosition(finalPosition2);
                }
                if (playbackWeekAdapter2.selectedHolder != null) {
                    playbackWeekAdapter2.selectedHolder.itemView.setSelected(true);
                    MovieParcels.setHighlighted(playbackWeekAdapter2.selectedHolder.itemView, true);
                }
        }
    }
}
