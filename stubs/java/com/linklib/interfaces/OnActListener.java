// Stand-in for the maker's com.linklib.interfaces.OnActListener: the account/data events that the
// app's listeners receive.
package com.linklib.interfaces;

import java.io.File;

public interface OnActListener {
    void onSuccess();

    void onFailed();

    void onToken();

    void onGetDataOver();

    void onUpdate(File file, String info);

    void onPay(boolean paySuccess, String content);
}
