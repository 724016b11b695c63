/*
 * IMData is the single entry point that starts the IM data layer and forwards connection, login
 * and environment calls to the ConnectionClient singleton. A caller first runs init, which packs
 * the context, app id, environment and uid into an AndroidIMInitParam, installs it through
 * initInstall and then passes this object to InitManager.doInit. Most public methods then check
 * initFinished(): before init completes they log a line and do nothing, or return false or null.
 * The two setPushToken methods skip that check. Each method starts with a PatchProxy check that
 * can hand the call to accessDispatch and skip the method body.
 */
package com.sankuai.xm;

import android.content.Context;

import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.base.AndroidIMInitParam;
import com.sankuai.xm.base.AuthInfo;
import com.sankuai.xm.base.init.InitManager;
import com.sankuai.xm.coredata.processor.DataMessageProcessor;
import com.sankuai.xm.login.ConnectionClient;
import com.sankuai.xm.network.setting.EnvType;

/**
 * The type argument makes AndroidIMInitParam the parameter type of initInstall, onSyncInit and
 * onAsyncInit.
 */
public class IMData extends BaseCoreData<AndroidIMInitParam> {
    /**
     * Every method reads this static field and passes it to PatchProxy.isSupport; when that
     * returns true, the accessDispatch result replaces the method's own logic.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        b.a("5a2cb3ee2bf10885d8ecea983ab0788b");
    }

    /**
     * INSTANCE is created only when InstanceHolder is first touched, which is the first
     * getInstance call that falls through the PatchProxy check. Java class initialization runs
     * once, so concurrent first calls still share one object.
     */
    public static class InstanceHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        private static IMData INSTANCE = new IMData();
    }

    /**
     * With the constructor private, InstanceHolder.INSTANCE is the only IMData this class creates.
     */
    private IMData() {
    }

    public static IMData getInstance() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        // This is a static method, so the check gets a null target and true for the static flag,
        // unlike the instance methods below.
        return PatchProxy.isSupport(args, null, redirect, true, "83fbac4b98df1f56c25b8eeb4e9061ec", 4611686018427387904L) ? (IMData) PatchProxy.accessDispatch(args, null, redirect, true, "83fbac4b98df1f56c25b8eeb4e9061ec") : InstanceHolder.INSTANCE;
    }

    @Override // com.sankuai.xm.BaseCoreData
    public String getTag() {
        return "IMData";
    }

    @Override // com.sankuai.xm.BaseCoreData
    public void initInstall(AndroidIMInitParam param) {
        Object[] args = {param};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "4fbab95eef97d43ffa3972e84cbafe39", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "4fbab95eef97d43ffa3972e84cbafe39");
            return;
        }
        // ConnectionClient receives the parameter before the base class's selfInitInstall runs,
        // and both get the same object.
        ConnectionClient.getInstance().initInstall(param);
        selfInitInstall(param);
    }

    @Override // com.sankuai.xm.BaseCoreData
    public void onSyncInit(AndroidIMInitParam param) {
        Object[] args = {param};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "8b011f5314d84e6c954996f11f4e663b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "8b011f5314d84e6c954996f11f4e663b");
        } else {
            // DataMessageProcessor is set up here and not in initInstall, so initInstall runs
            // before it.
            DataMessageProcessor.getInstance().init();
        }
    }

    @Override // com.sankuai.xm.BaseCoreData
    public void onAsyncInit(AndroidIMInitParam param) {
        Object[] args = {param};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "55010a802d56bb0927a26140b658fa57", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "55010a802d56bb0927a26140b658fa57");
        } else if (ConnectionClient.getInstance().isAuthed()) {
            DataMessageProcessor.getInstance().dealAuthSuccess();
        }
    }

    /**
     * Convenience overload for callers without a user id: it forwards uid 0L to the four-argument
     * init.
     */
    public void init(Context context, short appId, EnvType envType) {
        // The primitive arguments are boxed so they can go into the Object[] that PatchProxy
        // inspects.
        Object[] args = {context, new Short(appId), envType};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "8a859944f699632c44ec62724ad5640d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "8a859944f699632c44ec62724ad5640d");
        } else {
            init(context, appId, envType, 0L);
        }
    }

    public void init(Context context, short appId, EnvType envType, long uid) {
        Object[] args = {context, new Short(appId), envType, new Long(uid)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "09e50628ed8c4a8b1c15d266c91434d0", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "09e50628ed8c4a8b1c15d266c91434d0");
            return;
        }
        // A fresh AndroidIMInitParam is built on each call, so calling init again installs a new
        // parameter object rather than changing the old one.
        AndroidIMInitParam initParam = new AndroidIMInitParam();
        initParam.context = context;
        initParam.appId = appId;
        initParam.envType = envType;
        initParam.uid = uid;
        // initInstall must run before doInit so that ConnectionClient is installed before
        // InitManager receives this object.
        initInstall(initParam);
        InitManager.getInstance().doInit(this);
    }

    public void connect(long uid, String token) {
        Object[] args = {new Long(uid), token};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "f8e777becec8e4d45079e5e02c244ed1", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "f8e777becec8e4d45079e5e02c244ed1");
        } else if (!initFinished()) {
            CoreDataLog.i("Data::connect is not init");
        } else {
            ConnectionClient.getInstance().connect(uid, token);
        }
    }

    /**
     * Same as connect(long, String), but the account is named by the extern string instead of a
     * numeric uid.
     */
    public void connect(String extern, String token) {
        Object[] args = {extern, token};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "f53f484e47438361c07ca2f95376d0e6", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "f53f484e47438361c07ca2f95376d0e6");
        } else if (!initFinished()) {
            CoreDataLog.i("Data::connect is not init");
        } else {
            ConnectionClient.getInstance().connect(extern, token);
        }
    }

    /**
     * The no-argument form leaves it to ConnectionClient to decide which credentials to connect
     * with.
     */
    public void connect() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "783bd7b764db6c1ecac0a6644a6927b4", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "783bd7b764db6c1ecac0a6644a6927b4");
        } else if (!initFinished()) {
            CoreDataLog.i("Data::connect is not init");
        } else {
            ConnectionClient.getInstance().connect();
        }
    }

    public boolean logoff() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "d0123b42b9e6119c4dd6dd9a6109a7f8", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(args, this, redirect, false, "d0123b42b9e6119c4dd6dd9a6109a7f8")).booleanValue();
        }
        // A false result has two causes: init has not finished, or ConnectionClient.logoff
        // returned false. Callers cannot tell them apart.
        if (!initFinished()) {
            CoreDataLog.i("Data::logoff is not init");
            return false;
        }
        return ConnectionClient.getInstance().logoff();
    }

    public void disconnect() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "dba3680449704b2d91044cb231b6dd26", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "dba3680449704b2d91044cb231b6dd26");
        } else if (!initFinished()) {
            CoreDataLog.i("Data::disconnect is not init");
        } else {
            ConnectionClient.getInstance().disconnect();
        }
    }

    public boolean isAuthed() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "83d3acc5eb2563d0a23964dc82543f29", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(args, this, redirect, false, "83d3acc5eb2563d0a23964dc82543f29")).booleanValue();
        }
        // Reports false until init finishes, whatever ConnectionClient's own state is.
        if (!initFinished()) {
            CoreDataLog.i("Data::isAuthed is not init");
            return false;
        }
        return ConnectionClient.getInstance().isAuthed();
    }

    public boolean isConnecting() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "5db9c1cc2ae29ac2de7975c46af4d595", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(args, this, redirect, false, "5db9c1cc2ae29ac2de7975c46af4d595")).booleanValue();
        }
        // Like isAuthed, this returns false rather than throwing when init is incomplete.
        if (!initFinished()) {
            CoreDataLog.i("Data::isConnecting is not init");
            return false;
        }
        return ConnectionClient.getInstance().isConnecting();
    }

    public void setPushToken(String token) {
        Object[] args = {token};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        // No initFinished check is made here, so the token goes to ConnectionClient even before
        // init.
        if (PatchProxy.isSupport(args, this, redirect, false, "46108077b1e985c58d8b130f208d6fa4", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "46108077b1e985c58d8b130f208d6fa4");
        } else {
            ConnectionClient.getInstance().setPushToken(token);
        }
    }

    /**
     * Same forwarding as setPushToken(String), with the package name passed along unchanged.
     */
    public void setPushToken(String token, String packageName) {
        Object[] args = {token, packageName};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "6c21e589f79ce2efb910e70597756529", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "6c21e589f79ce2efb910e70597756529");
        } else {
            ConnectionClient.getInstance().setPushToken(token, packageName);
        }
    }

    public AuthInfo getAuthInfo() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "2c74db53ec8c9cc173e47bae46caa9a6", 4611686018427387904L)) {
            return (AuthInfo) PatchProxy.accessDispatch(args, this, redirect, false, "2c74db53ec8c9cc173e47bae46caa9a6");
        }
        // Returns null before init, so callers must check for null before reading AuthInfo.
        if (!initFinished()) {
            CoreDataLog.i("Data::getAuthInfo is not init");
            return null;
        }
        return ConnectionClient.getInstance().getAuthInfo();
    }

    public EnvType getEnvironment() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "89ca6943cc50e79401fe25251f8f004c", 4611686018427387904L)) {
            return (EnvType) PatchProxy.accessDispatch(args, this, redirect, false, "89ca6943cc50e79401fe25251f8f004c");
        }
        // Returns null before init even when an EnvType was already passed to init, because the
        // value is read from ConnectionClient.
        if (!initFinished()) {
            CoreDataLog.i("Data::getEnvironment is not init");
            return null;
        }
        return ConnectionClient.getInstance().getEnvironment();
    }

    public void setEnvironment(EnvType environment) {
        Object[] args = {environment};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "750c0ec3d594398721d8e794cccc735c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "750c0ec3d594398721d8e794cccc735c");
        } else if (!initFinished()) {
            CoreDataLog.i("Data::setEnvironment is not init");
        } else {
            ConnectionClient.getInstance().setEnvironment(environment);
        }
    }
}
