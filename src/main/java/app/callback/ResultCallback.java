/*
 * Declares one callback that receives EPG items keyed by int.
 */
package app.callback;

import android.util.SparseArray;

import model.EpgItem;

public interface ResultCallback {
    void deliver(SparseArray<EpgItem> result);
}
