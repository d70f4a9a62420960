package com.prinolix.helpers;

import android.view.View;

import com.prinolix.db.datas.VodKind;

import dream.tube.R;

/**
 * Helpers for the views of the kind lists.
 */
public class ViewHolderHelper {

    /**
     * Sets the status (0 selected, 2 normal) of the kind a list item shows (its R.id.vh_data tag);
     * its presenter colours the item by it when the item's focus changes.
     */
    public static void changeKindStatusForViewTag(View view, int status) {
        Object kind = view == null ? null : view.getTag(R.id.vh_data);
        if (kind instanceof VodKind) {
            ((VodKind) kind).setStatus(status);
        }
    }
}
