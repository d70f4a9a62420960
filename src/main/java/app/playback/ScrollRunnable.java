/*
 * Styles one row of a PlaybackWeekAdapter after a posted scroll. It looks up the holder at the
 * given adapter position and stores it as the adapter's selectedHolder, replacing the previous
 * one.
 */
package app.playback;

import ui.MovieParcels;

import dream.tube.R;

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
                // If recyclerView is null, the earlier selectedHolder is kept and styled instead.
                // If the row is not laid out, the lookup gives null and nothing is styled.
                if (owner.recyclerView != null) {
                    owner.selectedHolder =
                            (PlaybackWeekAdapter.WeekViewHolder) owner.recyclerView.findViewHolderForAdapterPosition(position);
                }
                if (null != owner.selectedHolder) {
                    owner.selectedHolder.itemView.setBackgroundResource(R.drawable.playback_week_item_f_bg);
                }
                break;
            default:
                if (owner.recyclerView != null) {
                    owner.selectedHolder =
                            (PlaybackWeekAdapter.WeekViewHolder) owner.recyclerView.findViewHolderForAdapterPosition(position);
                }
                if (owner.selectedHolder != null) {
                    // The selected flag is set here; clearSelection later resets only the
                    // background.
                    owner.selectedHolder.itemView.setSelected(true);
                    MovieParcels.setHighlighted(owner.selectedHolder.itemView, true);
                }
        }
    }
}
