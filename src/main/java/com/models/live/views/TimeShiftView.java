/*
 * Draws a time-shift bar. A gradient fills the left half, and a white marker line with a small
 * triangle sits at the centre. A label goes below it and, away from live, a play time above it.
 * The current item is timeAdapter.items at curPosition, and the last two items count as live. Left
 * and right keys ask LivePage.handleTimeTouch for a new position, while Enter either returns to
 * live or starts playback of the selected item. timeAdapter, livePage and the paints must exist
 * before drawing or key handling.
 */
package com.models.live.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;

import app.live.adapter.MovieListAdapter;
import app.live.chal.LiveHelper;
import app.live.controller.LiveEventDispatcher;

import com.linklib.utils.Utils;
import com.models.live.LivePage;
import com.models.live.datas.PlayBackData;

import dream.tube.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import display.DisplayUtils;

import epg.MovieItem;

import playback.PlaybackRepository;

public class TimeShiftView extends View implements View.OnKeyListener {

    /**
     * Only stored and returned by its accessors in this class; drawing does not use it.
     */
    public Long duration;

    /**
     * Index into timeAdapter.items, set from outside or by the left and right keys.
     */
    public int curPosition;

    /**
     * Formats in the JVM's default time zone, so the shown clock time follows the device setting.
     */
    public SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss");

    public Paint gradientPaint;

    public Paint linePaint;

    public MovieListAdapter timeAdapter;

    public LivePage livePage;

    public ProgChangeListener progListener;

    public TimeShiftView(Context context) {
        super(context);
    }

    /**
     * Only this constructor creates the two paints that onLayout and onDraw use.
     */
    public TimeShiftView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gradientPaint = new Paint();
        gradientPaint.setAntiAlias(true);
        gradientPaint.setStrokeWidth(2);
        linePaint = new Paint();
        linePaint.setAntiAlias(true);
        linePaint.setStrokeWidth(2);
        linePaint.setColor(Color.WHITE);
        linePaint.setTextSize(DisplayUtils.scaleSize(20.0F));
    }

    public TimeShiftView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setDuration(Long duration) {
        this.duration = duration;
    }

    public void setCurPosition(int curPosition) {
        this.curPosition = curPosition;
    }

    public Long getDuration() {
        return duration;
    }

    /**
     * The played part of the programme, as a fraction of its length; onDraw multiplies the length
     * by it. This class never assigns it.
     */
    public float playedFraction;

    public float getPlayedFraction() {
        return playedFraction;
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The gradient spans the full measured width and is rebuilt on each layout, so it follows
        // size changes. Only the left half is filled, so just the first half of the colour ramp
        // shows.
        Shader lg = new LinearGradient(0, 0, getMeasuredWidth(), 0,
                getResources().getColor(R.color.color_23d1fe),
                getResources().getColor(R.color.color_ff328aff), Shader.TileMode.CLAMP);
        gradientPaint.setShader(lg);
    }

    /**
     * Recomputed on every draw; onKey reads it on Enter, so the action matches what was last
     * drawn.
     */
    public boolean atLive = true;

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int half = getWidth() / 2;

        // Needs timeAdapter set and curPosition inside its items list, else get throws.
        ArrayList<MovieItem> list = timeAdapter.items;
        MovieItem item = list.get(curPosition);
        // The last two items count as live. With 10 items, positions 8 and 9 are live.
        if (curPosition >= list.size() - 2) {
            atLive = true;
        } else {
            atLive = false;
        }
        if (atLive) {// 直播
            canvas.drawRect(0, 0, half, getHeight(), gradientPaint);
            canvas.drawLine(half, 0, half, getHeight(), linePaint);
            // Draws a 10-pixel triangle with its tip on the marker line at the bottom edge and its
            // base below the view.
            Path path = new Path();
            path.moveTo(half, getHeight());
            path.lineTo(half - 5, getHeight() + 10);
            path.lineTo(half + 5, getHeight() + 10);
            path.close();
            canvas.drawPath(path, linePaint);

            String tip = getContext().getString(R.string.live_broadcast);
            // The label is centred on the marker by moving it left by half its measured width, and
            // it sits 26 pixels below the bottom edge.
            canvas.drawText(tip, half - linePaint.measureText(tip) / 2, getHeight() + 26, linePaint);
        } else {// 回看
            canvas.drawRect(0, 0, half, getHeight(), gradientPaint);
            canvas.drawLine(half, 0, half, getHeight(), linePaint);
            Path path = new Path();
            path.moveTo(half, getHeight());
            path.lineTo(half - 5, getHeight() + 10);
            path.lineTo(half + 5, getHeight() + 10);
            path.close();
            canvas.drawPath(path, linePaint);
            String tip = getContext().getString(R.string.live_broadcast);
            // Here curPosition is at most size - 3, so this check always passes.
            if (curPosition != list.size() - 1) {//最后一个是直播
                // 说明是回看
                tip = item.title;
                // Times are epoch seconds. With start 3600, end 7200 and playedFraction 0.25, the shown
                // time is 4500 s, which is 900 s into the programme.
                long playTimeUtc = item.startTimestamp + (long) ((item.endTimestamp - item.startTimestamp) * playedFraction);
                String time = timeFormat.format(new Date(playTimeUtc * 1000L));
                // The time is drawn at y = -10, above the view's top edge, centred on the marker
                // in the same way as the label.
                canvas.drawText(time, half - linePaint.measureText(time) / 2, -10, linePaint);
            }
            canvas.drawText(tip, half - linePaint.measureText(tip) / 2, getHeight() + 26, linePaint);
        }
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (event.getAction() != KeyEvent.ACTION_UP) {
            // Every key press first removes any pending message 16, and every press path also
            // removes message 0 after the redraw.
            Utils.removeMsg(livePage.getLiveHandler(), 16);
            ArrayList<MovieItem> list;
            switch (keyCode) {
                case KeyEvent.KEYCODE_DPAD_RIGHT:
                    if (progListener != null) {
                        int focus = getWidth() / 2;
                        // The new position comes from the listener's timeLine, the view's centre x
                        // and the code 3; the left key passes 2. progListener must be a
                        // LiveEventDispatcher or the cast throws.
                        curPosition = LivePage.handleTimeTouch(((LiveEventDispatcher) progListener).timeLine, focus, 3);
                    }
                    invalidate();
                    Utils.removeMsg(livePage.getLiveHandler(), 0);
                    // Returning false leaves the press to other handlers; only the matching key-up
                    // is consumed.
                    return false;
                case KeyEvent.KEYCODE_DPAD_LEFT:
                    if (progListener != null) {
                        int focus = getWidth() / 2;
                        curPosition = LivePage.handleTimeTouch(((LiveEventDispatcher) progListener).timeLine, focus, 2);
                    }
                    invalidate();
                    Utils.removeMsg(livePage.getLiveHandler(), 0);
                    return false;
                case KeyEvent.KEYCODE_ENTER:
                case KeyEvent.KEYCODE_DPAD_CENTER:
                    list = timeAdapter.items;
                    if (atLive) {
                        // At the live end, Enter only posts message 16 and does not look up
                        // playback.
                        Utils.sendMsg(livePage.getLiveHandler(), 16);
                    } else {
                        MovieItem item = list.get(curPosition);
                        String channelTimeId = item.channelTimeId;
                                        // The playback record is looked up by the item's
                                        // channelTimeId. If it is found, its URL becomes the
                                        // current click URL, the adapter marks the position, and
                                        // playback starts at playedFraction.
                                        PlayBackData playBack = PlaybackRepository.getInstance().findPlayBack(channelTimeId);
                        if (playBack != null) {
                            livePage.clickCurrentUrl = playBack.url;
                            timeAdapter.selectedPos = curPosition;
                            livePage.startPlayBackVideo(item, playedFraction);
                        } else {
                            // Without a record, a toast is shown and the guide cache is scheduled
                            // to clear, so a later attempt can reload it.
                            livePage.showToast(getContext().getString(R.string.live_no_review_data_try_again));
                            LiveHelper.InstanceHolder.INSTANCE.scheduleClearEpg();
                        }
                    }
                    invalidate();
                    Utils.removeMsg(livePage.getLiveHandler(), 0);
                    return false;
            }
            // Any other key still redraws and removes message 0, and the press is left unconsumed.
            invalidate();
            Utils.removeMsg(livePage.getLiveHandler(), 0);
            return false;
        } else {
            // 抬起事件不做处理，只有之前按下的用了onKey的返回值来销毁事件，这里也用返回值消费事件
            return true;
        }
    }

    public void setOnProgChange(ProgChangeListener listener) {
        this.progListener = listener;
    }

    /**
     * Declares no methods. onKey uses it only for a null check and then casts it to
     * LiveEventDispatcher to read timeLine.
     */
    public interface ProgChangeListener {
    }
}
