/*
 * Runs the app's main screen. onCreate makes the window full-screen and keeps the screen on, then
 * runs one-time shared setup while holding the AppConfig manager's lock, shows a LoginFragment and
 * builds the OkHttp client that MGlideModule uses. onStart registers a receiver for the app's own
 * "action.op.*" broadcasts, resumes image loading, restarts the subtitle load and starts the
 * permission flow. Once every permission is held, that flow calls initTasks, which starts the
 * speech check and zips VodTagHelper's init with a time source into StartupHandler. execExStop and
 * execExDestroy undo these registrations, break the nested helpers' links back to the activity and
 * clear the static singletons.
 */
package com.renbevia;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.speech.RecognizerIntent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import base.BaseFragment;

import com.linklib.data.UsrInfo;
import com.linklib.listeners.OnSimpleActListener;
import com.linklib.utils.AppAdapter;
import com.linklib.utils.MHttpDns;
import com.linklib.utils.MLog;
import com.linklib.utils.OKHttpUtils;
import com.linklib.utils.Utils;
import com.models.live.LivePage;
import com.models.playback.PlaybackPage;
import com.models.vod.base.BaseActivity;
import com.utils.AppMain;
import com.views.MGlideModule;
import com.voiceprj.datas.CmdDatas;

import app.command.CommandHandler;
import app.command.StartupHandler;

import config.AppConfig;
import config.TimeSource;

import app.live.controller.LiveChannelInitializer;

import app.dialog.ExitDialog;

import dream.tube.R;

import okhttp3.OkHttpClient;
import okhttp3.Protocol;

import app.store.PlayHistoryStore;

import manager.ActManager;

import net.HeaderInterceptor;

import app.home.FavHistoryFragment;
import app.home.HomeExFragment;
import app.home.HomeFragment;
import app.home.LoginFragment;
import app.home.MovieDetailsPage;
import app.home.SearchFragment;

import io.reactivex.Scheduler;

import com.prinolix.utils.VodTagHelper;

import subtitle.SubtitleLoader;

import core.PageStack;
import core.MovieTagEncoder;

import actions.DelayedAction;

import app.voice.CommandParser;
import app.voice.SpeechCheckSubscriber;
import app.voice.SpeechManager;

import io.reactivex.internal.operators.observable.ObservableZip;
import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Function;
import io.reactivex.internal.functions.Functions;
import io.reactivex.internal.functions.ObjectHelper;
import io.reactivex.internal.observers.LambdaObserver;
import io.reactivex.internal.operators.observable.ObservableCreate;
import io.reactivex.schedulers.Schedulers;
import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;
import pub.devrel.easypermissions.helper.PermissionHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Implements EasyPermissions.PermissionCallbacks, so onPermissionsGranted and onPermissionsDenied
 * receive the results that onRequestPermissionsResult forwards to EasyPermissions.
 */
public class MainActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks
{
    private static final String TAG = "Vod/Main";

    public static final int DEFAULT_FLAGS = 0;
    /** Exit status, read by LiveChannelInitializer before it exits. */
    public static int status;
    /**
     * The full set the permission flow asks for. onPermissionsGranted marks success only when the
     * granted list is exactly as long as this array.
     */
    private static final String[] perms = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.RECORD_AUDIO
    };
    private static final int PERMISSIONS_CODE = 10086;


    private String keyStr = "forcetv";
    private String confStr = "conf";
    private String comIdStr = "9999";
    private String tKeyStr = "google";
    
    private String vodKey = "YOUR_VOD_KEY";
    private String vodApiKey = "YOUR_VOD_API_KEY";

    private MainHandler mHandler;
    private OpReceiver baseOpReceiver;
    private ActListener mOnActListener;

    private LoginFragment homePage;
    private MovieTagEncoder cfg;
    /**
     * Set to false before a request is shown, and to true when the full set is held or reported
     * granted.
     */
    private AtomicBoolean isPermissionOK;
    /**
     * Non-null once the zipped startup task has been subscribed. Later initTasks calls then skip
     * it but still restart the speech check.
     */
    private Disposable initTask;
    private Disposable initSpeechTask;
    private Disposable showUpdateDialogTask;
    private Disposable handleSpeechResultTask;
    /**
     * Set only after requirePermissions has found every permission held and started initTasks.
     * Later calls, such as the one from each onStart, then return at once.
     */
    private boolean handlePermissionOver;
    private View contentV;

    /**
     * Loads the native library when the class is first used, before any instance exists, so that
     * init and releaseApp can link.
     */
    static
    {
        System.loadLibrary("cherry");
    }

    private native void releaseApp();

    private native boolean init();

    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        Window window = getWindow();
        // Keeps the screen on and hides the status bar while this activity is in front.
        window.setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        //窗体布局样式
        setContentView(R.layout.vod_activity_main);

        this.mHandler = new MainHandler(this);
        this.baseOpReceiver = new OpReceiver(this);
        this.isPermissionOK = new AtomicBoolean(false);

        // Resets the encoder, then sets its page code, name and enabled flag, so earlier values do
        // not carry over.
        this.cfg = new MovieTagEncoder();
        cfg.reset();
        cfg.pageCode = "1-1-33";
        cfg.enabled = true;
        cfg.pageName = "Vod/Main";

        init();

        UsrInfo.Ins().setManuallyLogin(true);
        UsrInfo.Ins().setAutoRegMode(true);

        // One-time setup of the shared manager and the user info
        ActManager manager = AppConfig.getInstance();
        Context context = AppMain.ctx();
        // The lock makes the initialized check and the setup run as one step across activities.
        // The flag is set last, so an exception partway through leaves it false and the next
        // onCreate runs the whole setup again.
        synchronized (manager)
        {
            if (!manager.initialized)
            {
                // Stores the application context on the manager, then registers the manager's
                // lifecycle callbacks on it. Every later call in this block receives that
                // Application.
                Application application = (Application) (manager.appContext = context.getApplicationContext());
                application.registerActivityLifecycleCallbacks(manager.lifecycleCallbacks);
                OKHttpUtils.getIns().initNetTools(application);
                AppAdapter.Ins().init(application);
                UsrInfo info = UsrInfo.Ins();
                info.setInnerHost("https://api.media-service.example/api/main");
                info.setDevType(16166161);
                info.setProviderStr("dream.tube.fileprovider");
                info.setContentTAG("E8BOX_VOD");
                info.setShowTips(true);
                info.putInfo("APP_HARDWARE", "");
                MLog.init(application);
                manager.initialized = true;
            }
        }

        this.contentV = findViewById(android.R.id.content);
        // Walks from the content view up through its parents and clears each background, stopping
        // when getParent returns null.
        View r = this.contentV;
        while (r != null)
        {
            r.setBackgroundResource(0);
            r = (View) r.getParent();
        }

        this.homePage = new LoginFragment();
        // The login page is the first fragment shown. onBackPressed calls execDestroy when this
        // page is on top.
        changeFragment(homePage);

        //将监听加入
        this.mOnActListener = new ActListener(this);
        // The listener is added here and in onStart. execExStop removes it with delActListener.
        AppConfig.getInstance().addActListener(mOnActListener);

        // HTTP client used for image loading
        Context glideContext = AppMain.ctx();
        AppConfig config = AppConfig.getInstance();
        // Image requests get 10-second connect, read and write timeouts, HTTP/1.1 only, no retry
        // on a failed connection, MHttpDns for lookups and HeaderInterceptor on every call.
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.dns(new MHttpDns(glideContext));
        builder.connectTimeout(10000L, TimeUnit.MILLISECONDS);
        builder.readTimeout(10000L, TimeUnit.MILLISECONDS);
        builder.writeTimeout(10000L, TimeUnit.MILLISECONDS);
        builder.protocols(Collections.singletonList(Protocol.HTTP_1_1));
        builder.retryOnConnectionFailure(false);
        builder.addInterceptor(new HeaderInterceptor());
        // These static fields are shared with MGlideModule. execExDestroy sets all of them back to
        // null.
        MGlideModule.client = builder.build();
        MGlideModule.actManager = config;
        MGlideModule.appContext = glideContext == null ? null : glideContext.getApplicationContext();
        ActManager glideManager = MGlideModule.actManager;
        // The Glide listener is registered only when a manager was actually stored above.
        if (glideManager != null)
        {
            glideManager.addActListener(new MGlideModule.GlideActListener(null));
        }
    }

    /**
     * EasyPermissions calls this method itself once every permission for PERMISSIONS_CODE is
     * granted. It also runs from onStart and after each denial that is not permanent.
     */
    @AfterPermissionGranted(MainActivity.PERMISSIONS_CODE)
    public void requirePermissions()
    {
        if(this.handlePermissionOver)
        {
            return;
        }

        String[] perms = MainActivity.perms;
        // The branch for when any permission is missing. When all are held, the code below it
        // marks success and starts initTasks.
        if(!EasyPermissions.hasPermissions(MainActivity.this, perms))
        {
            this.isPermissionOK.set(false);
            PermissionHelper request = PermissionHelper.newInstance(this);
            String okText = request.getContext().getString(android.R.string.ok);
            String cancelText = request.getContext().getString(android.R.string.cancel);
            String[] permsCopy = perms.clone();
            // The same check again, through the helper's context. When it still finds something
            // missing, a request is shown and the method returns without starting initTasks.
            if(!EasyPermissions.hasPermissions(request.getContext(), permsCopy.clone()))
            {
                // Ask for the missing permissions, with a rationale first where one is needed
                String[] pending = permsCopy.clone();
                boolean showRationale = false;
                // Looks for any permission that needs a rationale. Once one is found, the whole
                // pending set goes through the rationale dialog.
                for(String perm : pending)
                {
                    // One permission that needs a rationale is enough to go through
                    // showRequestPermissionRationale instead of directRequestPermissions.
                    if(request.shouldShowRequestPermissionRationale(perm))
                    {
                        showRationale = true;
                        break;
                    }
                }
                if(showRationale)
                {
                    // The rationale has an empty message and theme -1, and carries the same
                    // request code and the full pending set.
                    request.showRequestPermissionRationale("", okText, cancelText, -1, MainActivity.PERMISSIONS_CODE, pending);
                    return;
                }
                request.directRequestPermissions(MainActivity.PERMISSIONS_CODE, pending);
                return;
            }
            // Everything is already granted: report all as granted
            Object host = request.getHost();
            String[] granted = permsCopy.clone();
            int[] results = new int[granted.length];
            for(int i = 0; i < granted.length; i++)
            {
                results[i] = PackageManager.PERMISSION_GRANTED;
            }
            EasyPermissions.onRequestPermissionsResult(MainActivity.PERMISSIONS_CODE, granted, results, host);
            return;
        }

        this.isPermissionOK.set(true);
        initTasks();
        this.handlePermissionOver = true;
    }

    @Override
    public final void onNewIntent(Intent intent)
    {
        super.onNewIntent(intent);
    }

    @Override
    public final void onResume()
    {
        super.onResume();
    }

    @Override
    public final void onPause()
    {
        super.onPause();
    }

    @Override
    public final void onStart()
    {
        super.onStart();
        // Each action here has a matching case in OpReceiver.onReceive. An action missing from
        // this filter never reaches the receiver.
        IntentFilter filter = new IntentFilter();
        filter.addAction("action.op.search");
        filter.addAction("action.op.live");
        filter.addAction("action.op.playback");
        filter.addAction("action.op.history");
        filter.addAction("action.op.fav");
        filter.addAction("action.op.back");
        filter.addAction("action.op.exit");
        filter.addAction("action.op.handle.speech.result");
        // RECEIVER_NOT_EXPORTED limits delivery to broadcasts sent from inside this app.
        ContextCompat.registerReceiver(this, this.baseOpReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);

        // Clears the paused flag and applies it while holding the class lock, so image loading
        // resumes without racing another change of the same state.
        synchronized (MGlideModule.class)
        {
            MGlideModule.paused = false;
            MGlideModule.applyPauseState();
        }

        PlayHistoryStore store = PlayHistoryStore.getInstance();
        Context applicationContext = getApplicationContext();
        // The preferences are created only when none are held. Their name is the package name plus
        // "_subtitles", with mode 0, which is MODE_PRIVATE. execExDestroy clears them again.
        if (store.prefs == null)
        {
            store.prefs = applicationContext.getSharedPreferences(applicationContext.getPackageName() + "_subtitles", 0);
        }

        SubtitleLoader loader = SubtitleLoader.getInstance();
        Context loaderContext = getApplicationContext();
        // Cancels any earlier subtitle load before the new one is submitted, so each start has one
        // load in flight.
        Future loadFuture = loader.loadFuture;
        if (loadFuture != null)
        {
            loadFuture.cancel(true);
            loader.loadFuture = null;
        }
        loader.loadFuture = AppConfig.getInstance().submit(new SubtitleLoader.LoadTask(loader, loaderContext));

        AppConfig.getInstance().addActListener(this.mOnActListener);
        // Asks for permissions on every start. The handlePermissionOver guard stops the flow from
        // running again once it has finished.
        requirePermissions();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
    {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Android delivers empty arrays when the request interaction was interrupted. That case is
        // treated as success and starts initTasks directly.
        if (permissions.length <= 0)
        {
            this.isPermissionOK.set(true);
            initTasks();
        }
        // Forwarding to EasyPermissions is what runs onPermissionsGranted, onPermissionsDenied and
        // the annotated method.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms)
    {
        // A denial goes straight back into the request flow, unless one was denied for good:
        // asking again would be answered at once, over and over.
        if (!EasyPermissions.somePermissionPermanentlyDenied(this, perms))
        {
            requirePermissions();
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms)
    {
        if (perms != null)
        {
            // A partial grant, such as 2 of 3, leaves the flag unchanged. initTasks is not started
            // here; the annotated requirePermissions does that once all are granted.
            if (perms.size() == MainActivity.perms.length)
            {
                this.isPermissionOK.set(true);
            }
        }
    }

    @Override
    public final void execExStop()
    {
        // unregisterReceiver throws when the receiver is not registered. That exception is
        // swallowed so the stop steps after it still run.
        try
        {
            unregisterReceiver(this.baseOpReceiver);
        }
        catch (Exception e)
        {
        }

        AppConfig.getInstance().delActListener(this.mOnActListener);

        Handler handler = this.mHandler;
        if (handler != null)
        {
            // A null token removes every pending message and callback on this handler.
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public final void execExDestroy()
    {
        // Drops the history store's preferences and its singleton. onStart creates the preferences
        // again when they are null.
        PlayHistoryStore.getInstance().prefs = null;
        PlayHistoryStore.instance = null;

        SubtitleLoader loader = SubtitleLoader.getInstance();
        // Clears the callback before cancelling the load, so a load that is still running has
        // nothing to report to.
        loader.callback = null;
        Future loadFuture = loader.loadFuture;
        if (loadFuture != null)
        {
            loadFuture.cancel(true);
            loader.loadFuture = null;
        }
        SubtitleLoader.instance = null;

        // Pop every fragment the observer has pushed
        PageStack observer = PageStack.getInstance();
        try
        {
            if (observer.fragments != null)
            {
                FragmentManager manager = getSupportFragmentManager();
                // The post-decrement pops once for each counted entry. For example, a count of 3
                // gives three pops and leaves the counter at -1.
                while (observer.backStackCount-- > 0)
                {
                    manager.popBackStack();
                }
                observer.fragments.clear();
                observer.fragments = null;
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
            MLog.e("FragmentObserver", "release err:" + e.getMessage());
        }
        // Dropped even when popping threw, so no stale stack outlives the activity.
        PageStack.instance = null;

        MGlideModule.actManager = null;
        MGlideModule.appContext = null;
        MGlideModule.requestManager = null;
        MGlideModule.client = null;

        // Breaking the receiver's, handler's and listener's links to the activity makes any late
        // callback find null and return without acting.
        if (this.baseOpReceiver != null)
        {
            this.baseOpReceiver.activity = null;
            this.baseOpReceiver = null;
        }

        if (this.mHandler != null)
        {
            this.mHandler.activity = null;
            this.mHandler = null;
        }

        if (this.mOnActListener != null)
        {
            this.mOnActListener.activity = null;
            this.mOnActListener = null;
        }

        // Only a real exit, not a restart or a configuration change, posts
        // LiveChannelInitializer.EXIT_HANDLER. It runs 500 ms later on the default scheduler for
        // delay.
        if (!isActRestarted() && !isChangingConfigurations())
        {
            Observable.just(Boolean.TRUE)
                    .delay(500L, TimeUnit.MILLISECONDS)
                    .subscribe(new LambdaObserver<>(LiveChannelInitializer.EXIT_HANDLER, Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION, Functions.emptyConsumer()));
        }
    }

    @Override
    public void onBackPressed()
    {
        // Uses the activity's last fragment, or the PageStack's top fragment when there is none.
        // The type of that fragment decides how back is handled.
        BaseFragment f = getLastFragment();
        if (f == null)
        {
            f = PageStack.getInstance().getTopFragment();
        }
        if (f instanceof LoginFragment)
        {
            // execDestroy runs, and control still falls through to super.onBackPressed below.
            execDestroy();
        }
        else if (f instanceof MovieDetailsPage)
        {
            // The details page consumes back while one of its panels is open
            MovieDetailsPage p = (MovieDetailsPage) f;
            boolean intercepted = true;
            // Panels are checked in a fixed order: info, then control, then settings. Only the
            // first visible one handles back; with none open, back falls through to the default
            // handling.
            if (p.infoRoot.getVisibility() == View.VISIBLE)
            {
                View detailsLayout = p.detailLayout;
                int visible = detailsLayout.getVisibility();
                if (visible == View.VISIBLE)
                {
                    detailsLayout.setVisibility(View.GONE);
                }
                else
                {
                    // With the info area shown and its details hidden, the page's handler gets
                    // message 0.
                    Utils.sendMsg(p.handler, 0);
                }
            }
            else if (p.controlLayout.getVisibility() == View.VISIBLE)
            {
                // Removes any pending message 5 before sending 4, so the page's handler does not
                // process the older message as well.
                Utils.removeMsg(p.handler, 5);
                Utils.sendMsg(p.handler, 4);
            }
            else if (p.setLayout.getVisibility() == View.VISIBLE)
            {
                // While a settings sub-view is open, back hides it, which is the view kept in
                // setLayout's tag. It then restores the option list and its title and posts
                // DelayedAction code 13. From the option list itself, back sends message 10.
                if (p.optionLayout.getVisibility() == View.GONE)
                {
                    View v = (View) p.setLayout.getTag();
                    p.setLayout.setTag(null);
                    if (v != null)
                    {
                        v.setVisibility(View.GONE);
                    }
                    p.optionLayout.setVisibility(View.VISIBLE);
                    p.optionName.setText(R.string.setting);
                    p.optionLayout.post(new DelayedAction(p, 13));
                }
                else
                {
                    Utils.sendMsg(p.handler, 10);
                }
            }
            else
            {
                intercepted = false;
            }
            if (intercepted)
            {
                return;
            }
        }
        else if (f instanceof HomeExFragment)
        {
            // Both home fragment types consume back by showing an ExitDialog at MATCH_PARENT size
            // (-1) in both directions.
            FragmentActivity a = ((HomeExFragment) f).hostActivity();
            Dialog dialog = new ExitDialog(a);
            dialog.show();
            dialog.getWindow().setLayout(-1, -1);
            return;
        }
        else if (f instanceof HomeFragment)
        {
            FragmentActivity a = ((HomeFragment) f).hostActivity();
            Dialog dialog = new ExitDialog(a);
            dialog.show();
            dialog.getWindow().setLayout(-1, -1);
            return;
        }
        super.onBackPressed();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // The search key, the TV key and key code 217 start voice recognition, or stop speech
        // output when the recognizer is not ready.
        if (keyCode == KeyEvent.KEYCODE_SEARCH || keyCode == KeyEvent.KEYCODE_TV
           || keyCode == 217)
        {
            if (SpeechManager.getInstance().isRecognizerReady())
            {
                String lan = getString(R.string.voice_extra_language);
                String saveStr = AppAdapter.Ins().getStr(lan);
                String[] arr = getResources().getStringArray(R.array.voice_set_val_arr);
                String extra;
                // Picks the recognition language from the saved value. An empty value saves and
                // uses arr[0]. A saved value equal to the array's last entry passes null. Any
                // other saved value is passed as it is; for example, with three entries, a saved
                // arr[1] is used while a saved arr[2] becomes null.
                if (TextUtils.isEmpty(saveStr))
                {
                    extra = arr[0];
                    AppAdapter.Ins().saveStr(lan, extra);
                }
                else
                {
                    String last = arr[arr.length - 1];
                    if (last.equals(saveStr))
                    {
                        extra = null;
                    }
                    else
                    {
                        extra = saveStr;
                    }
                }
                SpeechManager.getInstance().startRecognition(this, extra);
            }
            else
            {
                SpeechManager.getInstance().stopSpeaking();
            }

        }
        // The key is still passed to super, so handling it here does not consume it.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 65534 with data present is handled. The recognizer's text list is
        // parsed on an io thread and then passed to StartupHandler mode 1 on the main thread.
        if (requestCode == 65534 && data != null)
        {
            ArrayList<String> results = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
            new ObservableCreate<>(new CommandParser(results, this))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .flatMap(new StartupHandler(this, 1))
                    .subscribe();
        }
    }

    /**
     * A static nested class, so it holds the activity only through its field, which execExDestroy
     * clears. onReceive then ignores any broadcast that arrives late.
     */
    public static final class OpReceiver extends BroadcastReceiver
    {
        public MainActivity activity;

        public OpReceiver(MainActivity a)
        {
            this.activity = a;
        }

        @Override
        public final void onReceive(Context context, Intent intent)
        {
            MainActivity a = this.activity;
            if (a == null)
            {
                return;
            }

            String action = intent.getAction();
            // A broadcast without an action throws here instead of reaching the switch.
            Objects.requireNonNull(action);
            Intent nt;
            switch (action)
            {
                case "action.op.live":
                    // The live page gets the channel list only when the broadcast carried one.
                    // Without it, the page starts with no extra.
                    ArrayList<Parcelable> live = intent.getParcelableArrayListExtra("extra.action.op.data");
                    nt = new Intent();
                    nt.setClass(a, LivePage.class);
                    if (live != null)
                    {
                        nt.putParcelableArrayListExtra("extra.action.op.data", live);
                    }
                    a.startActivity(nt);
                    break;

                case "action.op.handle.speech.result":
                    CmdDatas datas = intent.getParcelableExtra("extra.action.op.data");
                    // The speech result is handed to handleSpeechResult, which replaces any
                    // command task still running.
                    MainActivity.handleSpeechResult(a, datas);
                    break;

                case "action.op.playback":
                    nt = new Intent();
                    nt.setClass(a, PlaybackPage.class);
                    a.startActivity(nt);
                    break;

                case "action.op.search":
                    a.changeFragmentAnim(new SearchFragment());
                    break;

                case "action.op.fav":
                    // Favourites open FavHistoryFragment with 2, and history opens it with 1.
                    a.changeFragmentAnim(new FavHistoryFragment(2));
                    break;

                case "action.op.history":
                    a.changeFragmentAnim(new FavHistoryFragment(1));
                    break;

                case "action.op.back":
                    FragmentManager manager = a.getSupportFragmentManager();
                    // Pops one entry from the support fragment back stack. This does not go
                    // through onBackPressed, so the panel handling there is skipped.
                    manager.popBackStack();
                    break;

                case "action.op.exit":
                    a.execDestroy();
                    break;

                default:
                    break;
            }
        }
    }

    /**
     * Holds the activity in a field that execExDestroy clears. execExStop removes all of its
     * pending messages.
     */
    public static final class MainHandler extends Handler
    {
        public MainActivity activity;

        public MainHandler(MainActivity a)
        {
            this.activity = a;
        }

        @Override
        public final void handleMessage(Message msg)
        {
            MainActivity a = this.activity;
            if(a == null)
            {
                return;
            }
            int code = msg.what;
        }
    }

    /**
     * Acts only when over is true. It switches off manual login, then either shows the login UI
     * when the user is not logged in, or runs the same reload as a successful login.
     */
    public static void handleLoginResult(MainActivity a, Boolean over)
    {
        if (over)
        {
            UsrInfo.Ins().setManuallyLogin(false);

            AppConfig cfg = AppConfig.getInstance();
            UsrInfo usr = UsrInfo.Ins();
            if(!usr.isLoginOK())
            {
                cfg.showLogin(true, false);
            }
            else
            {
                if (a.mOnActListener != null)
                {
                    a.mOnActListener.onSuccess();
                }
            }
        }
    }

    public static final class ActListener extends OnSimpleActListener
    {
        public MainActivity activity;

        public ActListener(MainActivity activity)
        {
            this.activity = activity;
        }

        @Override
        public final void onSuccess()
        {
            if (this.activity != null)
            {
                AppConfig cfg = AppConfig.getInstance();

                // Cancels the previous reload and clears the old Reloader's owner before creating
                // a new one. This leaves one reload tracked in AppConfig at any time.
                if (cfg.reloadFuture != null)
                {
                    cfg.reloadFuture.cancel(true);
                    cfg.reloadFuture = null;
                }

                AppConfig.Reloader task = cfg.reloadTask;
                if (task != null)
                {
                    task.owner = null;
                    cfg.reloadTask = null;
                }
                task = new AppConfig.Reloader(cfg);
                cfg.reloadTask = task;
                cfg.reloadFuture = cfg.submit(task);

            }
        }

        @Override
        public final void onToken()
        {
            MainActivity a = this.activity;
            if(a == null)
            {
                return;
            }
            // Refreshes every BaseFragment currently attached to the activity's fragment manager.
            // Fragments of other types are skipped.
            List<Fragment> frags = a.getSupportFragmentManager().getFragments();
            for(Fragment f : frags)
            {
                if(f instanceof BaseFragment)
                {
                    ((BaseFragment) f).refresh();
                }
            }
        }

        @Override
        public final void onUpdate(File f, String s)
        {
            // Does nothing once execExDestroy has cleared the activity. Otherwise it shows the
            // dialog through showUpdateDialog, which replaces any earlier one.
            if(this.activity != null)
            {
                MainActivity.showUpdateDialog(this.activity, f);
            }
        }
    }
    
    /**
     * Unboxes both values and ANDs them. initTasks uses it to combine the two startup results.
     */
    private static final class BooleanAndFunction
            implements BiFunction<Boolean, Boolean, Boolean>
    {
        public BooleanAndFunction()
        {
        }

        @Override
        public final Boolean apply(Boolean b1, Boolean b2)
        {
            return b1 && b2;
        }
    }

    public final void initTasks()
    {
        // The speech check is disposed and restarted on every call. Its result reaches
        // StartupHandler mode 2 on the main thread.
        if(this.initSpeechTask != null)
        {
            this.initSpeechTask.dispose();
            this.initSpeechTask = null;
        }
        SpeechManager speech = SpeechManager.getInstance();
        Observable speechInit = new ObservableCreate<>(new SpeechCheckSubscriber(speech, this));
        Scheduler io = Schedulers.io();
        LambdaObserver speechObserver = new LambdaObserver<>(new StartupHandler(MainActivity.this, 2), Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION, Functions.emptyConsumer());
        speechInit.subscribeOn(io).observeOn(AndroidSchedulers.mainThread()).subscribe(speechObserver);
        
        this.initSpeechTask = speechObserver;

        // The main startup runs at most once while initTask is set. The check comes after the
        // speech restart, so the speech check still reruns.
        if(this.initTask != null)
        {
            return;
        }

        Observable<Boolean> initMainData = VodTagHelper.getInstance().init();
        // TimeSource runs on an io thread. No scheduler is set here for VodTagHelper's observable.
        Observable timeOp = new ObservableCreate<>(new TimeSource(this)).subscribeOn(io);

        // Both sources must report success: their results are combined with a logical AND
        Function combiner = Functions.toFunction(new BooleanAndFunction());
        Objects.requireNonNull(initMainData, "source1 is null");
        // The default Flowable buffer size (128 unless the rx2.buffer-size system property changes
        // it) sets how many items each side may queue while waiting for its partner.
        int bufferSize = Flowable.bufferSize();
        ObservableSource[] sources = {initMainData, timeOp};
        ObjectHelper.verifyPositive(bufferSize, "bufferSize");
        // delayError false ends the zip as soon as either source fails. Each emitted pair becomes
        // one Boolean; for example, true from the init and false from the time source gives
        // StartupHandler mode 0 the value false.
        Observable combined = new ObservableZip<>(sources, null, combiner, bufferSize, false);

        LambdaObserver temp = new LambdaObserver<>(new StartupHandler(MainActivity.this, 0), Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION, Functions.emptyConsumer());
        combined.subscribe(temp);
        initTask = temp;
    }

    public static void showUpdateDialog(MainActivity activity, File f)
    {
        // Disposes any dialog task still pending before starting another, so one update dialog
        // task is tracked per activity.
        Disposable showUpdateDialogTask = activity.showUpdateDialogTask;
        if(showUpdateDialogTask != null)
        {
            showUpdateDialogTask.dispose();
            activity.showUpdateDialogTask = null;
        }
        // A single TRUE on the main thread starts the CommandHandler, which receives the
        // downloaded file.
        Observable showDialog = Observable.just(Boolean.TRUE)
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread());
        LambdaObserver dialogObserver = new LambdaObserver<>(new CommandHandler(activity, f), Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION, Functions.emptyConsumer());
        showDialog.subscribe(dialogObserver);
        activity.showUpdateDialogTask = dialogObserver;
    }

    public static void handleSpeechResult(MainActivity a, CmdDatas datas)
    {
        // Replaces any earlier command task. Observable.create runs the CommandHandler as the
        // source on the subscribing thread and delivers its results on the main thread.
        Disposable temp = a.handleSpeechResultTask;
        if(temp != null)
        {
            temp.dispose();
            a.handleSpeechResultTask = null;
        }
        temp = Observable.create(new CommandHandler(a, datas)).observeOn(AndroidSchedulers.mainThread()).subscribe();
        a.handleSpeechResultTask = temp;
    }

}
