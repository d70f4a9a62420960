/*
 * Parses a typed channel number and emits it as a zero-based index into the given channel list.
 * For example, "12" with 20 channels emits 11. Text that is not a number is reported as an error.
 */
package app.live.chal;

import java.util.List;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public final class ChalNumberParser implements ObservableOnSubscribe<Integer> {
    public final String numberText;
    public final List chals;

    public ChalNumberParser(String numberText, List chals) {
        this.numberText = numberText;
        this.chals = chals;
    }

    // Emits the zero-based index of the typed channel number.
    @Override
    public void subscribe(ObservableEmitter<Integer> emitter) {
        try {
            int chalIndex = Integer.parseInt(this.numberText);
            // Valid numbers run from 1 to the list size, because the list index is the number
            // minus one.
            if (!(chalIndex > 0 && chalIndex <= this.chals.size())) {
                emitter.onError(new Throwable("invalid chal number..."));
            }

            emitter.onNext(Integer.valueOf(chalIndex - 1));
        } catch (Exception e) {
            e.printStackTrace();
            emitter.onError(new Throwable("chalNumber err..."));
        }

        emitter.onComplete();
    }
}
