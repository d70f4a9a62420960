/*
 * Robolectric test of the recharge flow from the home screen: it opens the personal centre, clicks
 * its recharge entry, checks that the transfer row holds the focus, clicks it and decodes the QR
 * code the next dialog shows. AppRun.settle lets time pass between steps so each page can open,
 * and AppRun.stop ends the run after the test.
 */
package app.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.linklib.utils.NetType;
import com.renbevia.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.home.PersonalCenterFragment;
import core.PageStack;
import dream.tube.AppRun;
import dream.tube.R;

@RunWith(RobolectricTestRunner.class)
public class RechargeDialogTest {
    @After
    public void stop() {
        AppRun.stop();
    }

    @Test
    public void transferRowShowsTheServersQrCode() throws Exception {
        // Drops any PageStack instance kept from an earlier test before the app starts.
        PageStack.instance = null;
        MainActivity a = AppRun.start(true);
        a.findViewById(R.id.home_ex_layout_personal_center_v).performClick();
        AppRun.settle(1000);
        ((PersonalCenterFragment) PageStack.getInstance().getTopFragment()).rechargeView.performClick();
        AppRun.settle(300);
        RechargeDialog recharge = (RechargeDialog) ShadowDialog.getLatestDialog();
        assertTrue(recharge.transferRoot.isFocused());
        recharge.transferRoot.performClick();
        AppRun.settle(2000);
        QrCodeDialog qr = (QrCodeDialog) ShadowDialog.getLatestDialog();
        // The dialog's bitmap is read as ARGB pixels and decoded with ZXing's QR reader, so the
        // check is on the encoded text and not on the image.
        Bitmap code = ((BitmapDrawable) qr.imageView.getDrawable()).getBitmap();
        int[] pixels = new int[code.getWidth() * code.getHeight()];
        code.getPixels(pixels, 0, code.getWidth(), 0, 0, code.getWidth(), code.getHeight());
        String text = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(code.getWidth(), code.getHeight(), pixels)))).getText();
        // The text must end in the recharge path with this device's Ethernet MAC as the query
        // value; on failure the decoded text is the message.
        assertTrue(text, text.endsWith("/api/user/recharge?mac=" + NetType.ETH.getMac(a)));
        // The code bitmap is made as wide as the image view is tall.
        assertEquals(qr.imageView.getHeight(), code.getWidth());
    }
}
