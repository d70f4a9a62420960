package app.dialog;

import android.content.Context;
import android.os.Bundle;
import android.widget.ImageView;

import com.google.gson.JsonObject;
import com.linklib.utils.MLog;
import com.linklib.utils.NetType;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import config.AppConfig;
import dream.tube.R;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * Transfer (pay by scan): asks the server for this device's transfer content and shows it as a QR
 * code, drawn by QrCodeRenderer once the image view has its size.
 */
public final class QrCodeDialog extends android.app.Dialog {
    public ImageView imageView;
    public final AtomicReference<String> content = new AtomicReference<>();
    public Disposable subscription;

    public QrCodeDialog(Context context) {
        super(context, R.style.Dialog);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.qr_code_dialog_layout);
        imageView = findViewById(R.id.qr_code_img_v);
        final QrCodeRenderer renderer = new QrCodeRenderer(this);
        // Posted, so it starts after the first layout, when the height is known.
        imageView.post(() -> subscription = Observable.fromCallable(() -> {
                    Map<String, String> params = new HashMap<>();
                    params.put("mac", NetType.ETH.getMac(getContext()));
                    JsonObject reply = AppConfig.getInstance().request("api/user/qr", params);
                    content.set(reply.getAsJsonObject("data").get("content").getAsString());
                    return content.get();
                })
                .flatMap(text -> Observable.create(renderer))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(renderer, e -> MLog.e("QrCodeDialog", "transfer code: " + e)));
    }

    @Override
    public void onStop() {
        super.onStop();
        if (subscription != null) {
            subscription.dispose();
            subscription = null;
        }
    }
}
