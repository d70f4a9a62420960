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
 * accessors below; the lifecycle calls the hooks that pages override:
 * create onPageCreate, view onPageCreateView, start onPageStart, resume onPageResume, pause
 * onPagePause and stopUpdates, stop onPageHidden, onLoadingStop and onPageClose, destroy
 * releaseResources, onPageRelease and onReleaseView, detach onPageDetach.
 */
public class BaseFragment extends Fragment {

    /** Result key: a page above hands its result back to the page that listens under it. */
    public static final String RESULT_KEY = "KEY_CALLBACK_FAV_HISTORY";

    public ViewGroup rootView;
    /** Set by pages where the framework's super call was folded away. */
    public boolean hookCalled;
    public boolean called;
    public boolean paused;
    public boolean needsReload;
    /** True while the page is started. */
    public boolean pageStarted;
    /** Read by callers as the page state; not kept up to date. */
    public int pageState;

    public final FragmentActivity hostActivity() {
        return getActivity();
    }

    public final Context hostContext() {
        return getContext();
    }

    public final Resources hostResources() {
        return getResources();
    }

    public final String hostString(int id, Object... args) {
        return getString(id, args);
    }

    public final FragmentManager parentManager() {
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
        onPageCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return onPageCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
        pageStarted = true;
        onPageStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        paused = false;
        onPageResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        paused = true;
        onPagePause();
        stopUpdates();
    }

    @Override
    public void onStop() {
        super.onStop();
        pageStarted = false;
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
        onPageDetach();
    }

    public void onPageCreate(Bundle savedInstanceState) {
    }

    public View onPageCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    public void onPageStart() {
    }

    public void onPageResume() {
    }

    public void onPagePause() {
    }

    public void onPageDetach() {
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
