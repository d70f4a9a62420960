/*
 * Backs a list of programs for one channel, each row showing start time, end time and title next
 * to an icon. getView reads the row's program from the programs SparseArray by position. A row
 * gets the on-play icon and the click-again text when the program equals currentProgram and the
 * linked ChalItemAdapter has its position equal to its selectedIndex. Callers set programs,
 * currentProgram and channelAdapter directly.
 */
package app.playback;

import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.utils.AppMain;

import model.EpgItem;

import dream.tube.R;

public final class EpgAdapter extends BaseAdapter {

    public int selPosition;
    public int playPosition;

    public SparseArray<EpgItem> programs;

    public EpgItem currentProgram;

    public ChalItemAdapter channelAdapter;

    /**
     * Taken once, from the application context, when the adapter is constructed.
     */
    public LayoutInflater inflater = LayoutInflater.from(AppMain.ctx());

    /**
     * One builder shared by every getView call; it is cleared with setLength(0) before each row is
     * built.
     */
    public StringBuilder textBuilder = new StringBuilder();

    public EpgAdapter() {
        super();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public Object getItem(int position) {
        final int count = getCount();
        // The position must lie in 0..size-1; within that range it is still used as a SparseArray
        // key, so a missing key returns null.
        return position >= 0 && position < count ? programs.get(position) : null;
    }

    @Override
    public int getCount() {
        return programs == null ? 0 : programs.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (null == convertView) {
            convertView = inflater.inflate(R.layout.playback_epgitem, null);
            holder = new ViewHolder();
            holder.titleView = convertView.findViewById(R.id.epgitem);
            holder.imageView = convertView.findViewById(R.id.epgImg);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        EpgItem program = programs.get(position);
        final StringBuilder builder = textBuilder;
        builder.setLength(0);
        // For playTime 20:00, endTime 21:00 and title News, the text built is 20:00-21:00 News.
        builder.append(program.playTime)
                .append("-")
                .append(program.endTime)
                .append(" ")
                .append(program.title);
        // The playing program is marked only while the channel list's selection is the current one
        if (channelAdapter != null && channelAdapter.position == channelAdapter.selectedIndex && currentProgram != null && currentProgram.equals(program)) {
            holder.imageView.setImageResource(R.drawable.onplay);
            // The built text is passed as the format argument of the click-again string.
            holder.titleView.setText(parent.getContext().getString(R.string.playback_click_again_fullscreen, builder.toString()));
        } else {
            holder.titleView.setText(builder);
            holder.imageView.setImageResource(R.drawable.huikan);
        }
        return convertView;
    }

    public static final class ViewHolder {
        public TextView titleView;
        public ImageView imageView;
    }

}
