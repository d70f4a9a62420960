package com.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.SeekBar;

import java.util.HashSet;
import java.util.Set;

/**
 * A SeekBar that also moves on the extra keys added to it: a left key steps back like D-pad left, a
 * right key steps on like D-pad right.
 */
public class MSeekBar extends SeekBar {
    private final Set<Integer> exLeftKeys = new HashSet<>();
    private final Set<Integer> exRightKeys = new HashSet<>();

    public MSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addExLeftKey(int keyCode) {
        exLeftKeys.add(keyCode);
    }

    public void addExRightKey(int keyCode) {
        exRightKeys.add(keyCode);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (exLeftKeys.contains(keyCode)) {
            keyCode = KeyEvent.KEYCODE_DPAD_LEFT;
        } else if (exRightKeys.contains(keyCode)) {
            keyCode = KeyEvent.KEYCODE_DPAD_RIGHT;
        }
        return super.onKeyDown(keyCode, event);
    }
}
