/*
 * Backs a list of channels, each row showing the channel number and display name, with rows reused
 * through a tagged ViewHolder. Items live in a SparseArray keyed by position, while count is a
 * separate field that callers set, so getCount follows count rather than the array's size.
 * selectItem records one position as both selectedIndex and position; EpgAdapter compares those
 * two to decide whether to mark the playing program.
 */
package app.playback;

import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import model.ChannelItem;

import dream.tube.R;

public final class ChalItemAdapter extends BaseAdapter {

    public ChannelItem currentItem;
    public ChannelItem selectedItem;
    public SparseArray<ChannelItem> items;
    public int count;
    public int position;
    public int selectedIndex;

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public Object getItem(int position) {
        // Returns null when position is at or past count or items is unset. SparseArray.get also
        // gives null for a negative or absent key.
        return count <= position || null == items ? null : items.get(position);
    }

    @Override
    public int getCount() {
        return count;
    }

    /**
     * Sets selectedIndex and position together, so right after this call they are equal;
     * selectedItem and currentItem both get the item, or null if getItem finds none.
     */
    public final void selectItem(int position) {
        selectedIndex = position;
        this.position = position;
        ChannelItem item = (ChannelItem) getItem(position);
        selectedItem = item;
        currentItem = item;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (null == convertView) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.playback_chalitem, parent, false);
            holder.orderView = convertView.findViewById(R.id.chalitem_order);
            holder.titleView = convertView.findViewById(R.id.chalitem);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ChannelItem item = items.get(position);
        holder.orderView.setText(item.number);
        holder.titleView.setText(item.displayName);
        return convertView;
    }

    public static final class ViewHolder {
        public TextView orderView;
        public TextView titleView;
    }
}
