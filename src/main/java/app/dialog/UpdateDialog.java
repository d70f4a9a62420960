package app.dialog;

import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.linklib.utils.Utils;

import dream.tube.R;

/**
 * The personal center's update tile: shows the installed version. A new version, when the account
 * service offers one, comes through MainActivity's install prompt instead. OK closes it.
 */
public final class UpdateDialog extends android.app.Dialog {

    public UpdateDialog(Context context) {
        super(context, R.style.Dialog);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.update_dialog_layout);
        ((TextView) findViewById(R.id.update_dialog_version_v))
                .setText(getContext().getString(R.string.update_version_fmt, Utils.getVerName(getContext())));
        findViewById(R.id.update_dialog_ok_v).setOnClickListener(v -> dismiss());
    }
}
