package base;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentResultListener;
import androidx.lifecycle.LifecycleOwner;

/**
 * Base of the app's pages. Pages keep their inflated view in rootView across visits and use the
 * short accessors below; the lifecycle calls the hooks that pages override:
 * create B, view C, start J, resume L, pause I and stopUpdates, stop onPageHidden, onLoadingStop
 * and onPageClose, destroy releaseResources, onPageRelease and onReleaseView, detach y.
 */
public class BaseFragment extends Fragment {

    /** Result key: a page above hands its result back to the page that listens under it. */
    public static final String RESULT_KEY = "KEY_CALLBACK_FAV_HISTORY";

    public ViewGroup rootView;
    /** Set by pages where the framework's super call was folded away. */
    public boolean J7;
    public boolean called;
    public boolean paused;
    public boolean needsReload;
    /** True while the page is started. */
    public boolean a8;
    /** Read by callers as the page state; not kept up to date. */
    public int f;

    public final FragmentActivity d() {
        return getActivity();
    }

    public final Context g() {
        return getContext();
    }

    public final Resources p() {
        return getResources();
    }

    public final String t(int id, Object... args) {
        return getString(id, args);
    }

    public final FragmentManager k() {
        return getParentFragmentManager();
    }

    public BaseFragment getResultHost() {
        return this;
    }

    public void listenForResult(LifecycleOwner owner, FragmentResultListener listener) {
        getParentFragmentManager().setFragmentResultListener(RESULT_KEY, owner, listener);
    }

    /** The login token changed: pages re-apply their request headers. */
    public void refresh() {
        refreshHeaders();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        B(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return C(inflater, container, savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
        a8 = true;
        J();
    }

    @Override
    public void onResume() {
        super.onResume();
        paused = false;
        L();
    }

    @Override
    public void onPause() {
        super.onPause();
        paused = true;
        I();
        stopUpdates();
    }

    @Override
    public void onStop() {
        super.onStop();
        a8 = false;
        onPageHidden();
        onLoadingStop();
        onPageClose();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        releaseResources();
        onPageRelease();
        onReleaseView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        y();
    }

    public void B(Bundle savedInstanceState) {
    }

    public View C(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    public void J() {
    }

    public void L() {
    }

    public void I() {
    }

    public void y() {
    }

    public void stopUpdates() {
    }

    public void onPageHidden() {
    }

    public void onLoadingStop() {
    }

    public void onPageClose() {
    }

    public void releaseResources() {
    }

    public void onPageRelease() {
    }

    public void onReleaseView() {
    }

    public void refreshHeaders() {
    }
}
