/*
 * Offers two choices, transfer and recharge. A click on either opens the matching follow-up dialog
 * on the hosting Activity, QrCodeDialog or RechargeImplDialog, then dismisses this one. At
 * creation the transfer row's image is visible and the recharge row's is hidden, and a
 * DelayedAction built with this dialog and code 21 is posted to the transfer image. onStop
 * detaches the click listener so later clicks are ignored.
 */
package app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import actions.DelayedAction;

import dream.tube.R;

import java.util.Objects;

public final class RechargeDialog extends Dialog {
	public RelativeLayout transferRoot;
	public RelativeLayout rechargeRoot;
	public ImageView transferImg;
	public ImageView rechargeImg;
	public RechargeClickListener clickListener;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.setContentView(R.layout.personnal_center_recharge_layout);

		this.transferRoot = findViewById(R.id.personal_center_recharge_btn_transfer_root_v);
		this.rechargeRoot = findViewById(R.id.personal_center_recharge_btn_recharge_root_v);
		this.transferImg = findViewById(R.id.personal_center_recharge_btn_transfer_img_v);
		this.rechargeImg = findViewById(R.id.personal_center_recharge_btn_recharge_img_v);

		// Both rows share this one listener, which tells them apart by comparing the clicked view
		// against the stored roots by identity.
		this.clickListener = new RechargeClickListener(this);
		this.transferRoot.setOnClickListener(clickListener);
		this.rechargeRoot.setOnClickListener(clickListener);

		this.transferImg.setVisibility(View.VISIBLE);
		this.rechargeImg.setVisibility(View.INVISIBLE);
		this.transferImg.post(new DelayedAction(this, 21));
	}

	@Override
	public void onStop() {
		super.onStop();
		if (this.clickListener != null) {
			this.clickListener.dialog = null;
			this.clickListener = null;
		}
	}

	public RechargeDialog(Context context) {
		super(context, R.style.Dialog);
	}

	public static final class RechargeClickListener implements android.view.View.OnClickListener {
		public RechargeDialog dialog;

		public RechargeClickListener(RechargeDialog dialog) {
			this.dialog = dialog;
		}

		@Override
		public void onClick(View view) {
			if (dialog == null) {
				return;
			}

			// Unwrap the themed context to reach the hosting activity
			Context dcontext = dialog.getContext();
			if (dcontext instanceof android.view.ContextThemeWrapper) {
				dcontext = ((android.view.ContextThemeWrapper) dialog.getContext()).getBaseContext();
			}
			Objects.toString(dcontext);
			// If the base context is not an Activity, no follow-up dialog opens, but this dialog
			// is still dismissed below.
			if (dcontext instanceof Activity) {
				if (dialog.transferRoot == view) {
					new QrCodeDialog((Activity) dcontext).show();
				} else if (dialog.rechargeRoot == view) {
					new RechargeImplDialog((Activity) dcontext).show();
				}
			}
			// Dismissal happens for every click that reaches here, whether or not a follow-up was
			// shown.
			dialog.dismiss();
		}
	}

}
