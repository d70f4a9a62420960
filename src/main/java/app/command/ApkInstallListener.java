/*
 * Dialog button handler that installs a given APK file through Utils.installAPKF and then closes
 * the dialog.
 */
package app.command;

import android.content.DialogInterface;

import com.linklib.utils.Utils;
import com.renbevia.MainActivity;

import java.io.File;

public final class ApkInstallListener implements DialogInterface.OnClickListener {
    public final MainActivity activity;
    public final File apkFile;

    public ApkInstallListener(final MainActivity activity, final File apkFile) {
        this.activity = activity;
        this.apkFile = apkFile;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        // The install call comes before dismiss, so the dialog stays open until installAPKF
        // returns.
        Utils.installAPKF(this.activity, "dream.tube.fileprovider", this.apkFile);
        dialog.dismiss();
    }
}
