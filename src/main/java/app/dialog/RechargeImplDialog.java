/*
 * Collects an account and a password and passes them to AppConfig.login when both are non-empty.
 * The outcome arrives through a PayListener registered with AppConfig in onCreate. onPay moves the
 * boolean result to the main thread and hands it to LoginResultConsumer, which dismisses on
 * success or shows the server error. onStop unregisters the listener and nulls both listeners'
 * links to the dialog, so callbacks that still arrive return early.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.linklib.listeners.OnSimpleActListener;

import config.AppConfig;
import io.reactivex.internal.functions.Functions;
import io.reactivex.internal.observers.LambdaObserver;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import dream.tube.R;

import disposables.DisposableHelper;

public final class RechargeImplDialog extends Dialog {
	public TextView promptView;
	public EditText codeEdit;
	public EditText passwdEdit;
	public TextView cancelView;
	public TextView ensureView;
	public ClickListener clickListener;
	public PayListener actListener;
	/**
	 * Observer of the latest result delivery; it is disposed and replaced on each onPay, so at
	 * most one is pending.
	 */
	public LambdaObserver subscription;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.personnal_center_recharge_impl_layout);

		this.promptView = findViewById(R.id.prompt);
		this.codeEdit = findViewById(R.id.edit_code);
		this.passwdEdit = findViewById(R.id.edit_passwd);
		this.cancelView = findViewById(R.id.cancel);
		this.ensureView = findViewById(R.id.ensure);
		clickListener = new ClickListener(this);
		cancelView.setOnClickListener(clickListener);
		ensureView.setOnClickListener(clickListener);

		AppConfig appConfig = AppConfig.getInstance();
		PayListener actListener = new PayListener(this);
		// The field keeps the same instance that is registered, so delActListener in onStop can
		// remove it.
		appConfig.addActListener(this.actListener = actListener);
	}

	@Override
	public void onStop() {
		super.onStop();
		AppConfig appConfig = AppConfig.getInstance();
		// Unregistering comes before the field is cleared, because delActListener needs the
		// registered instance.
		appConfig.delActListener(this.actListener);
		if(actListener != null){
			actListener.dialog = null;
			actListener = null;
		}
		if (this.clickListener != null ) {
			this.clickListener.dialog = null;
			this.clickListener = null;
		}
	}

	public RechargeImplDialog(Context context) {
		super(context, R.style.Dialog);
	}

	public static final class ClickListener implements android.view.View.OnClickListener {

		public RechargeImplDialog dialog;

		public ClickListener(RechargeImplDialog dialog) {
			this.dialog = dialog;
		}

		@Override
		public void onClick(View view){
			if(dialog == null){
				return;
			}
			if(view == dialog.cancelView){
				dialog.dismiss();
			}else if(view == dialog.ensureView){
				final String account = dialog.codeEdit.getText().toString();
				final String passwd = dialog.passwdEdit.getText().toString();
				// An empty account or password sends nothing and changes no prompt.
				if( !TextUtils.isEmpty(account) && !TextUtils.isEmpty(passwd) ){
					AppConfig.getInstance().login(view.getContext(), account, passwd);
				}
			}
		}
	}

	public static final class PayListener extends OnSimpleActListener {

		public RechargeImplDialog dialog;

		public PayListener(RechargeImplDialog dialog) {
			this.dialog = dialog;
		}

		@Override
		public void onPay(boolean paySuccess, String content) {
			if (dialog == null) {
				return;
			}
			final RechargeImplDialog recharge = dialog;
			// Any earlier delivery still queued for the main thread is dropped before the new one
			// is posted, so an older result cannot land after a newer one.
			final LambdaObserver subscribtion = recharge.subscription;
			if ( subscribtion != null) {
				DisposableHelper.dispose(subscribtion);
				recharge.subscription = null;
			}

			// Deliver the result on the main thread and keep the observer for later disposal
			final Observable observable = Observable.just(paySuccess)
					.observeOn(AndroidSchedulers.mainThread());
			// Errors go to the missing-handler default and completion is ignored. Only onNext
			// matters, carrying the single value from just.
			final LambdaObserver observer = new LambdaObserver<>(
					new LoginResultConsumer(recharge),
					Functions.ON_ERROR_MISSING,
					Functions.EMPTY_ACTION, Functions.emptyConsumer());
			observable.subscribe(observer);
			recharge.subscription = observer;
		}
	}

}
