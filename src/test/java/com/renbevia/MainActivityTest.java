package com.renbevia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.home.LoginFragment;
import core.EventBus;
import dream.tube.AppRun;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Test
    public void startsOnTheLoginPageWithTheUnpaidAccountsExpiry() throws Exception {
        AppRun.start(false);

        LoginFragment login = (LoginFragment) EventBus.getInstance().getTopFragment();
        assertEquals(View.VISIBLE, login.errorLayout.getVisibility());
        assertTrue(login.errorText.getText().toString().contains("1002"));
        assertEquals(View.VISIBLE, login.expireInputView.getVisibility());
        StubServer.stop();
    }
}
