/*
 * Lets the user pick between two view modes, stored as an int through AppAdapter under the key
 * from R.string.module_view_mode. It uses the same layout as SwitchDecodeDialog but keeps the
 * layout's own texts. onCreate marks and focuses the row for the saved mode through a posted
 * ModeRowFocuser. A click saves 1 for the hard row or 2 for the soft row, updates the marks, shows
 * a toast and dismisses.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.linklib.utils.AppAdapter;
import com.utils.AppMain;

import display.DisplayUtils;

import dream.tube.R;

public final class SwitchModeDialog extends Dialog {

    public RelativeLayout hardRoot;
    public RelativeLayout softRoot;
    public ImageView hardImg;
    public ImageView softImg;
    public ModeClickListener clickListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.personnal_center_switch_mode);

        this.hardRoot = findViewById(R.id.hard);
        this.softRoot = findViewById(R.id.soft);
        this.hardImg = findViewById(R.id.hard_img);
        this.softImg = findViewById(R.id.soft_img);

        this.clickListener = new ModeClickListener(this);
        this.hardRoot.setOnClickListener(clickListener);
        this.softRoot.setOnClickListener(clickListener);

        final Context ctx = SwitchModeDialog.this.getContext();
        final AppAdapter adapter = AppAdapter.Ins();
        final int viewMode = adapter.getInt(ctx.getString(R.string.module_view_mode));
        // Only 2 selects the soft row. A stored 1, any other value, or whatever getInt returns
        // when nothing is saved all show the hard row.
        if( viewMode != 2 ) {
            hardImg.setVisibility(View.VISIBLE);
            softImg.setVisibility(View.INVISIBLE);
            // ModeRowFocuser kind 1 focuses hardRoot and kind 0 focuses softRoot, the reverse of
            // DecodeRowFocuser's numbering.
            hardRoot.post(new ModeRowFocuser(this,1));
        }else{
            hardImg.setVisibility(View.INVISIBLE);
            softImg.setVisibility(View.VISIBLE);
            softRoot.post(new ModeRowFocuser(this,0));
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

    public SwitchModeDialog(Context context) {
        super(context, R.style.Dialog);
    }

    public static final class ModeClickListener implements android.view.View.OnClickListener {

        public SwitchModeDialog dialog;

        public ModeClickListener(SwitchModeDialog dialog) {
            this.dialog = dialog;
        }

        @Override
        public void onClick(final View view) {
            if ( null == dialog) {
                return;
            }
            // The saved values round-trip with onCreate: choosing soft stores 2, which the next
            // onCreate reads back as the soft row.
            if ( dialog.hardRoot == view ) {
                dialog.hardImg.setVisibility(View.VISIBLE);
                dialog.softImg.setVisibility(View.INVISIBLE);
                AppAdapter.Ins().saveInt(view.getContext().getString(R.string.module_view_mode),1);
            } else if ( dialog.softRoot == view ) {
                dialog.hardImg.setVisibility(View.INVISIBLE);
                dialog.softImg.setVisibility(View.VISIBLE);
                AppAdapter.Ins().saveInt(view.getContext().getString(R.string.module_view_mode),2);
            }
            // The toast is built from the clicked view's context with a custom tips layout, and it
            // shows after either row is clicked.
            final Context ctx = view.getContext();
            final String text = ctx.getString(R.string.mode_seccess);
            AppMain.showToast(ctx,text,R.layout.clear_memory_tips_layout,R.id.clear_memory_tips_text_v,80,0,DisplayUtils.dpToPx(30.0F),0);
            dialog.dismiss();
        }
    }

}
