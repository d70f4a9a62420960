/*
 * Shows the exit confirmation layout. Both its exit view and the Back key lead to
 * PageNavigator.requestExit with the application context from AppMain. onCreate wires one
 * ExitClickListener, and onStop cuts that listener's link to the dialog so clicks arriving after
 * stop do nothing.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import app.main.PageNavigator;

import com.utils.AppMain;

import dream.tube.R;

/**
 * Exit confirmation. The exit button dismisses the dialog, then makes the same
 * PageNavigator.requestExit call that Back makes.
 */
public final class ExitDialog extends Dialog {
	public ExitClickListener clickListener;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.exit_dialog_layout);

		// Only the exit view gets the listener. The listener keeps a reference to the dialog so
		// onStop can null that link.
		this.clickListener = new ExitClickListener(this);
		this.findViewById(R.id.exit_dialog_exit_v).setOnClickListener(clickListener);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
      // Back makes the PageNavigator.requestExit call before normal Back handling, which still runs.
      if( KeyEvent.KEYCODE_BACK == keyCode ){
         PageNavigator.requestExit(AppMain.ctx());
      }
      return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onStop() {
		// Clearing both references makes any later click return early in onClick and lets the
		// dialog be released.
		super.onStop();
		if (this.clickListener != null) {
			this.clickListener.dialog = null;
			this.clickListener = null;
		}
	}

	public ExitDialog(Context context) {
		super(context, R.style.Dialog);
	}

	public static final class ExitClickListener implements android.view.View.OnClickListener {
		public ExitDialog dialog;

		public ExitClickListener(ExitDialog dialog) {
			this.dialog = dialog;
		}

		@Override
		public void onClick(View view){
			// Null after onStop, so clicks on a stopped dialog are ignored.
			if (dialog == null) {
				return;
			}
			// Any click dismisses the dialog; only the exit view's id also asks to exit.
			this.dialog.dismiss();
			if (R.id.exit_dialog_exit_v == view.getId()) {
				PageNavigator.requestExit(AppMain.ctx());
			}
		}
	}

}
