/*
 * Lets the user pick hardware or software decoding for the player. It reuses the switch-mode
 * layout with decoding texts. onCreate reads the current choice from a PlayerOptions built on the
 * dialog's context, marks that row's image and posts a DecodeRowFocuser to focus it. A click
 * writes the choice back through the same PlayerOptions and dismisses. onStop breaks the
 * listener's link to the dialog so late clicks are ignored.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.player.PlayerOptions;

import dream.tube.R;

public final class SwitchDecodeDialog extends Dialog {

    public RelativeLayout hardRoot;
    public RelativeLayout softRoot;
    public ImageView hardImg;
    public ImageView softImg;
    public ModeClickListener clickListener;

    public PlayerOptions decodeConfig;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.personnal_center_switch_mode);

        // Created on each onCreate, and the click listener writes through this same instance.
        this.decodeConfig = new PlayerOptions(SwitchDecodeDialog.this.getContext());
        this.hardRoot = findViewById(R.id.hard);
        this.softRoot = findViewById(R.id.soft);
        this.hardImg = findViewById(R.id.hard_img);
        this.softImg = findViewById(R.id.soft_img);

        ((TextView)findViewById(R.id.prompt)).setText(R.string.switch_decode_prompt);
        ((TextView)findViewById(R.id.hard_text)).setText(R.string.hard_decode);
        ((TextView)findViewById(R.id.soft_text)).setText(R.string.soft_decode);

        clickListener = new ModeClickListener(this);
        hardRoot.setOnClickListener(clickListener);
        softRoot.setOnClickListener(clickListener);

        if( decodeConfig.isHardDecode() ) {
            hardImg.setVisibility(View.VISIBLE);
            softImg.setVisibility(View.INVISIBLE);
            // Focus is posted rather than requested directly, so it runs from the message queue
            // after onCreate returns. Kind 0 targets hardRoot and kind 1 targets softRoot.
            hardRoot.post(new DecodeRowFocuser(this,0));
        }else{
            hardImg.setVisibility(View.INVISIBLE);
            softImg.setVisibility(View.VISIBLE);
            softRoot.post(new DecodeRowFocuser(this,1));
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (null != clickListener) {
            clickListener.dialog = null;
            clickListener = null;
        }
    }

    public SwitchDecodeDialog(Context context) {
        super(context, R.style.Dialog);
    }

    public static final class ModeClickListener implements android.view.View.OnClickListener {

        public SwitchDecodeDialog dialog;

        public ModeClickListener(SwitchDecodeDialog dialog) {
            this.dialog = dialog;
        }

        @Override
        public void onClick(final View view) {
            if (null == dialog) {
                return;
            }

            // Any view other than hardRoot counts as not hard; only the two rows carry this
            // listener.
            final boolean hardDecode = view == dialog.hardRoot ;

            dialog.decodeConfig.setHardDecode(hardDecode);
            dialog.decodeConfig.setSoftDecode(hardDecode);
            dialog.decodeConfig.setDecodeMode(hardDecode);
            dialog.dismiss();
        }
    }

}
