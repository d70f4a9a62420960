package app.home;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.linklib.data.UsrInfo;
import com.linklib.listeners.OnSimpleActListener;
import com.prinolix.db.cls.VodTagDBMgr;
import com.prinolix.db.datas.VodKind;
import com.prinolix.db.datas.VodTopic;
import com.prinolix.helpers.KindHelper;
import com.prinolix.utils.VodTagHelper;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.List;

import base.BaseFragment;
import config.AppConfig;
import core.MovieTagEncoder;
import dream.tube.R;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.internal.functions.Functions;
import io.reactivex.internal.operators.observable.ObservableCreate;
import io.reactivex.schedulers.Schedulers;

/**
 * The first page: shows the device account (its MAC) while the app signs in. A failed sign-in
 * shows the server's message and code, with a recharge card form when the account has expired;
 * submit sends the card, or else signs in again. Once signed in and the configuration is loaded,
 * it loads what the home pages read and opens the home page, then what the launch intent asks
 * for. HomeActionHandler does the work by kind.
 */
public class LoginFragment extends BaseFragment implements View.OnClickListener {
    public static final int DEFAULT_VALUE = 0;

    public TextView accountText;
    public AVLoadingIndicatorView loadingView;
    public View loadingLayout;
    public View errorLayout;
    public TextView errorText;
    public TextView submitButton;
    public View expireTipView;
    public View expireInputView;
    public EditText cardCodeEdit;
    public EditText cardPwdEdit;
    public final LoginListener loginListener = new LoginListener(this);

    @Override
    public View onPageCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = (ViewGroup) inflater.inflate(R.layout.login_page_layout, container, false);
            accountText = rootView.findViewById(R.id.login_page_account_v);
            loadingView = rootView.findViewById(R.id.login_page_loading_v);
            loadingLayout = rootView.findViewById(R.id.login_page_loading_root_v);
            errorLayout = rootView.findViewById(R.id.login_page_error_root_v);
            errorText = rootView.findViewById(R.id.login_page_error_v);
            expireTipView = rootView.findViewById(R.id.login_page_expire_tip_v);
            expireInputView = rootView.findViewById(R.id.login_page_expire_input_v);
            cardCodeEdit = rootView.findViewById(R.id.login_page_card_code_v);
            cardPwdEdit = rootView.findViewById(R.id.login_page_card_pwd_v);
            submitButton = rootView.findViewById(R.id.login_page_submit_v);
            submitButton.setOnClickListener(this);
        }
        new ObservableCreate<>(new HomeActionHandler(this, 1)).subscribe(new HomeActionHandler(this, 1));
        return rootView;
    }

    /** The account events are heard while the page is started. */
    @Override
    public void onPageStart() {
        AppConfig.instance().addActListener(loginListener);
    }

    @Override
    public void onPageHidden() {
        AppConfig.instance().delActListener(loginListener);
    }

    @Override
    public void onClick(View v) {
        errorLayout.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.VISIBLE);
        loadingView.setVisibility(View.VISIBLE);
        if (UsrInfo.Ins().isExpireErr()) {
            AppConfig.instance().login(hostContext(), cardCodeEdit.getText().toString(), cardPwdEdit.getText().toString());
        } else {
            AppConfig.instance().startLogin(true, false);
        }
    }

    /**
     * Fills the cache that the home pages read: the kinds, the recommend, new and update lists of
     * every kind, and the topics with their movies.
     */
    public void loadHomeData() {
        Context ctx = hostContext();
        AppConfig cfg = AppConfig.instance();
        VodTagHelper helper = VodTagHelper.get();
        helper.scanKinds(cfg, ctx, new MovieTagEncoder(), false).blockingFirst();
        String[] tags = {getString(R.string.topic_ser_recommend), getString(R.string.home_topic_ser_new_releases),
                getString(R.string.home_topic_ser_latest_updates)};
        for (VodKind kind : KindHelper.Ins().getPKinds()) {
            for (String tag : tags) {
                MovieTagEncoder enc = new MovieTagEncoder();
                enc.tagName = tag;
                enc.tagValue = kind.getName();
                helper.scanMovies(cfg, ctx, enc).blockingFirst();
            }
        }
        VodTagDBMgr db = VodTagDBMgr.Ins();
        List<VodTopic> topics = helper.getTopics(ctx, new MovieTagEncoder()).blockingFirst();
        db.insertVodTopics(topics);
        for (VodTopic topic : topics) {
            MovieTagEncoder enc = new MovieTagEncoder();
            enc.tagName = topic.getName();
            enc.tagValue = topic.getTopicId();
            db.insertMovies(helper.getTopicMovies(ctx, enc).blockingFirst());
        }
    }

    /**
     * A failed sign-in or refused card shows the error (kind 5); a recharged account signs in
     * again; once the data is there, the home page opens (apply and kind 3 on the main thread),
     * then the launch intent is handled (kind 4) off it, as it may wait for a channel search.
     */
    public static final class LoginListener extends OnSimpleActListener {
        public final LoginFragment page;

        public LoginListener(LoginFragment page) {
            this.page = page;
        }

        @Override
        public void onFailed() {
            Observable.just(page).subscribe(new HomeActionHandler(page, 5));
        }

        @Override
        public void onPay(boolean paySuccess, String content) {
            if (paySuccess) {
                AppConfig.instance().startLogin(true, false);
            } else {
                onFailed();
            }
        }

        @Override
        public void onGetDataOver() {
            Observable.just(page).observeOn(Schedulers.io()).doOnNext(LoginFragment::loadHomeData)
                    .map(new HomeActionHandler(page, 3)).observeOn(AndroidSchedulers.mainThread())
                    .doOnNext(new HomeActionHandler(page, 3)).observeOn(Schedulers.io())
                    .subscribe(new HomeActionHandler(page, 4), Functions.ON_ERROR_MISSING);
        }
    }
}
