package app.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.provider.Settings;
import android.view.KeyEvent;
import android.widget.TextView;

import com.linklib.utils.AppAdapter;
import com.renbevia.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import app.dialog.RechargeDialog;
import app.dialog.RechargeImplDialog;
import app.dialog.SwitchDecodeDialog;
import app.dialog.SwitchModeDialog;
import app.player.PlayerOptions;
import core.PageStack;
import dream.tube.AppRun;
import dream.tube.R;
import stubserver.StubServer;

/** The personal centre, opened from the home page's button, with its tiles and dialogs. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television")
public class PersonalCenterFragmentTest {
    MainActivity activity;
    PersonalCenterFragment centre;

    @Before
    public void open() throws Exception {
        activity = AppRun.start(true);
        ((HomeExFragment) PageStack.getInstance().getTopFragment()).personalCenterView.performClick();
        AppRun.settle(1500);
        centre = (PersonalCenterFragment) PageStack.getInstance().getTopFragment();
    }

    @After
    public void stop() {
        AppAdapter.Ins().saveInt(activity.getString(R.string.module_view_mode), 1);
        StubServer.stop();
    }

    @Test
    public void aRechargeCardIsRefusedAndTheErrorShows() throws Exception {
        centre.rechargeView.performClick();
        AppRun.settle(500);
        ((RechargeDialog) ShadowDialog.getLatestDialog()).rechargeRoot.performClick();
        AppRun.settle(500);
        RechargeImplDialog dialog = (RechargeImplDialog) ShadowDialog.getLatestDialog();
        dialog.codeEdit.setText("1234");
        dialog.passwdEdit.setText("5678");
        dialog.ensureView.performClick();
        AppRun.settle(3000);
        assertTrue(dialog.isShowing());
        assertTrue(dialog.promptView.getText().toString().contains("1003"));
    }

    @Test
    public void theDecodeDialogKeepsTheChosenDecoder() throws Exception {
        centre.decodeView.performClick();
        AppRun.settle(500);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((SwitchDecodeDialog) dialog).hardRoot.performClick();
        AppRun.settle(300);
        assertFalse(dialog.isShowing());
        assertTrue(new PlayerOptions(activity).isHardDecode());
    }

    @Test
    public void theSimpleModeMakesHomeFragmentTheHomePage() throws Exception {
        centre.modeView.performClick();
        AppRun.settle(500);
        ((SwitchModeDialog) ShadowDialog.getLatestDialog()).softRoot.performClick();
        AppRun.settle(300);
        AppRun.start(true);
        HomeFragment home = (HomeFragment) PageStack.getInstance().getTopFragment();
        assertEquals("Version 1.0", home.versionView.getText().toString());
        assertTrue(HomeExFragmentTest.texts(home.gridView).contains("|电影|"));
    }

    @Test
    public void historyAndFavouriteTilesOpenTheirLists() throws Exception {
        centre.historyView.performClick();
        AppRun.settle(1500);
        assertEquals(1, ((FavHistoryFragment) PageStack.getInstance().getTopFragment()).type);
        AppRun.press(activity, KeyEvent.KEYCODE_BACK);
        AppRun.settle(1000);
        centre.collectView.performClick();
        AppRun.settle(1500);
        assertEquals(2, ((FavHistoryFragment) PageStack.getInstance().getTopFragment()).type);
    }

    @Test
    public void theNetworkTileOpensTheSettingsOnABoxWithoutTheTvSettingsApp() throws Exception {
        // Only the generic settings app is there, and starting what is not there fails.
        shadowOf(activity.getApplication()).checkActivities(true);
        ComponentName settings = new ComponentName("com.android.settings", "com.android.settings.Settings");
        IntentFilter filter = new IntentFilter(Settings.ACTION_SETTINGS);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(settings);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(settings, filter);
        centre.networkView.performClick();
        assertEquals(Settings.ACTION_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void theUpdateTileSaysLatestOrOffersTheNewVersion() throws Exception {
        centre.updateView.performClick();
        AppRun.settle(1000);
        Dialog tile = ShadowDialog.getLatestDialog();
        assertEquals("Installed version: 1.0, the latest",
                ((TextView) tile.findViewById(R.id.update_dialog_version_v)).getText().toString());
        tile.dismiss();
        StubServer.release(2, "2.0");
        centre.updateView.performClick();
        AppRun.settle(1000);
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.update_or_not), shadowOf(prompt).getMessage().toString());
    }
}
