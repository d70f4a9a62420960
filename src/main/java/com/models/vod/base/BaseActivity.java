/*
 * Base activity for screens built from fragments. Each page swap first hands the fragment to
 * PageStack's post, then replaces whatever is in main_fragment_container, with or without a
 * back-stack entry and animations. The base context is wrapped by LocaleContextWrapper, and
 * resources are rescaled on each getResources call. Teardown goes through two subclass hooks,
 * execExStop and execExDestroy, which the execStoped and execDestroyed flags guard, whether
 * onStop, onDestroy or exitApp reaches them first.
 */
package com.models.vod.base;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.linklib.utils.MLog;

import display.DisplayUtils;

import dream.tube.R;

import base.BaseFragment;

import java.util.List;
import java.util.Objects;

import core.PageStack;
import locale.LocaleContextWrapper;

public class BaseActivity extends FragmentActivity {
    private static final String TAG = "BaseActivity";
    private int containerViewId;//要添加到的容器id
    /**
     * Set by execDestroy before it runs execExDestroy; nothing in this class clears it, so later
     * onDestroy or exitApp calls skip the hook.
     */
    public boolean execDestroyed = false;
    /**
     * True once execExStop has run for the current start; onStart clears it so the next stop runs
     * the hook again.
     */
    public boolean execStoped = false;
    public boolean actRestarted = false;

    /**
     * Final, so subclasses cannot bypass the locale wrapping of the base context.
     */
    @Override
    public final void attachBaseContext(Context newBase) {
        MLog.d(TAG, "attachBaseContext");
        super.attachBaseContext(LocaleContextWrapper.wrap(newBase));
    }

    //变更framgent
    public void changeFragment(BaseFragment fragment) {
        // PageStack gets the fragment before any transaction work, the same as in the other two
        // swap methods.
        PageStack.getInstance().post(fragment);
        FragmentManager manager = getSupportFragmentManager();
        @SuppressLint("ResourceType")
        //Begin a series of edits to fragments inside of this container.
                FragmentTransaction transcation = manager.beginTransaction();
        //add new fragment to the back stack
        transcation.addToBackStack(null);
        transcation.replace(R.id.main_fragment_container, fragment);
        // commitAllowingStateLoss does not throw after the state is saved, but a change made then
        // can be lost if the activity is recreated from saved state.
        transcation.commitAllowingStateLoss();
    }

    /**
     * Always targets main_fragment_container, and sets the four animator ids before replace(...) is
     * called.
     */
    public void changeFragmentAnim(BaseFragment fragment){
        PageStack.getInstance().post(fragment);
        FragmentManager manager = getSupportFragmentManager();
        @SuppressLint("ResourceType")
        FragmentTransaction transcation = manager.beginTransaction();
        // enter, exit, pop enter and pop exit animations
        transcation.setCustomAnimations(R.animator.fragment_open_enter,
                R.animator.fragment_open_exit,
                R.animator.fragment_close_enter,
                R.animator.fragment_close_exit);
        // Custom animations only apply to operations added after setCustomAnimations, so that call
        // must come before replace.
        transcation.replace(R.id.main_fragment_container, fragment);
        transcation.addToBackStack(null);
        transcation.commitAllowingStateLoss();
    }

    //变更framgent
    public void changeFragment(BaseFragment fragment, boolean addToBackStack) {
        PageStack.getInstance().post(fragment);
        FragmentManager manager = getSupportFragmentManager();
        //Begin a series of edits to fragments inside of this container.
        FragmentTransaction transcation = manager.beginTransaction();
        //add new fragment to the back stack
        if (addToBackStack) {
            transcation.addToBackStack(null);
        }
        transcation.replace(R.id.main_fragment_container, fragment);
        transcation.commitAllowingStateLoss();
    }

    //退出应用
    public void exitApp() {
        if (!execStoped) {
            execStoped = true;
            execExStop();
        }
        // If onDestroy runs after exitApp, execDestroy's own flag keeps execExDestroy from running
        // a second time.
        execDestroy();
    }

    /**
     * Subclass hook for stop-time work, since onStop is final. It runs at most once between one
     * onStart and the next.
     */
    public void execExStop() {

    }

    public void execExDestroy() {

    }

    public final void execDestroy() {
        if (execDestroyed) {
            return;
        }
        execDestroyed = true;
        execExDestroy();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // A new instance starts as not restarted; only setActRestarted or a direct write to the
        // public field sets it.
        actRestarted = false;
    }

    @Override
    public void onStart() {
        super.onStart();
        execStoped = false;
    }

    @Override
    public final void onStop() {
        super.onStop();
        if (!execStoped) {
            execStoped = true;
            execExStop();
        }
    }

    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        execDestroy();
    }

    @NonNull
    @Override
    public Resources getResources() {
        Resources resources = super.getResources();
        Objects.requireNonNull(resources, "Argument 'resources' of type Resources (#0 out of 2, zero-based) is marked by @androidx.annotation.NonNull but got null for it");
        // scale relative to a 1280px wide layout
        float resscale = (resources.getDisplayMetrics().widthPixels*72.0f)/1280;
        DisplayUtils.applyDensity(resources, resscale);

        return resources;
    }

    public boolean isActRestarted() {
        return actRestarted;
    }

    public void setActRestarted(boolean actRestarted) {
        this.actRestarted = actRestarted;
    }

    /**
     * Takes the last entry of the manager's fragment list and returns null when the list is empty
     * or that entry is not a BaseFragment, even if earlier entries are.
     */
    public BaseFragment getLastFragment(){
        FragmentManager manager = getSupportFragmentManager();
        List<Fragment> fs = manager.getFragments();
        if(fs != null && !fs.isEmpty()){
            Fragment frag = fs.get(fs.size()-1);
            if(frag instanceof BaseFragment){
                return (BaseFragment)frag;
            }
        }
        return null;
    }
}
