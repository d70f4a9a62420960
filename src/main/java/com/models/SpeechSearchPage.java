/*
 * An activity that turns the search key, or key code 217, into a speech recognition request. The
 * language comes from a stored setting. Every other lifecycle hook it overrides only calls the
 * base class.
 */
package com.models;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;

import app.voice.SpeechManager;

import com.linklib.utils.AppAdapter;
import com.models.vod.base.BaseActivity;

import dream.tube.R;

public class SpeechSearchPage extends BaseActivity {
    private static final String TAG = "SpeechSearchPage";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 相应的键值在这里处理
        if (keyCode == KeyEvent.KEYCODE_SEARCH || keyCode == 217) {// 语音识别
            // When the recognizer is not ready, the key press stops any current speech and starts
            // no recognition.
            if (!SpeechManager.getInstance().isRecognizerReady()) {
                SpeechManager.getInstance().stopSpeaking();
            } else {
                String key = getString(R.string.voice_extra_language);
                String value = AppAdapter.Ins().getStr(key);
                final String[] arr = getResources().getStringArray(R.array.voice_set_val_arr);
                // An empty stored value is replaced by the first array entry and saved back, so
                // later presses read it directly. A value equal to the last entry is passed to
                // startRecognition as null.
                if (TextUtils.isEmpty(value)) {
                    value = arr[0];
                    AppAdapter.Ins().saveStr(key, arr[0]);
                } else if (arr[arr.length - 1].equals(value)) {
                    value = null;
                }
                SpeechManager.getInstance().startRecognition(this, value);
            }
        }

        // The base class still receives every key event, including search, and its result is what
        // this method returns.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void execExDestroy() {
    }

    @Override
    public void execExStop() {
    }

}
