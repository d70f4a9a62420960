/*
 * Handles a Boolean result for a RechargeImplDialog. True closes the dialog. False writes the
 * server's message and numeric code into promptView through a format string and relabels the
 * ensure button with the login text.
 */
package app.dialog;

import android.content.Context;

import com.linklib.data.UsrInfo;

import io.reactivex.functions.Consumer;

import dream.tube.R;

public final class LoginResultConsumer implements Consumer {
    public final RechargeImplDialog dialog;

    public LoginResultConsumer(RechargeImplDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void accept(Object value) {
        // A value that is not a non-null Boolean throws here, on the cast or on unboxing.
        Boolean loginResult = (Boolean) value;
        if(loginResult){
            dialog.dismiss();
        }else{
            UsrInfo usrInfo = UsrInfo.Ins();
            Context ctx = dialog.getContext();
            String s = ctx.getString(R.string.login_err_fmt, usrInfo.getSerResponseMsg(), Integer.valueOf(usrInfo.getSerResponseCode()));
            dialog.promptView.setText(s);
            dialog.ensureView.setText(R.string.login);
        }
    }
}
