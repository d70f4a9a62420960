package app.dialog;

import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.linklib.utils.Utils;

import config.AppConfig;
import dream.tube.R;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * The personal center's update tile: shows the installed version and asks the server for a newer
 * one. A newer one is downloaded and comes through MainActivity's install prompt instead (this
 * dialog closes); else it says the installed version is the latest. OK closes it.
 */
public final class UpdateDialog extends android.app.Dialog {

    public UpdateDialog(Context context) {
        super(context, R.style.Dialog);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.update_dialog_layout);
        TextView versionView = findViewById(R.id.update_dialog_version_v);
        versionView.setText(getContext().getString(R.string.update_version_fmt, Utils.getVerName(getContext())));
        findViewById(R.id.update_dialog_ok_v).setOnClickListener(v -> dismiss());
        Observable.fromCallable(AppConfig.getInstance()::checkUpdate)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(found -> {
                    if (found) {
                        dismiss();
                    } else {
                        versionView.setText(getContext().getString(R.string.update_latest_fmt, Utils.getVerName(getContext())));
                    }
                });
    }
}
