package com.datas;

import android.graphics.Typeface;

/**
 * One entry of a player option list on the details page (speed, decoder, aspect ratio, subtitle,
 * audio track): the text shown (key), the value it selects (val), its item type and an optional
 * font. Status 0 marks the selected entry, 2 the others.
 */
public class DetailsRvItem {
    private final String key;
    private final String val;
    private final int itemType;
    private final Typeface font;
    private int status = 2;

    public DetailsRvItem(String key, String val, int itemType, Typeface font) {
        this.key = key;
        this.val = val;
        this.itemType = itemType;
        this.font = font;
    }

    public String getKey() {
        return key;
    }

    public String getVal() {
        return val;
    }

    public Typeface getFont() {
        return font;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
