/*
 * Shows the personal center page: eight tiles animated on focus that, on click, open a dialog,
 * another page, system settings or a background memory clean. onCreate builds a shared click
 * listener, a shared focus listener and a FocusAnimator holding an enlarge and a shrink animation.
 * onCreateView inflates the layout once, attaches both listeners to every tile and queues a
 * DelayedAction on the last focused tile. The memory clean runs off the main thread and reports
 * back on it through ClearMemoryTipShower. releaseResources unregisters the page from the
 * PageStack and disposes the clean.
 */
package app.home;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentActivity;

import com.linklib.utils.Utils;
import com.models.vod.base.BaseActivity;

import dream.tube.R;

import app.anim.FocusAnimator;
import base.BaseFragment;
import app.dialog.RechargeDialog;
import app.dialog.SwitchDecodeDialog;
import app.dialog.SwitchModeDialog;
import app.dialog.UpdateDialog;
import actions.DelayedAction;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.internal.disposables.DisposableHelper;
import io.reactivex.internal.functions.Functions;
import io.reactivex.internal.observers.LambdaObserver;
import io.reactivex.internal.operators.observable.ObservableCreate;
import io.reactivex.schedulers.Schedulers;

public class PersonalCenterFragment extends BaseFragment {

	public ClickListener clickListener;
	public FocusListener focusListener;
	/**
	 * Tile to come back to; it is set on each click and defaults to the recharge tile the first
	 * time the view is built.
	 */
	public View lastFocusedView;

	public FocusAnimator focusAnimator;

	// rechargeView, historyView, collectView, networkView, cleanView, updateView, decodeView, modeView

	public RelativeLayout rechargeView;
	public RelativeLayout historyView;
	public RelativeLayout collectView;
	public RelativeLayout networkView;
	public RelativeLayout cleanView;
	public RelativeLayout updateView;
	public RelativeLayout decodeView;
	public RelativeLayout modeView;

	/**
	 * Disposable for the running memory clean, kept so a new click or releaseResources can dispose
	 * it.
	 */
	public LambdaObserver cleanSubscription;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		clickListener = new ClickListener(this);
		focusListener = new FocusListener(this);

		// Both animations last 300 ms and overshoot with tension 6, so gaining focus briefly
		// scales past 1.2 before settling and losing focus dips below 1.0 before returning. No
		// target is set here; only the values are configured.
		int animDuration = 300;
		OvershootInterpolator interpolator = new OvershootInterpolator(6f);

		ObjectAnimator enlargeAnim = new ObjectAnimator();
		enlargeAnim.setDuration(animDuration);
		enlargeAnim.setInterpolator(interpolator);
		enlargeAnim.setValues(PropertyValuesHolder.ofFloat("scaleX", 1.2f),
				PropertyValuesHolder.ofFloat("scaleY", 1.2f));

		ObjectAnimator shrinkAnim = new ObjectAnimator();
		shrinkAnim.setDuration(animDuration);
		shrinkAnim.setInterpolator(new OvershootInterpolator(6f));
		shrinkAnim.setValues(PropertyValuesHolder.ofFloat("scaleX", 1.0f),
				PropertyValuesHolder.ofFloat("scaleY", 1.0f));

		focusAnimator = new FocusAnimator();
		focusAnimator.enlargeAnim = enlargeAnim;
		focusAnimator.shrinkAnim = shrinkAnim;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {

		// The layout is inflated and the tiles are wired only once; a reused rootView keeps its
		// listeners.
		if (rootView == null) {
			rootView = (ViewGroup) inflater.inflate(R.layout.personnal_center_page_layout, container, false);

			rechargeView = rootView.findViewById(R.id.personnal_center_page_recharge_v);
			historyView = rootView.findViewById(R.id.personnal_center_page_history_v);
			collectView = rootView.findViewById(R.id.personnal_center_page_collect_v);
			networkView = rootView.findViewById(R.id.personnal_center_page_network_v);
			cleanView = rootView.findViewById(R.id.personnal_center_page_clean_v);
			updateView = rootView.findViewById(R.id.personnal_center_page_update_v);
			decodeView = rootView.findViewById(R.id.personnal_center_page_decode_v);
			modeView = rootView.findViewById(R.id.personnal_center_page_mode_v);

			// One listener serves all tiles and tells them apart by view identity.
			rechargeView.setOnClickListener(clickListener);
			historyView.setOnClickListener(clickListener);
			collectView.setOnClickListener(clickListener);
			networkView.setOnClickListener(clickListener);
			cleanView.setOnClickListener(clickListener);
			updateView.setOnClickListener(clickListener);
			decodeView.setOnClickListener(clickListener);
			modeView.setOnClickListener(clickListener);

			rechargeView.setOnFocusChangeListener(focusListener);
			historyView.setOnFocusChangeListener(focusListener);
			collectView.setOnFocusChangeListener(focusListener);
			networkView.setOnFocusChangeListener(focusListener);
			cleanView.setOnFocusChangeListener(focusListener);
			updateView.setOnFocusChangeListener(focusListener);
			decodeView.setOnFocusChangeListener(focusListener);
			modeView.setOnFocusChangeListener(focusListener);

		}

		if (lastFocusedView == null) {
			lastFocusedView = rechargeView;
		}
		// Posting runs the action after the current layout pass, once the tile is attached.
		lastFocusedView.post(new DelayedAction(this, 19));

		return rootView;
	}

	@Override
	public void releaseResources() {
		// Runs before the disposals and listener clearing, which null back-references so later
		// callbacks return early.
		core.PageStack.getInstance().unregister(this);
		if (cleanSubscription != null) {
			DisposableHelper.dispose(cleanSubscription);
			cleanSubscription = null;
		}
		if (clickListener != null) {
			clickListener.fragment = null;
			clickListener = null;
		}
		if (focusListener != null) {
			focusListener.fragment = null;
			focusListener = null;
		}
	}

	@Override
	public void stopUpdates() {
	}

	@Override
	public void onPagePause() {
		hookCalled = true;
	}

	@Override
	public void onPageStart() {
		hookCalled = true;
	}

	@Override
	public void onPageResume() {
		super.onPageResume();
	}

	public static final class ClickListener implements View.OnClickListener {

		public PersonalCenterFragment fragment;

		public ClickListener(PersonalCenterFragment fragment) {
			this.fragment = fragment;
		}

		@Override
		public void onClick(View v) {
			PersonalCenterFragment parent = fragment;
			if (parent == null) {
				return;
			}
			// The clicked tile is recorded before dispatch, so coming back from a dialog or page
			// restores focus to it.
			parent.lastFocusedView = v;

			if (v == parent.rechargeView) {
				// Dialogs are built on the host activity; the page-changing branches also require
				// that activity to be a BaseActivity.
				FragmentActivity activity = parent.hostActivity();
				new RechargeDialog(activity).show();
			}
			else if (v == parent.historyView) {
				BaseActivity activity = (BaseActivity) parent.hostActivity();
				// The history and collect tiles open the same fragment with different arguments.
				activity.changeFragmentAnim(new FavHistoryFragment(1));
			}
			else if (v == parent.collectView) {
				BaseActivity activity = (BaseActivity) parent.hostActivity();
				activity.changeFragmentAnim(new FavHistoryFragment(2));
			}
			else if (v == parent.networkView) {
				// The TV settings app is tried first; if startApp reports failure, the generic
				// system settings screen opens instead.
				if (!Utils.startApp(v.getContext(), "com.android.tv.settings",
						"com.android.tv.settings.MainSettings")) {
					Intent intent = new Intent(Settings.ACTION_SETTINGS);
					v.getContext().startActivity(intent);
				}
			}
			else if (v == parent.cleanView) {
				// A previous clean is disposed first, so repeated clicks keep only the latest and
				// show a single tip.
				if (parent.cleanSubscription != null) {
					DisposableHelper.dispose(parent.cleanSubscription);
					parent.cleanSubscription = null;
				}
				// MemoryCleaner runs on the io pool, and its result reaches ClearMemoryTipShower
				// on the main thread.
				Observable observable = new ObservableCreate<>(new MemoryCleaner(parent))
						.subscribeOn(Schedulers.io())
						.observeOn(AndroidSchedulers.mainThread());
				LambdaObserver observer = new LambdaObserver<>(new ClearMemoryTipShower(parent), Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION, Functions.emptyConsumer());
				observable.subscribe(observer);
				parent.cleanSubscription = observer;
			}
			else if (v == parent.updateView) {
				FragmentActivity activity = parent.hostActivity();
				new UpdateDialog(activity).show();
			}
			else if (v == parent.decodeView) {
				FragmentActivity activity = parent.hostActivity();
				new SwitchDecodeDialog(activity).show();
			}
			else if (v == parent.modeView) {
				FragmentActivity activity = parent.hostActivity();
				new SwitchModeDialog(activity).show();
			}
		}
	}

	public static final class FocusListener implements View.OnFocusChangeListener {

		public PersonalCenterFragment fragment;

		public FocusListener(PersonalCenterFragment fragment) {
			this.fragment = fragment;
		}

		@Override
		public void onFocusChange(View v, boolean hasFocus) {
			PersonalCenterFragment parent = fragment;
			if (parent == null) {
				return;
			}
			// All tiles share the one FocusAnimator, which receives the view and whether it gained
			// or lost focus.
			parent.focusAnimator.animate(v, hasFocus);
		}
	}
}
