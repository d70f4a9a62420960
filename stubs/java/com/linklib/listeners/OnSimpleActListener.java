// Stand-in for the maker's com.linklib.listeners.OnSimpleActListener: an OnActListener whose events
// do nothing until a subclass overrides them.
package com.linklib.listeners;

import com.linklib.interfaces.OnActListener;

import java.io.File;

public abstract class OnSimpleActListener implements OnActListener {
    @Override
    public void onSuccess() {
    }

    @Override
    public void onFailed() {
    }

    @Override
    public void onToken() {
    }

    @Override
    public void onGetDataOver() {
    }

    @Override
    public void onUpdate(File file, String info) {
    }

    @Override
    public void onPay(boolean paySuccess, String content) {
    }
}
