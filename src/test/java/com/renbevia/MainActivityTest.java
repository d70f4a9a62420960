package com.renbevia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.home.LoginFragment;
import core.EventBus;
import dream.tube.StartApp;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Test
    public void startsOnTheLoginPageWithTheUnpaidAccountsExpiry() throws Exception {
        System.setProperty("dreamtube.server", "http://127.0.0.1:" + StubServer.start());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.RECORD_AUDIO);
        Robolectric.buildActivity(MainActivity.class).setup();
        StartApp.settle(3000);

        LoginFragment login = (LoginFragment) EventBus.getInstance().getTopFragment();
        assertEquals(View.VISIBLE, login.errorLayout.getVisibility());
        assertTrue(login.errorText.getText().toString().contains("1002"));
        assertEquals(View.VISIBLE, login.expireInputView.getVisibility());
        StubServer.stop();
    }
}
