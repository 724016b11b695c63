/*
 * Hosts a mini-app page in an activity that hands its lifecycle, key, back, result, permission and
 * new-intent events to an MCContainerDelegate built in the constructor. onCreate reads the mini
 * app id from the launch URI and records a page start time in MCEnviroment under this activity's
 * toString() key, which onDestroy removes again. Inside the mini-app process, onCreate also starts
 * the subclass's service and, in debug mode, applies stored mock URLs. onResume and onPause then
 * report show and hide for the same id over the mini process connection. The five numbered
 * subclasses differ only in which IPC service and debug activity they target, while MCMiniAppUI
 * leaves both hooks empty.
 */
package com.meituan.doraemon.process;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresPermission;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.KeyEvent;

import com.dianping.nvnetwork.c;
import com.dianping.nvnetwork.NVGlobal;
import com.meituan.android.common.statistics.Statistics;
import com.meituan.doraemon.sdk.MCEnviroment;
import com.meituan.doraemon.sdk.container.IDefaultBackHandler;
import com.meituan.doraemon.container.IMimiAppPage;
import com.meituan.doraemon.container.MCContainerDelegate;
import com.meituan.doraemon.debug.MCDebug;
import com.meituan.doraemon.debug.MCDebugActivity1;
import com.meituan.doraemon.debug.MCDebugActivity2;
import com.meituan.doraemon.debug.MCDebugActivity3;
import com.meituan.doraemon.debug.MCDebugActivity4;
import com.meituan.doraemon.debug.MCDebugActivity5;
import com.meituan.doraemon.api.log.MCLog;
import com.meituan.doraemon.process.ipc.MCIPCBaseService;
import com.meituan.doraemon.storage.cache.MCCacheManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public abstract class MCMiniAppBaseUI extends AppCompatActivity implements IDefaultBackHandler {
    /**
     * Shared with PatchProxy in every method: when PatchProxy.isSupport accepts a call,
     * PatchProxy.accessDispatch handles it and the method's own body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Built once in the constructor with this activity and never reassigned; nearly every override
     * below forwards its event here.
     */
    private IMimiAppPage pageDelegate;
    /**
     * Set in onCreate only when the launch intent carries a data URI, so it stays null otherwise;
     * it goes into the show/hide messages and the service intent extra.
     */
    protected String miniAppId;

    public MCMiniAppBaseUI() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "69c3946170e0575cbd1fbb2b85d91895",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "69c3946170e0575cbd1fbb2b85d91895");
            return;
        }
        // The delegate receives this activity, so it can act on the same instance whose events it
        // is handed.
        pageDelegate = new MCContainerDelegate(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "3ebb6586dedeca7da4cc72df540caf37",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "3ebb6586dedeca7da4cc72df540caf37");
            return;
        }
        // The framework's onCreate runs first, so the delegate sees an activity that has already
        // been through its base setup.
        super.onCreate(savedInstanceState);
        MCLog.i("MCMiniAppBaseUI", "activity onCreate");
        pageDelegate.onCreate(savedInstanceState);
        // Without a data URI, miniAppId keeps its null default, and later messages and service
        // intents carry null.
        if (getIntent().getData() != null) {
            miniAppId = getIntent().getData().getQueryParameter("miniappid");
            MCLog.logan("MCMiniAppBaseUI", "uri: " + getIntent().getData().toString());
        }
        // A missing extra yields 0L, which in practice fails the 5000 ms window below and falls
        // back to the current time.
        long processStartTime = getIntent().getLongExtra("processStartTime", 0L);
        // On a first creation, the launcher's time is used if it is at most 5000 ms old: with
        // processStartTime 10000 and elapsedRealtime 12500, the difference of 2500 records 10000.
        // A recreation from saved state, or a difference of 6000, records the current
        // elapsedRealtime instead.
        if (savedInstanceState == null && SystemClock.elapsedRealtime() - processStartTime <= 5000) {
            // Keyed by toString(), and the same key is removed in onDestroy, so each activity
            // instance keeps its own entry.
            MCEnviroment.putStartPageTime(toString(), processStartTime);
        } else {
            MCEnviroment.putStartPageTime(toString(), SystemClock.elapsedRealtime());
        }

        // Outside the mini-app process, no service is started and no mocks are applied.
        if (MCProcessManager.isMiniAppProcess(this)) {
            // Runs after miniAppId has been read, so subclasses can pass it on to their service.
            startMiniService();
            if (MCDebug.isDebug()) {
                setMock();
                setStatisticsMock();
            }
        }
    }

    /**
     * An empty stored statisticsMockUrl turns the statistics mock off. Otherwise it is turned on and
     * events go to the parsed URL.
     */
    private void setStatisticsMock() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "33daba15115c960154e47e1e38c24be5",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "33daba15115c960154e47e1e38c24be5");
            return;
        }
        // The default "" makes an absent key behave like an empty one, which disables the mock.
        String mockUrl = MCCacheManager.getDefaultInstance().getStorage("statisticsMockUrl", "");
        if (TextUtils.isEmpty(mockUrl)) {
            Statistics.disableMock();
        } else {
            Statistics.enableMock();
            Statistics.setMockUri(Uri.parse(mockUrl));
        }
    }

    /**
     * An empty stored mockUrl turns both NVGlobal debug and c off at once. A non-empty URL turns them on only
     * after the mock registration reports success.
     */
    private void setMock() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "3c4f3656e3ee166ad73611e096ad01bc",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "3c4f3656e3ee166ad73611e096ad01bc");
            return;
        }
        // As with the statistics mock, an absent "mockUrl" key reads as "" and takes the off
        // branch.
        String mockUrl = MCCacheManager.getDefaultInstance().getStorage("mockUrl", "");
        if (TextUtils.isEmpty(mockUrl)) {
            NVGlobal.setDebug(false);
            c.a().a(false);
        } else {
            c.a().a(mockUrl, new c.a() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void success() {
                    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "2e3ecaaec870d262fa3a009e1d26d645", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "2e3ecaaec870d262fa3a009e1d26d645");
                        return;
                    }
                    NVGlobal.setDebug(true);
                    c.a().a(true);
                }

                @Override
                public void failed(String errMsg) {
                    if (PatchProxy.isSupport(new Object[]{errMsg}, this, changeQuickRedirect, false, "b4be96a2fc354ef0705b18be40f6bd5b", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(new Object[]{errMsg}, this, changeQuickRedirect, false, "b4be96a2fc354ef0705b18be40f6bd5b");
                        return;
                    }
                    // On failure only c is switched off. The NVGlobal debug flag keeps whatever value it
                    // already had.
                    c.a().a(false);
                }
            });
        }
    }

    /**
     * The numbered subclasses prefix the id with "rn_mc_" and open their matching debug activity;
     * MCMiniAppUI does nothing here.
     */
    public abstract void startDebugActivity(String miniAppId);

    /**
     * Called from onCreate only in the mini-app process; implementations start their own IPC
     * service with the current miniAppId.
     */
    public abstract void startMiniService();

    @Override
    public void onResume() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "be5a30b727ce451c8efe5d7efbe448b3",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "be5a30b727ce451c8efe5d7efbe448b3");
            return;
        }
        super.onResume();
        // The delegate resumes after the framework's onResume has completed.
        pageDelegate.onResume();
        if (MCProcessManager.isMiniAppProcess(this)) {
            // Reports this mini app as shown; it pairs with the "app:process_hide" message sent
            // from onPause, and miniAppId may be null here.
            MCProcessManager.getInstance().getMiniProcessConnetion().send("app:process_show", miniAppId, null);
        }
    }

    @Override
    public void onPause() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "6bddba5d06869b4b1ad82fb872bf1408",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "6bddba5d06869b4b1ad82fb872bf1408");
            return;
        }
        super.onPause();
        pageDelegate.onPause();
        if (MCProcessManager.isMiniAppProcess(this)) {
            // Sent after the delegate has paused, and only in the mini-app process, mirroring the
            // show message in onResume.
            MCProcessManager.getInstance().getMiniProcessConnetion().send("app:process_hide", miniAppId, null);
        }
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "e64ba85bfbe8b956662f9cfc6a4ba133",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "e64ba85bfbe8b956662f9cfc6a4ba133");
            return;
        }
        super.onDestroy();
        pageDelegate.onDestroy();
        // Drops the start time recorded in onCreate under the same toString() key.
        MCEnviroment.removeStartPageTime(toString());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.isSupport(new Object[]{requestCode, resultCode, data}, this, changeQuickRedirect, false, "9a2d08a05b8db0115823bce3372b0c3f",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{requestCode, resultCode, data}, this, changeQuickRedirect, false, "9a2d08a05b8db0115823bce3372b0c3f");
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
        pageDelegate.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onNewIntent(Intent intent) {
        if (PatchProxy.isSupport(new Object[]{intent}, this, changeQuickRedirect, false, "528cc1cb1d9d7e1e76844e295132aa8a",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{intent}, this, changeQuickRedirect, false, "528cc1cb1d9d7e1e76844e295132aa8a");
            return;
        }
        // The delegate gets the intent first; the framework handles it only when the delegate
        // returns false.
        if (!pageDelegate.onNewIntent(intent)) {
            super.onNewIntent(intent);
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (PatchProxy.isSupport(new Object[]{keyCode, event}, this, changeQuickRedirect, false, "976137824d10e826da8b35e09f23f190",
                4611686018427387904L)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{keyCode, event}, this, changeQuickRedirect, false, "976137824d10e826da8b35e09f23f190");
        }
        // Short-circuit evaluation means super.onKeyUp runs only when the delegate returns false.
        return pageDelegate.onKeyUp(keyCode, event) || super.onKeyUp(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "e199a2eb9c7dff919d25632deb5ba466",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "e199a2eb9c7dff919d25632deb5ba466");
            return;
        }
        // A true result from the delegate consumes the back press, so the activity's default
        // handling does not run.
        if (!pageDelegate.onBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    public void invokeDefaultOnBackPressed() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "4b56275ff7a42859d10b29085766d42f",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "4b56275ff7a42859d10b29085766d42f");
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (PatchProxy.isSupport(new Object[]{requestCode, permissions, grantResults}, this, changeQuickRedirect, false, "fb2c3c12763e6a30067b502243e94166",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{requestCode, permissions, grantResults}, this, changeQuickRedirect, false, "fb2c3c12763e6a30067b502243e94166");
            return;
        }
        // Permission results are routed to the delegate.
        pageDelegate.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @SuppressLint("RestrictedApi")
    @Override
    public void startActivityForResult(@RequiresPermission Intent intent, int requestCode, @Nullable Bundle options) {
        if (PatchProxy.isSupport(new Object[]{intent, requestCode, options}, this, changeQuickRedirect, false, "a4650faf39f2f783a77cbebf5c340bb8",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{intent, requestCode, options}, this, changeQuickRedirect, false, "a4650faf39f2f783a77cbebf5c340bb8");
            return;
        }
        // The framework starts whatever intent preHandleStartActivityIntent returns, not
        // necessarily the one that was passed in.
        super.startActivityForResult(pageDelegate.preHandleStartActivityIntent(intent), requestCode, options);
    }

    /**
     * Both hooks are empty, so in the mini-app process onCreate starts no service and this class
     * opens no debug activity.
     */
    public static final class MCMiniAppUI extends MCMiniAppBaseUI {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void startDebugActivity(String miniAppId) {
            // No-op
        }

        @Override
        public void startMiniService() {
            // No-op
        }

    }

    /**
     * Uses MCIPCBaseService.MCIPCService5 and MCDebugActivity5; otherwise it matches the other
     * numbered subclasses.
     */
    public static final class MCMiniAppUI5 extends MCMiniAppBaseUI {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void startDebugActivity(String miniAppId) {
            if (PatchProxy.isSupport(new Object[]{miniAppId}, this, changeQuickRedirect, false, "761444b0116633a0bb2d87794b87fc44",
                    4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{miniAppId}, this, changeQuickRedirect, false, "761444b0116633a0bb2d87794b87fc44");
                return;
            }
            // A null id stays null rather than becoming "rn_mc_null"; for example, "abc" becomes
            // "rn_mc_abc".
            String mrnId = miniAppId == null ? null : "rn_mc_" + miniAppId;
            com.meituan.android.mrn.debug.d.a(this, MCDebugActivity5.class, mrnId);
        }

        @Override
        public void startMiniService() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "95e8254e2bea4553b3980b640f9929a3",
                    4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "95e8254e2bea4553b3980b640f9929a3");
                return;
            }
            Intent intent = new Intent(this, MCIPCBaseService.MCIPCService5.class);
            // The service receives the id under the same "miniappid" key that onCreate read from
            // the URI, and it may be null.
            intent.putExtra("miniappid", miniAppId);
            startService(intent);
        }
    }

    /**
     * Same pattern as MCMiniAppUI5, bound to MCIPCService4 and MCDebugActivity4.
     */
    public static final class MCMiniAppUI4 extends MCMiniAppBaseUI {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void startDebugActivity(String miniAppId) {
            if (PatchProxy.isSupport(new Object[]{miniAppId}, this, changeQuickRedirect, false, "66f08cfa1fd8cadd217c7f4c80a807f6",
                    4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{miniAppId}, this, changeQuickRedirect, false, "66f08cfa1fd8cadd217c7f4c80a807f6");
                return;
            }
            String mrnId = miniAppId == null ? null : "rn_mc_" + miniAppId;
            com.meituan.android.mrn.debug.d.a(this, MCDebugActivity4.class, mrnId);
        }

        @Override
        public void startMiniService() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f4f8876152c04191b2e687c15c6ee318",
                    4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "f4f8876152c04191b2e687c15c6ee318");
                return;
            }
            Intent intent = new Intent(this, MCIPCBaseService.MCIPCService4.class);
            intent.putExtra("miniappid", miniAppId);
            startService(intent);
        }
    }

    /**
     * Same pattern as MCMiniAppUI5, bound to MCIPCService3 and MCDebugActivity3.
     */
    public static final class MCMiniAppUI3 extends MCMiniAppBaseUI {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void startDebugActivity(String miniAppId) {
            if (PatchProxy.isSupport(new Object[]{miniAppId}, this, changeQuickRedirect, false, "8c974c310f94e3131a29e5348375f87a",
                    4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{miniAppId}, this, changeQuickRedirect, false, "8c974c310f94e3131a29e5348375f87a");
                return;
            }
            String mrnId = miniAppId == null ? null : "rn_mc_" + miniAppId;
            com.meituan.android.mrn.debug.d.a(this, MCDebugActivity3.class, mrnId);
        }

        @Override
        public void startMiniService() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f75540bcc3d1d026bb3cacef5030245d",
                    4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "f75540bcc3d1d026bb3cacef5030245d");
                return;
            }
            Intent intent = new Intent(this, MCIPCBaseService.MCIPCService3.class);
            intent.putExtra("miniappid", miniAppId);
            startService(intent);
        }
    }

    /**
     * Same pattern as MCMiniAppUI5, bound to MCIPCService2 and MCDebugActivity2.
     */
    public static final class MCMiniAppUI2 extends MCMiniAppBaseUI {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void startDebugActivity(String miniAppId) {
            if (PatchProxy.isSupport(new Object[]{miniAppId}, this, changeQuickRedirect, false, "408ba0ffc8b9940768bc083d63dcf443",
                    4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{miniAppId}, this, changeQuickRedirect, false, "408ba0ffc8b9940768bc083d63dcf443");
                return;
            }
            String mrnId = miniAppId == null ? null : "rn_mc_" + miniAppId;
            com.meituan.android.mrn.debug.d.a(this, MCDebugActivity2.class, mrnId);
        }

        @Override
        public void startMiniService() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "15c85f811cfdb27b735b348546b57841",
                    4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "15c85f811cfdb27b735b348546b57841");
                return;
            }
            Intent intent = new Intent(this, MCIPCBaseService.MCIPCService2.class);
            intent.putExtra("miniappid", miniAppId);
            startService(intent);
        }
    }

    /**
     * Same pattern as MCMiniAppUI5, bound to MCIPCService1 and MCDebugActivity1.
     */
    public static final class MCMiniAppUI1 extends MCMiniAppBaseUI {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void startDebugActivity(String miniAppId) {
            if (PatchProxy.isSupport(new Object[]{miniAppId}, this, changeQuickRedirect, false, "d82175ed3cb29e1452c214aa886c7075",
                    4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{miniAppId}, this, changeQuickRedirect, false, "d82175ed3cb29e1452c214aa886c7075");
                return;
            }
            String mrnId = miniAppId == null ? null : "rn_mc_" + miniAppId;
            com.meituan.android.mrn.debug.d.a(this, MCDebugActivity1.class, mrnId);
        }

        @Override
        public void startMiniService() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "4031fc481e7ed0f6c15af627ccdd05c0",
                    4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "4031fc481e7ed0f6c15af627ccdd05c0");
                return;
            }
            Intent intent = new Intent(this, MCIPCBaseService.MCIPCService1.class);
            intent.putExtra("miniappid", miniAppId);
            startService(intent);
        }
    }
}
