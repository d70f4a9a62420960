/*
 * Builds a square QR code bitmap from QrCodeDialog's content and shows it in the dialog's image
 * view. As an ObservableOnSubscribe, subscribe does the encoding on whatever scheduler it is
 * subscribed on and emits at most one bitmap, never calling onComplete. As a Consumer, accept puts
 * a non-null bitmap into imageView, which touches the view.
 */
package app.dialog;

import android.graphics.Bitmap;

import java.util.EnumMap;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import io.reactivex.functions.Consumer;
import io.reactivex.ObservableEmitter;
import app.qr.HintsHolder;
import io.reactivex.ObservableOnSubscribe;
import com.google.zxing.qrcode.QRCodeWriter;

public final class QrCodeRenderer implements Consumer, ObservableOnSubscribe {
    public final QrCodeDialog owner;

    public QrCodeRenderer(QrCodeDialog owner) {
        this.owner = owner;
    }

    @Override
    public void accept(Object value) {
        Bitmap bitmap = (Bitmap) value;
        if ( null != bitmap) {
            owner.imageView.setImageBitmap(bitmap);
        }
    }

    @Override
    public void subscribe(ObservableEmitter emitter) {
        Bitmap bmp = null;
        final String content = owner.content.get();
        // The view height sets both sides, so the code is square. A height of 0 makes the build
        // fail, and nothing is emitted.
        final int deviceW = owner.imageView.getHeight();
        final EnumMap hintsHolder = HintsHolder.hints;
        try{
            EnumMap hints = HintsHolder.hints;
            // Width and height are the same value, and the loops below read only the first deviceW
            // columns and rows of the returned matrix.
            final BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, deviceW, deviceW,
                    hints);
            int pixelLen = deviceW * deviceW;
            final int[] pixels = new int[pixelLen];
            // Black for set modules, white for the rest
            for (int y = 0; y < deviceW; y++) {
                // Pixels are stored row by row, so pixel (x, y) sits at y * deviceW + x; with
                // deviceW 300, (5, 2) lands at index 605.
                final int yfix = y * deviceW;
                for (int x = 0; x < deviceW; x++) {
                    if (matrix.get(x, y)) {
                        pixels[(yfix + x)] = -16777216;
                    } else {
                        pixels[(yfix + x)] = -1;
                    }
                }
            }

            // ARGB_8888 keeps the full int colours written above, and the stride of deviceW
            // matches that row layout.
            bmp = Bitmap.createBitmap(deviceW, deviceW, Bitmap.Config.ARGB_8888);
            bmp.setPixels(pixels, 0, deviceW, 0, 0, deviceW, deviceW);
        } catch (Exception e) {
            e.printStackTrace();
            bmp = null;
        }
        if (bmp != null) emitter.onNext(bmp);
    }
}
