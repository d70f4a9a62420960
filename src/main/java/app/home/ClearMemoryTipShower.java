/*
 * Shows a received string as a toast, using the clear-memory tip layout, bottom gravity and a 30
 * dp value converted to pixels.
 */
package app.home;

import android.view.Gravity;

import io.reactivex.functions.Consumer;
import display.DisplayUtils;

import com.utils.AppMain;

import dream.tube.R;

public final class ClearMemoryTipShower implements Consumer {

    public final PersonalCenterFragment owner;

    public ClearMemoryTipShower(PersonalCenterFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void accept(Object o) {
        // The emitted item must be a String; any other type fails this cast with a
        // ClassCastException.
        String tips = (String) o;
        AppMain.showToast(owner.getContext(), tips, R.layout.clear_memory_tips_layout, R.id.clear_memory_tips_text_v, Gravity.BOTTOM, 0, DisplayUtils.dpToPx(30.0F), 0);
    }
}
