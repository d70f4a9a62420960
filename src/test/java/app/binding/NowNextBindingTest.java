/*
 * Robolectric test of two generated bindings: NowNextBinding over the inflated channel-info
 * dialog, and LiveEpgBinding obtained from the app's binder mapper for the live list layout.
 */
package app.binding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import dream.tube.R;

@RunWith(RobolectricTestRunner.class)
public class NowNextBindingTest {
    @Test
    public void bindsTaggedAndIdViewsThenRunsItsBindings() {
        LayoutInflater inflater = LayoutInflater.from(RuntimeEnvironment.getApplication());
        View root = inflater.inflate(R.layout.live_dialog_chan_info, null);
        TextView now = root.findViewWithTag("binding_3");
        TextView next = root.findViewWithTag("binding_4");
        now.setText("old");

        NowNextBinding binding = new NowNextBinding(root);
        // The binding registers itself on the root under the data-binding library's tag id, so it
        // can be found from the view.
        assertSame(binding, root.getTag(androidx.databinding.library.R.id.dataBinding));
        assertSame(now, binding.nowText);
        assertSame(next, binding.nextText);
        // The binding_N tags the layout carries are cleared once their views are bound, on the
        // root and on the playing text alike.
        assertNull(root.getTag());
        assertNull(binding.playingText.getTag());
        // Idling the main looper runs the first pending binding pass, which replaces the text set
        // before binding with an empty one.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(binding.hasPendingBindings());
        assertEquals("", now.getText().toString());

        View lists = inflater.inflate(R.layout.live_list_layout, null);
        // The mapper picks the binding class from the layout id; the cast fails if it picks
        // another.
        LiveEpgBinding epg = (LiveEpgBinding) new com.renbevia.DataBinderMapperImpl().getDataBinder(lists, R.layout.live_list_layout);
        assertSame(lists.findViewById(R.id.live_epg_list_rv), epg.epgList);
        assertSame(lists.findViewById(R.id.live_kind_list), epg.kindList);
        assertSame(lists, epg.rootLayout);
    }
}
