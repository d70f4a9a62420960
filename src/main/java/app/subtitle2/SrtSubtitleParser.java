/*
 * Decodes SubRip text into an ExoPlayer SubripSubtitle. decode scans for a line holding only an
 * integer, reads the next line as a timecode, then joins the following non-empty lines with <br>
 * and renders them through Html.fromHtml as one cue. Cue times and cues are kept as parallel
 * lists: each start time is paired with the text cue and each end time with a null entry.
 * textBuilder is reused across decode calls, so one instance must not decode on two threads at
 * once.
 */
package app.subtitle2;

import android.text.Html;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.google.android.exoplayer2.util.ParsableByteArray;

import com.google.android.exoplayer2.util.LongArray;

import com.google.android.exoplayer2.text.Cue;
import com.google.android.exoplayer2.text.Subtitle;
import com.google.android.exoplayer2.text.SimpleSubtitleDecoder;

import com.google.android.exoplayer2.text.subrip.SubripSubtitle;

public final class SrtSubtitleParser extends SimpleSubtitleDecoder {
    /**
     * Groups 1 and 6 hold the whole start and end stamps; groups 2 to 5 and 7 to 10 hold the
     * optional hours, then minutes, seconds and milliseconds, which is why parseTimestamp reads
     * the four groups after its index.
     */
    public static final Pattern TIMECODE_PATTERN = Pattern.compile("\\s*((?:(\\d+):)?(\\d+):(\\d+),(\\d+))\\s*-->\\s*((?:(\\d+):)?(\\d+):(\\d+),(\\d+))?\\s*");
    public final StringBuilder textBuilder = new StringBuilder();

    // Returns the timestamp in microseconds.
    public static long parseTimestamp(Matcher matcher, int i) {
        long hours = matcher.group(i + 1) == null ? 0 : Long.parseLong(matcher.group(i + 1));
        long hoursMs = hours * 60 * 60 * 1000;
        long toMinutesMs = hoursMs + (Long.parseLong(matcher.group(i + 2)) * 60 * 1000);
        long toSecondsMs = toMinutesMs + (Long.parseLong(matcher.group(i + 3)) * 1000);
        // Example: 01:02:03,450 gives 3,600,000 + 120,000 + 3,000 + 450 = 3,723,450 ms, returned
        // as 3,723,450,000 µs.
        return (Long.parseLong(matcher.group(i + 4)) + toSecondsMs) * 1000;
    }

    @Override // SimpleSubtitleDecoder
    public final Subtitle decode(byte[] data, int length, boolean reset) {
        ArrayList cueList = new ArrayList<>();
        LongArray cueTimesUs = new LongArray(1);
        ParsableByteArray lineReader = new ParsableByteArray(data, length);
        while (true) {
            String line = lineReader.readLine();
            if (line == null) {
                break;
            }
            if (line.length() == 0) {
                continue;
            }
            try {
                // Lines that are not a plain integer are skipped until a cue index is found.
                Integer.parseInt(line);
            } catch (NumberFormatException unused) {
                continue;
            }
            String timeLine = lineReader.readLine();
            if (timeLine == null) {
                break;
            }
            Matcher matcher = TIMECODE_PATTERN.matcher(timeLine);
            if (matcher.matches()) {
                cueTimesUs.add(parseTimestamp(matcher, 1));
                boolean hasEndTime = !TextUtils.isEmpty(matcher.group(6));
                if (hasEndTime) {
                    cueTimesUs.add(parseTimestamp(matcher, 6));
                }
                this.textBuilder.setLength(0);
                while (true) {
                    String textLine = lineReader.readLine();
                    if (TextUtils.isEmpty(textLine)) {
                        break;
                    }
                    if (this.textBuilder.length() > 0) {
                        this.textBuilder.append("<br>");
                    }
                    this.textBuilder.append(textLine.trim());
                }
                cueList.add(new Cue(Html.fromHtml(this.textBuilder.toString()), null, Float.MIN_VALUE, Integer.MIN_VALUE, Integer.MIN_VALUE, Float.MIN_VALUE, Integer.MIN_VALUE, Float.MIN_VALUE));
                if (hasEndTime) {
                    // The null cue after an end time means nothing is shown from that time on.
                    cueList.add(null);
                }
            }
        }
        Cue[] cues = new Cue[cueList.size()];
        cueList.toArray(cues);
        return new SubripSubtitle(cues, Arrays.copyOf(cueTimesUs.values, cueTimesUs.size), 1);
    }
}
