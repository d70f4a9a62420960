/*
 * Builds the text for the fragment's results label and then shows it. subscribe joins the UI names
 * of the selected kinds whose entry in selectedVideoPositions is non-zero with "·" when
 * selectedSecondIndex is 0, or uses currentSecondKind's name otherwise, falls back to the
 * kind_key_all string when nothing was added, and emits the builder once before completing. accept
 * takes that emitted builder and sets it on resultsText.
 */
package app.home;

import android.content.Context;
import android.widget.TextView;

import com.prinolix.db.datas.VodKind;

import dream.tube.R;

import java.util.concurrent.atomic.AtomicInteger;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Consumer;

public final class KindLabelSource implements ObservableOnSubscribe, Consumer {
    public final MoviesFragment owner;

    public KindLabelSource(MoviesFragment p) {
        this.owner = p;
    }

    @Override
    public void subscribe(ObservableEmitter emitter) {
        MoviesFragment p = this.owner;
        StringBuilder sb = new StringBuilder();
        AtomicInteger secondIndexRef = p.selectedSecondIndex;
        int idx = secondIndexRef.get();
        if (idx == 0) {
            int n = p.selectedVideoPositions.size();
            int i = 0;
            while (i < n) {
                // selectedVideoPositions and selectedVideoKinds are read with the same index, so
                // entry i of each must describe the same kind; a position of 0 leaves that kind
                // out.
                if (p.selectedVideoPositions.get(i) != 0) {
                    VodKind kind = p.selectedVideoKinds.get(i);
                    sb.append(kind.getUiName());
                    sb.append("·");
                }
                i++;
            }
        } else {
            VodKind shownSecondKind = p.currentSecondKind;
            sb.append(shownSecondKind.getUiName());
        }
        // Example: kinds named A and B with positions 1 and 1 give "A·B·", trimmed to "A·B"; with
        // positions 0 and 0 nothing is added and the "all" string is used.
        int len = sb.length();
        if (len > 0) {
            // Drop the trailing separator
            int endIdx = len - 1;
            char c = sb.charAt(endIdx);
            // The check is needed because the second-kind branch appends a name without a
            // separator.
            if (c == '·') {
                sb.deleteCharAt(endIdx);
            }
        } else {
            Context ctx = p.hostContext();
            int resId = R.string.kind_key_all;
            String str = ctx.getString(resId);
            sb.append(str);
        }
        emitter.onNext(sb);
        emitter.onComplete();
    }

    @Override
    public void accept(Object o) {
        MoviesFragment p = this.owner;
        TextView resultsView = p.resultsText;
        // The cast holds because subscribe emits its StringBuilder.
        resultsView.setText((StringBuilder) o);
    }
}
