/*
 * Sets up the queue module once and then serves as its shared holder. init builds the screen
 * config, an ID sequence and the greenDAO session, registers push and the heartbeat callback, and
 * starts several managers, all guarded by isInited. The host app plugs in its behaviour through
 * addIService, addIServicePublish, addPrintService and addTTsInfo, and the @Override methods
 * forward to that IService with fixed fallbacks when none is set. startQueueService and
 * stopQueueService bring the sync heartbeat, media, printer and Bluetooth discovery up and down;
 * each acts only on one side of SyncManager's heartbeat-running flag. Many methods first ask
 * PatchProxy.isSupport, and on a match they hand the call to PatchProxy.accessDispatch and skip
 * the body below.
 */
package com.dianping.horai.initapplication;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;

import com.dianping.edmobile.bluetoothserver.BluetoothServerDevice;
import com.dianping.edmobile.bluetoothserver.listener.OnBluetoothDiscoverListener;
import com.dianping.edmobile.bluetoothserver.utils.BluetoothServerDiscoverUtils;
import com.dianping.horai.SyncManager;
import com.dianping.horai.dataservice.QueueDataService;
import com.dianping.horai.manager.LogKaManager;
import com.dianping.horai.manager.MediaManager;
import com.dianping.horai.manager.PromotionManager;
import com.dianping.horai.manager.QueueLanNeterManager;
import com.dianping.horai.manager.config.BigScreenConfig;
import com.dianping.horai.manager.config.IGlobalConfig;
import com.dianping.horai.manager.config.SmallScreenConfig;
import com.dianping.horai.manager.redpoint.RedPointManager;
import com.dianping.horai.model.DaoMaster;
import com.dianping.horai.model.DaoSession;
import com.dianping.horai.printer.IPrinterService;
import com.dianping.horai.service.CrashHandler;
import com.dianping.horai.service.MakeZeroService;
import com.dianping.horai.service.SharkPushServiceKt;
import com.dianping.horai.sound.QueueVoicePlayerManager;
import com.dianping.horai.utils.BluetoothChatManager;
import com.dianping.horai.utils.CommonUtilsKt;
import com.dianping.horai.utils.SnowFlakeSequence;
import com.dianping.horai.utils.dbhelper.BaseDaoOpenHelper;
import com.dianping.horai.utils.tvconnect.TVConnectManager;
import com.dianping.util.AppUtils;
import com.google.gson.Gson;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import freemarker.template.Template;

public class HoraiInitApp implements IService {

    /**
     * Passed, with a per-method string, to each PatchProxy.isSupport and accessDispatch call in
     * this class's own methods; the anonymous callbacks below declare their own field of the same
     * name.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Set to true only at the end of init's unpatched path; init and bindContext skip setup while
     * it is true, and release does not reset it.
     */
    private boolean isInited;
    /**
     * Created lazily by getInstance; the constructor is public, so instances made with new do not
     * share these instance fields.
     */
    private static HoraiInitApp instance;
    /**
     * The single Gson built in the static block and handed out by getGson.
     */
    private static Gson gson;
    /**
     * Static, so it is set by setApplication or init and read by getApplication and by instance
     * methods such as isTableSynced, canUploadAudio and startQueueService; it is null until one of
     * those setters runs.
     */
    private static Application mApplication;

    private IService iService;
    /**
     * Read at call time by the heartbeat callback and onMainPageShown, so setting it after init
     * still takes effect.
     */
    private IServicePublish iServicePublish;
    /**
     * Set by addPrintService; getPrinterService throws while it is null, and release releases it
     * only if set.
     */
    private IPrinterService iPrinterService;
    private iTTsInfo iTTsInfo;
    /**
     * Null until initScreenConfig runs; getGlobalConfig returns it as is.
     */
    private IGlobalConfig mConfig;
    /**
     * Caches the first non-empty scheme from iService; while iService gives none it stays empty
     * and is asked again.
     */
    private String urlScheme;
    private SnowFlakeSequence snowFlakeSequence;
    /**
     * greenDAO chain built by initGreenDao in this order: helper, then writable database, then
     * DaoMaster, then the session.
     */
    private BaseDaoOpenHelper mHelper;
    private SQLiteDatabase db;
    private DaoMaster mDaoMaster;
    private DaoSession mDaoSession;
    /**
     * Created on each startQueueService through initBluetoothServer and destroyed by
     * stopQueueService; null if the service was never started.
     */
    private BluetoothServerDiscoverUtils bluetoothDiscoverUtils;

    static {
        // Builds the shared Gson when the class loads, unless a patch takes over the static block.
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "d196401954e82889ebe6adf604f1a22b", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "d196401954e82889ebe6adf604f1a22b", new Class[0], Void.TYPE);
        } else {
            gson = new Gson();
        }
    }

    public static HoraiInitApp getInstance() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "aba1399bf2230e9d50e438ae200fcad9", 4611686018427387904L, new Class[0], HoraiInitApp.class)) {
            return (HoraiInitApp) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "aba1399bf2230e9d50e438ae200fcad9", new Class[0], HoraiInitApp.class);
        }
        // Lazily creates the singleton on first call; later calls return the same object.
        if (instance == null) {
            instance = new HoraiInitApp();
        }
        return instance;
    }

    public static void setApplication(Application application) {

        if (PatchProxy.isSupport(new Object[]{application}, null, changeQuickRedirect, true, "fc529b60709dfbabc2fbf45e4ddc3873", 4611686018427387904L, new Class[]{Application.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{application}, null, changeQuickRedirect, true, "fc529b60709dfbabc2fbf45e4ddc3873", new Class[]{Application.class}, Void.TYPE);
            return;
        }
        // Only stores the application; nothing is initialised here, and a later init overwrites
        // it.
        HoraiInitApp.mApplication = application;
    }

    public HoraiInitApp() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "854f09225ef07a11d0f285f14f6cf038", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "854f09225ef07a11d0f285f14f6cf038", new Class[0], Void.TYPE);
        } else {
            // Starts every new instance uninitialised, so its first init runs the full setup.
            isInited = false;
        }
    }

    public void init(Application application) {
        if (!PatchProxy.isSupport(new Object[]{application}, this, changeQuickRedirect, false, "2efb7cc4f9aa80316e886c46f26724e1", 4611686018427387904L, new Class[]{Application.class}, Void.TYPE)) {
            // Setup runs only while isInited is false. The application is stored first because the
            // crash handler reads the static field, and the crash handler is created only in the
            // main process while the other steps run in any process that calls init.
            if (!isInited) {
                HoraiInitApp.mApplication = application;
                if (AppUtils.isMainProcess(HoraiInitApp.mApplication)) {
                    CrashHandler.getInstance(HoraiInitApp.mApplication);
                }
                // Runs first of the setup steps, so getGlobalConfig returns a config once init has
                // returned.
                initScreenConfig(application);
                initSnowFlakeSequence();
                // initGreenDao opens the database through getWritableDatabase on the calling
                // thread, so init waits for it.
                initGreenDao(application);
                SharkPushServiceKt.registerSharkPush();
                initHeatBeatService();
                RedPointManager.INSTANCE.init();
                BluetoothChatManager.init();
                // In debug builds the main Looper reports each dispatched message to LogKaManager
                // before and after it runs.
                if (CommonUtilsKt.isDebug()) {
                    Looper.getMainLooper().setMessageLogging(LogKaManager.getInstance());
                }

                // Set last, so if any step above throws, isInited stays false and a later init or
                // bindContext runs the whole sequence again.
                isInited = true;
            }
        } else {
            PatchProxy.accessDispatch(new Object[]{application}, this, changeQuickRedirect, false, "2efb7cc4f9aa80316e886c46f26724e1", new Class[]{Application.class}, Void.TYPE);
        }
    }

    /**
     * The queue's entry screen binds itself here: the queue module is set up for its application
     * if the start has not done so yet.
     */
    public void bindContext(Context context) {
        // A null context, one whose application context is not an Application, or an earlier
        // successful init leaves this a no-op.
        if (!isInited && context != null && context.getApplicationContext() instanceof Application) {
            init((Application) context.getApplicationContext());
        }
    }

    /** Reloads the current shop's queue data (config, tables, promotions) from the server. */
    public void refreshShopData() {
        // Both callbacks just return Unit without using the response, so callers get no signal
        // when the reload ends or fails.
        com.dianping.horai.utils.BusinessUtilKt.getShopAllInfo(() -> kotlin.Unit.INSTANCE, response -> kotlin.Unit.INSTANCE);
    }

    /** Logs this device out of the shop's queue: the queue services stop and the login is dropped. */
    public void logout() {
        // The queue services stop before the login is dropped; stopQueueService does nothing when
        // the heartbeat is not running, but logout still runs.
        stopQueueService();
        com.dianping.horai.LoginStatus2.logout();
    }

    public static Gson getGson() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "2a67bce9aea17928dd7dfd48ca75337c", 4611686018427387904L, new Class[0], Gson.class)) {
            return (Gson) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "2a67bce9aea17928dd7dfd48ca75337c", new Class[0], Gson.class);
        }
        // Returns the one static Gson, so all callers share its settings.
        return gson;
    }

    public void release() {

        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "585b7adce150c204e44089d0ae0a5f44", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "585b7adce150c204e44089d0ae0a5f44", new Class[0], Void.TYPE);
            return;
        }
        // Undoes the registrations of the queue module: push, then the printer if one was added,
        // then the LAN manager. It neither calls stopQueueService nor clears isInited, so a later
        // init on this instance does nothing.
        SharkPushServiceKt.unRegisterSharkPush();
        if (iPrinterService != null) {
            iPrinterService.releasePrinterService();
        }
        QueueLanNeterManager.getInstance().onDestroy();
    }


    public void addIService(IService iservice) {
        // Single slot: the last IService passed in wins, and null switches the forwarding methods
        // to their fallbacks.
        this.iService = iservice;
    }

    public void addIServicePublish(IServicePublish iServicePublish) {
        this.iServicePublish = iServicePublish;
    }

    public static Application getApplication() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "1cce732e5197bb209c60c387cc46f0b4", 4611686018427387904L, new Class[0], Application.class)) {
            return (Application) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "1cce732e5197bb209c60c387cc46f0b4", new Class[0], Application.class);
        }
        // Null until setApplication or init has run.
        return mApplication;
    }

    public void initScreenConfig(Context context) {
        if (!PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "f358a62ad3b1ef20917df17aecd18964", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            // The page mode is set up from the context before isBigScreen picks BigScreenConfig or
            // SmallScreenConfig; being public, a later call replaces mConfig.
            CommonUtilsKt.initPageMode(context);
            mConfig = CommonUtilsKt.isBigScreen() ? new BigScreenConfig() : new SmallScreenConfig();
        } else {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "f358a62ad3b1ef20917df17aecd18964", new Class[]{Context.class}, Void.TYPE);
        }
    }

    public IGlobalConfig getGlobalConfig() {
        return mConfig;
    }


    private void initSnowFlakeSequence() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "e38b98ca4b5f7130007ba1f535b12b68", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "e38b98ca4b5f7130007ba1f535b12b68", new Class[0], Void.TYPE);
            return;
        }
        //1byte index
        long seed = (long) (Math.random() * 0xFF);
        // Math.random is in [0,1), so the product is below 255 and the cast truncates it to a seed
        // from 0 to 254; for example 0.5 gives 127.5 and then 127.
        snowFlakeSequence = new SnowFlakeSequence(seed);
    }

    public SnowFlakeSequence getSnowFlakeSequence() {
        // Null until init has run initSnowFlakeSequence.
        return snowFlakeSequence;
    }


    private void initGreenDao(Context mContext) {
        if (PatchProxy.isSupport(new Object[]{mContext}, this, changeQuickRedirect, false, "de8e7db81da17efa492486f28995abb9", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{mContext}, this, changeQuickRedirect, false, "de8e7db81da17efa492486f28995abb9", new Class[]{Context.class}, Void.TYPE);
        } else {
            // The helper is opened with the name "test"; the writable database, DaoMaster and
            // session all come from it, so getDaoSession depends on this chain.
            mHelper = new BaseDaoOpenHelper(mContext, "test");
            db = mHelper.getWritableDatabase();
            mDaoMaster = new DaoMaster(db);
            mDaoSession = mDaoMaster.newSession();
        }
    }

    public DaoSession getDaoSession() {
        // Null before init, because only initGreenDao sets it.
        return mDaoSession;
    }

    public void addPrintService(IPrinterService iPrinterService) {

        if (PatchProxy.isSupport(new Object[]{iPrinterService}, this, changeQuickRedirect, false, "37bf72741b1cdda338240f544df7a9ab", 4611686018427387904L, new Class[]{IPrinterService.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{iPrinterService}, this, changeQuickRedirect, false, "37bf72741b1cdda338240f544df7a9ab", new Class[]{IPrinterService.class}, Void.TYPE);
            return;
        }
        // Stored before its initPrinterService call, so getPrinterService already returns it;
        // passing null clears the slot and skips initialisation.
        this.iPrinterService = iPrinterService;
        if (this.iPrinterService != null) {
            this.iPrinterService.initPrinterService();
        }
    }

    @NonNull
    public IPrinterService getPrinterService() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "ecfa63f6adb042c08fb0e410b3470030", 4611686018427387904L, new Class[0], IPrinterService.class)) {
            return (IPrinterService) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "ecfa63f6adb042c08fb0e410b3470030", new Class[0], IPrinterService.class);
        }
        // Throws instead of returning null, to match @NonNull; startQueueService reaches this, so
        // a printer service must be added before the queue starts.
        if (iPrinterService == null)
            throw new RuntimeException("iPrinterService is null");

        return iPrinterService;
    }


    private void initHeatBeatService() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "5d60659b60b1d04c741ada70758d190b", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "5d60659b60b1d04c741ada70758d190b", new Class[0], Void.TYPE);
        } else {
            // Hands SyncManager a callback; the heartbeat itself is driven from SyncManager, and
            // this callback only reacts to it.
            SyncManager.INSTANCE.setIBeatHeart(new SyncManager.IBeatHeart() {
                public static ChangeQuickRedirect changeQuickRedirect;

                // Forwards the start notice only when a publisher is set; otherwise it does
                // nothing.
                @Override
                public void startBeatHeartNotify() {
                    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "6ac882217f035b84871b3d3ea55a1e5b", 4611686018427387904L, new Class[0], Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "6ac882217f035b84871b3d3ea55a1e5b", new Class[0], Void.TYPE);
                    } else if (iServicePublish != null) {
                        iServicePublish.startBeatHeartNotify();
                    }

                }

                // Each beat is logged at error level and forwarded to the publisher if one is set;
                // the promotion sync and the same-day check then run whether or not a publisher
                // exists.
                @Override
                public void beatHeartOnce() {
                    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "ce98ec48816d4d8925917408a6b3d103", 4611686018427387904L, new Class[0], Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "ce98ec48816d4d8925917408a6b3d103", new Class[0], Void.TYPE);
                    } else {
                        Log.e("beatHeartOnce", "beatHeartOnce");
                        if (iServicePublish != null) {
                            iServicePublish.beatHeartOnce();
                        }
                        PromotionManager.getInstance().syncOrderPromotion();
                        MakeZeroService.getInstance().checkSameDay();
                    }
                }
            });

        }
    }

    /** The table types have reached the server: "table_type_sync_status" is 1 while an upload of them failed. */
    public boolean isTableSynced() {
        // The key defaults to 0 when absent, so this is true on a fresh install; stored 1 gives
        // false, and any other value such as 0 or 2 gives true. It needs the application set by
        // init or setApplication.
        return mApplication.getSharedPreferences("common_config", Context.MODE_PRIVATE).getInt("table_type_sync_status", 0) != 1;
    }

    /** The queue page has shown: reports this device once to the server, ahead of the regular heartbeat. */
    public void onMainPageShown() {
        // Calls the publisher directly rather than through the SyncManager callback, so no
        // promotion sync or same-day check runs; without a publisher nothing happens.
        if (iServicePublish != null) {
            iServicePublish.beatHeartOnce();
        }
    }

    @Override
    public void updateStatisticsEnv() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "a7356fdacd41d862853d3ffffd0b1004", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "a7356fdacd41d862853d3ffffd0b1004", new Class[0], Void.TYPE);
        } else if (iService != null) {
            // Forwards only when an IService is set; otherwise nothing happens.
            iService.updateStatisticsEnv();
        }
    }


    @Override
    public boolean isFreeLogin() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "092705d3276394d6aa879b7ba4472548", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
            return (boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "092705d3276394d6aa879b7ba4472548", new Class[0], Boolean.TYPE);
        } else {
            // False when no IService is set, so offline mode is off by default.
            return iService != null && iService.isFreeLogin();
        }
    }

    /**
     * Offline mode is the free-login use, without a signed-in shop: changes stay on this device
     * and nothing is sent to the server.
     */
    public boolean isOfflineMode() {
        // Same value as isFreeLogin, so it is false when no IService is set.
        return isFreeLogin();
    }

    /**
     * Tells the user that the tapped setting needs a signed-in shop.
     */
    public void showOfflineModeTip(Activity activity) {
        // Skips a null or finishing activity, where showing a Toast would serve no visible screen;
        // otherwise a short Toast is shown.
        if (activity != null && !activity.isFinishing()) {
            android.widget.Toast.makeText(activity, "离线模式下无法使用该功能，请登录后再试", android.widget.Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Whether this app has the screen that records and uploads a custom voice package (the
     * "uploadaudioguide" page); without it the shop is shown how to upload from the web instead.
     */
    public boolean canUploadAudio() {
        // Returns false before the application is set. The VIEW intent combines the scheme prefix
        // with "uploadaudioguide" and is limited to this package, so resolveActivity is non-null
        // only when an activity of this app handles that URI.
        Context context = mApplication;
        if (context == null) {
            return false;
        }
        android.content.Intent intent = new android.content.Intent(android.content.Intent.ACTION_VIEW,
                android.net.Uri.parse(com.dianping.horai.utils.DeviceUtils.getSchemePrefix() + "uploadaudioguide"));
        intent.setPackage(context.getPackageName());
        return intent.resolveActivity(context.getPackageManager()) != null;
    }

    /**
     * Whether the default voice package (normal, yy, cy) can't be switched here: like the other
     * guarded settings it needs a signed-in shop.
     */
    public boolean isVoiceModeLocked() {
        // Tracks offline mode exactly, so with no IService the voice package is never locked.
        return isOfflineMode();
    }

    /** Tells the user why the voice package can't be switched (see isVoiceModeLocked). */
    public void showVoiceModeGuide(Activity activity) {
        // Shows the same Toast as showOfflineModeTip, with the same null and finishing checks.
        showOfflineModeTip(activity);
    }

    /** Opens the screen that adds a custom voice package. */
    public void startUploadAudio(Context context) {
        // Uses the same page name that canUploadAudio checks, so callers can test with it first.
        com.dianping.horai.utils.DeviceUtils.openPage(context, "uploadaudioguide");
    }

    /** Whether the queue module is signed in to a shop (see HoraiApp). */
    public boolean isLoggedIn() {
        // Delegates to HoraiApp and keeps no login state here.
        return com.dianping.horai.HoraiApp.isLoggedIn();
    }

    /** Whether changing guarded settings asks for the shop's queue password first. */
    public boolean isPasswordRequired() {
        // Reads the flag from PasswordManager on each call; nothing is cached here.
        return com.dianping.horai.utils.PasswordManager.getInstance().isPasswordEnabled();
    }

    /**
     * Shows the password entry over the activity's content. Once the password matches, the entry
     * is removed and a PasswordStateEvent is posted; a cancel just removes it.
     */
    public void showPasswordDialog(Activity activity) {
        // Returns without showing anything for a null or finishing activity, or when it has no
        // content view; each call that passes adds a fresh entry view.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        final android.view.ViewGroup content = (android.view.ViewGroup) activity.findViewById(android.R.id.content);
        if (content == null) {
            return;
        }
        final com.dianping.horai.view.UserTakeBackView passView = new com.dianping.horai.view.UserTakeBackView(activity);
        // The callback keeps references to content and passView so that either outcome can remove
        // the entry it belongs to.
        passView.setiResult(new com.dianping.horai.view.UserTakeBackView.Callback2() {
            @Override
            public void onCancel() {
                content.removeView(passView);
            }

            // The mode is ignored, and the entry is removed before the PasswordStateEvent is
            // posted on the default EventBus.
            @Override
            public void onVerified(int mode) {
                content.removeView(passView);
                org.greenrobot.eventbus.EventBus.getDefault().post(new com.dianping.horai.common.event.PasswordStateEvent());
            }

            // Pins are not handled here; only the verified and cancel outcomes change anything.
            @Override
            public void onPinEntered(String pin) {
            }
        });
        // Appended after the existing children and sized MATCH_PARENT both ways, so it covers the
        // activity's content; show is called only after it is attached.
        content.addView(passView, new android.view.ViewGroup.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.MATCH_PARENT));
        passView.show();
    }

    @Override
    public void freeLoginClick(Context mContext) {

        if (PatchProxy.isSupport(new Object[]{mContext}, this, changeQuickRedirect, false, "185ec3dedb65d94f0185952161f92a6e", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{mContext}, this, changeQuickRedirect, false, "185ec3dedb65d94f0185952161f92a6e", new Class[]{Context.class}, Void.TYPE);
        } else if (iService != null) {
            iService.freeLoginClick(mContext);
        }
    }

    @Override
    public String getBizAcctId() {

        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d467c140d7d39e309626c0775ea68a1c", 4611686018427387904L, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d467c140d7d39e309626c0775ea68a1c", new Class[0], String.class);
        }
        // Falls back to an empty string, not null, when no IService is set.
        if (iService != null) {
            return iService.getBizAcctId();
        }

        return "";
    }

    @Override
    public String getUriScheme() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "401e7d72506d93b93266388990766cc5", 4611686018427387904L, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "401e7d72506d93b93266388990766cc5", new Class[0], String.class);
        }
        if (!TextUtils.isEmpty(urlScheme)) {
            return urlScheme;
        }

        if (iService != null) {
            urlScheme = iService.getUriScheme();
            if (!TextUtils.isEmpty(urlScheme)) {
                return urlScheme;
            }
        }
        return "horai://";
    }

    @Override
    public String getContainer() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "408033b3d1d64cf0f094190f29d3386a", 4611686018427387904L, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "408033b3d1d64cf0f094190f29d3386a", new Class[0], String.class);
        }
        // Falls back to "horai" when no IService is set.
        if (iService != null) {
            return iService.getContainer();
        }
        return "horai";
    }

    @Override
    public void requestTtsPermission(Context mContext) {

        if (PatchProxy.isSupport(new Object[]{mContext}, this, changeQuickRedirect, false, "1754768a5e585397f31d1d921dffb9db", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{mContext}, this, changeQuickRedirect, false, "1754768a5e585397f31d1d921dffb9db", new Class[]{Context.class}, Void.TYPE);
        } else if (iService != null) {
            iService.requestTtsPermission(mContext);
        }

    }

    @Override
    public int getCommonActionBar() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "a4450c3c853b5c9b0d24e76310bb5df7", 4611686018427387904L, new Class[0], Integer.TYPE)) {
            return (int) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "a4450c3c853b5c9b0d24e76310bb5df7", new Class[0], Integer.TYPE);
        } else if (iService != null) {
            return iService.getCommonActionBar();
        }
        return 0;
    }

    @Override
    public boolean forceCusActionbar() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "67e08a9c13d973311e843d9bed7fd798", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
            return (boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "67e08a9c13d973311e843d9bed7fd798", new Class[0], Boolean.TYPE);
        } else if (iService != null) {
            return iService.forceCusActionbar();
        }
        return false;
    }

    @Override
    public void callLogout(String s) {

        if (PatchProxy.isSupport(new Object[]{s}, this, changeQuickRedirect, false, "4c5ac8d4390bc03bb2acc8b74067bbce", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{s}, this, changeQuickRedirect, false, "4c5ac8d4390bc03bb2acc8b74067bbce", new Class[]{String.class}, Void.TYPE);
        } else if (iService != null) {
            iService.callLogout(s);
        }
    }

    @Override
    public String guideFinishUriScheme() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "3985396c295a2a1a3a2a337800e06da7", 4611686018427387904L, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "3985396c295a2a1a3a2a337800e06da7", new Class[0], String.class);
        } else if (iService != null) {
            return iService.guideFinishUriScheme();
        }
        return CommonUtilsKt.getScreenConfig().QueueSchema();
    }

    @Override
    public void openWebActivity(Activity mActivity, String mUrl) {

        if (PatchProxy.isSupport(new Object[]{mActivity, mUrl}, this, changeQuickRedirect, false, "4d0c783011565d0717e5b3b2942bf3c0", 4611686018427387904L, new Class[]{Activity.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{mActivity, mUrl}, this, changeQuickRedirect, false, "4d0c783011565d0717e5b3b2942bf3c0", new Class[]{Activity.class, String.class}, Void.TYPE);
        } else if (iService != null) {
            iService.openWebActivity(mActivity, mUrl);
        }

    }

    @Override
    public int getIcLauncher() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "c6588efd051af431e96b2c46b7c527ef", 4611686018427387904L, new Class[0], Integer.TYPE)) {
            return (int) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "c6588efd051af431e96b2c46b7c527ef", new Class[0], Integer.TYPE);
        } else if (iService != null) {
            return iService.getIcLauncher();
        }
        return 0;
    }

    public void addTTsInfo(iTTsInfo iTTsInfo) {
        this.iTTsInfo = iTTsInfo;
    }

    public iTTsInfo getTTsInfo() {
        return iTTsInfo;
    }

    @Override
    public int getUserAccountId() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "60aa10e8bb809df24462f0ae4618a25d", 4611686018427387904L, new Class[0], Integer.TYPE)) {
            return (int) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "60aa10e8bb809df24462f0ae4618a25d", new Class[0], Integer.TYPE);
        } else if (iService != null) {
            return iService.getUserAccountId();
        }
        return 0;
    }

    @Override
    public String getUserAccountName() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "0c42c4c72e44540350adc4b76657df3a", 4611686018427387904L, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "0c42c4c72e44540350adc4b76657df3a", new Class[0], String.class);
        } else if (iService != null) {
            return iService.getUserAccountName();
        }
        return "";

    }

    @Override
    public boolean supportTemPrint() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "81e7af8fee2e54201c39142696fc1bc8", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
            return (boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "81e7af8fee2e54201c39142696fc1bc8", new Class[0], Boolean.TYPE);
        } else {
            return iService != null && iService.supportTemPrint();
        }
    }

    @Override
    public String temPrintDecode(Template mTemplate, Object mTemplateData) {
        if (PatchProxy.isSupport(new Object[]{mTemplate, mTemplateData}, this, changeQuickRedirect, false, "d0b19aef63e5f458bb2fc6daaf252636", 4611686018427387904L, new Class[]{Template.class, Object.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{mTemplate, mTemplateData}, this, changeQuickRedirect, false, "d0b19aef63e5f458bb2fc6daaf252636", new Class[]{Template.class, Object.class}, String.class);
        } else if (iService != null) {
            return iService.temPrintDecode(mTemplate, mTemplateData);
        }
        return "";
    }

    @Override
    public Class<? extends Fragment> getPrinterFragment(Activity activity) {
        if (PatchProxy.isSupport(new Object[]{activity}, this, changeQuickRedirect, false, "f1e060446e4df201195fecd283468cf4", 4611686018427387904L, new Class[]{Activity.class}, Class.class)) {
            return (Class<? extends Fragment>) PatchProxy.accessDispatch(new Object[]{activity}, this, changeQuickRedirect, false, "f1e060446e4df201195fecd283468cf4", new Class[]{Activity.class}, Class.class);
        } else if (iService != null) {
            return iService.getPrinterFragment(activity);
        }
        return null;
    }

    public void startQueueService() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "8cee0075ff6c8e615c3870d86de53642", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "8cee0075ff6c8e615c3870d86de53642", new Class[0], Void.TYPE);
        } else if (!SyncManager.INSTANCE.isHeartBeatRunning()) {
            SyncManager.INSTANCE.syncStart();
            MediaManager.getInstance(mApplication);
            getInstance().getPrinterService().initPrinterService();
            initBluetoothServer();
        }
    }

    public void stopQueueService() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "a624de22aa2f1ec6c17af7358145a344", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "a624de22aa2f1ec6c17af7358145a344", new Class[0], Void.TYPE);
        } else if (SyncManager.INSTANCE.isHeartBeatRunning()) {

            SyncManager.INSTANCE.syncStop();
            QueueDataService.getInstance().clear();
            QueueVoicePlayerManager.getInstance().stop();
            MediaManager.getInstance(mApplication).stopAll();
            MakeZeroService.getInstance().onDestroy();
            BluetoothChatManager.unsubscribeBluetoothInterval();
            // The field keeps the destroyed helper after this; the next startQueueService replaces
            // it.
            if (bluetoothDiscoverUtils != null){
                bluetoothDiscoverUtils.onDestroy();
            }
        }
    }

    private void initBluetoothServer() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "916085adeada6d1edc041f09d905d59c", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "916085adeada6d1edc041f09d905d59c", new Class[0], Void.TYPE);
        } else {
            // A new discovery helper is built on each queue start with the flag false and the
            // listener below.
            boolean openBluetooth = false;
            bluetoothDiscoverUtils = new BluetoothServerDiscoverUtils(mApplication, openBluetooth, new OnBluetoothDiscoverListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                // Any change of discovery status clears the list of disconnected IPs kept by
                // TVConnectManager.
                @Override
                public void onDiscoverStatusChanger(int status) {
                    if (PatchProxy.isSupport(new Object[]{status}, this, changeQuickRedirect, false, "39d0cf98d2011c244a6810c99a4a4fa1", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{status}, this, changeQuickRedirect, false, "39d0cf98d2011c244a6810c99a4a4fa1", new Class[]{Integer.TYPE}, Void.TYPE);
                    } else {
                        TVConnectManager.getInstance().removeAllDisConnectIP();
                    }

                }

                // Connection changes and new devices are ignored; only discovery and Bluetooth
                // status changes act.
                @Override
                public void onConnectStatusChanged(int status) {

                }

                @Override
                public void newFoundedDevice(BluetoothServerDevice device) {
                }

                // Status 0 clears the disconnected IPs and status 1 restores the connected device;
                // any other value is ignored.
                @Override
                public void onBlueToothStatusChanged(int status) {
                    if (PatchProxy.isSupport(new Object[]{status}, this, changeQuickRedirect, false, "d82e3b29ab89e8081d116a5ffc7db9c2", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{status}, this, changeQuickRedirect, false, "d82e3b29ab89e8081d116a5ffc7db9c2", new Class[]{Integer.TYPE}, Void.TYPE);
                    } else {
                        if (status == 0) {
                            TVConnectManager.getInstance().removeAllDisConnectIP();
                        } else if (status == 1) {
                            restoreConnectedDevice();
                        }
                    }
                }
            });
        }
    }

    private void restoreConnectedDevice() {
        if (!PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "22f5ae1cda445582ae0dd844220d9b34", 4611686018427387904L, new Class[0], Void.TYPE)) {
            // Restores through BluetoothChatManager with the stored application and null as the
            // second argument.
            BluetoothChatManager.restoreConnectedDevice(mApplication, null);

        } else {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "22f5ae1cda445582ae0dd844220d9b34", new Class[0], Void.TYPE);
        }
    }

}
