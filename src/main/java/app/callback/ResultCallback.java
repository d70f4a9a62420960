package app.callback;

import android.util.SparseArray;

import epg.EpgItem;

public interface ResultCallback {
    void deliver(SparseArray<EpgItem> result);
}
