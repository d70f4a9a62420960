/*
 * Base activity that wraps its context with LocaleContextWrapper before creation, rescales display
 * resources on every getResources call, and routes onStop and onDestroy through guarded execStop
 * and execDestroy. The lifecycle callbacks are final, so subclasses hook in by overriding
 * execExStop and execExDestroy. onStart clears the stop flag so the stop hook can run once per
 * start–stop cycle, while the destroy flag is never cleared.
 */
package com.renbevia;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import display.DisplayUtils;
import locale.LocaleContextWrapper;

public class BaseActivity extends FragmentActivity {

    private static final String TAG = "BaseActivity";
    private boolean actRestarted = false;
    public boolean execDestroyed = false, execStoped = false;    //保证销毁方法只执行一次

    @Override
    public Resources getResources() {
        Resources resources = super.getResources();
        // 以1080的屏幕高度为基准缩放显示
        DisplayUtils.setDisplayScale(resources
                , resources.getDisplayMetrics().heightPixels * 72.0f / 1080);
        return resources;
    }


    public void execExDestroy(){}
    /**
     * Public so it can be called before onDestroy; the flag then makes the later call from
     * onDestroy do nothing.
     */
    public void execDestroy(){
        if (execDestroyed) return;
        execDestroyed = true;
        execExDestroy();
    }
    public void execExStop(){}
    public void execStop(){
        if (execStoped) return;
        execStoped = true;
        execExStop();
    }
    @Override
    public final void onPause() {
        super.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        execDestroy();
    }

    @Override
    public final void onStart() {
        super.onStart();
        execStoped = false;
    }
    @Override
    public final void onStop() {
        super.onStop();
        execStop();
    }
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    /**
     * 该方法在调用onCreate()之前调用
     */
    @Override
    public final void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleContextWrapper.wrap(newBase));
    }
    public boolean isActRestarted() {
        return actRestarted;
    }

    public void setActRestarted(boolean actRestarted) {
        this.actRestarted = actRestarted;
    }
}
