/*
 * A multi-role helper whose untyped payload must match kind, or the casts throw
 * ClassCastException. As a source, the payload is a MovieTagEncoder and emission is handed to
 * VodTagHelper. As a consumer, kind 0 hands a list to a waiting queue, kinds 1 and 2 attach a row
 * adapter to HomeExFragment or HomeFragment, and any other kind treats the value as an error for
 * VoiceResultFragment. As a JavaScript ContextAction, kind 6 runs a Script and other kinds
 * initialise a Global.
 */
package app.home;

import androidx.annotation.NonNull;
import androidx.leanback.widget.ArrayObjectAdapter;

import com.prinolix.utils.VodTagHelper;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.concurrent.LinkedBlockingQueue;

import org.mozilla.javascript.Context;
import org.mozilla.javascript.ContextAction;
import org.mozilla.javascript.JavaAdapter;
import org.mozilla.javascript.Script;
import org.mozilla.javascript.tools.shell.Global;

import core.MovieTagEncoder;

public final class TaskDispatcher implements Consumer, ObservableOnSubscribe, ContextAction {
    public final int kind;
    public final Object payload;

    public TaskDispatcher(@NonNull Object shared, int op) {
        kind = op;
        payload = shared;
    }

    @SuppressWarnings("unchecked")
    @Override
    public final void subscribe(@NonNull ObservableEmitter emitter) {
        MovieTagEncoder encoder = (MovieTagEncoder) payload;
        VodTagHelper.queryMoviesForObserver(encoder, emitter);
    }

    @SuppressWarnings("unchecked")
    @Override
    public final void accept(@NonNull Object o) throws InterruptedException {
        final int op = kind;
        switch (op) {
            case 0: {
                final LinkedBlockingQueue<Object> queue = (LinkedBlockingQueue<Object>) payload;
                final ArrayList movies = (ArrayList) o;

                // put blocks while the queue is full; HomeActionHandler creates it with capacity 1
                // and takes the list from it.
                queue.put(movies);
            }
            return;
            case 1: {
                final HomeExFragment frag = (HomeExFragment) payload;
                final ArrayObjectAdapter adapter = (ArrayObjectAdapter) o;
                // The inner adapter is set before the wrapper is attached to the grid.
                frag.bottomAdapter.setAdapter(adapter);
                frag.moviesGrid.setAdapter(frag.bottomAdapter);
            }
            return;
            case 2: {
                final HomeFragment frag = (HomeFragment) payload;

                final ArrayObjectAdapter adapter = (ArrayObjectAdapter) o;
                // Same order as kind 1, for HomeFragment's row adapter and grid.
                frag.rowAdapter.setAdapter(adapter);
                frag.gridView.setAdapter(frag.rowAdapter);
            }
            return;
            default: {
                final VoiceResultFragment frag = (VoiceResultFragment) payload;

                final Throwable err = (Throwable) o;
                // The error branch hides loading and cancels the pending request.
                frag.hideLoading();
                frag.cancelPendingRequest();
            }
        }
    }

    @Override
    public final Object run(final Context cx) {
        switch (kind) {
            case 6: {
                Script s = (Script) payload;
                return JavaAdapter.runScript(s);
            }
            default: {
                Global g = (Global) payload;
                final Context context = cx;
                // The Global scope is set up on the Context passed to run, and nothing is
                // returned.
                g.init(context);
                return null;
            }
        }
    }

}
