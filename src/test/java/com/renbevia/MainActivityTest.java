/*
 * Starts MainActivity under Robolectric in two situations. With an unpaid account, the login page
 * must show the server's error code and the expiry input. With a permission request answered by
 * denial, the activity must not ask again. Each test stops the server it used at the end.
 */
package com.renbevia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageManager;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.Arrays;

import app.home.LoginFragment;
import core.PageStack;
import dream.tube.AppRun;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Test
    public void startsOnTheLoginPageWithTheUnpaidAccountsExpiry() throws Exception {
        // false starts with an unpaid account, so sign-in fails and LoginFragment stays on top.
        AppRun.start(false);

        LoginFragment login = (LoginFragment) PageStack.getInstance().getTopFragment();
        assertEquals(View.VISIBLE, login.errorLayout.getVisibility());
        assertTrue(login.errorText.getText().toString().contains("1002"));
        assertEquals(View.VISIBLE, login.expireInputView.getVisibility());
        StubServer.stop();
    }

    @Test
    public void permissionsDeniedForGoodAreNotAskedForOverAndOver() throws Exception {
        // The activity is built directly rather than through AppRun, so this test starts the
        // server itself.
        System.setProperty("dreamtube.server", "http://127.0.0.1:" + StubServer.start());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        assertNotNull(asked);
        // denied with "don't ask again": the system would answer a new request at once, denied
        int[] denied = new int[asked.requestedPermissions.length];
        Arrays.fill(denied, PackageManager.PERMISSION_DENIED);
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, denied);
        AppRun.settle(500);
        // The same request object is still the last one, so no new request was made after the
        // denial.
        assertSame(asked, shadowOf(activity).getLastRequestedPermission());
        StubServer.stop();
    }
}
