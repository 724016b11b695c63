/*
 * Keeps one process-wide instance that manages two configuration files through the inherited
 * MatrixFiles store: a fixed SDK file, and a lessee file whose project and file IDs depend on the
 * current environment. init or setEnvironment registers both files, and requestFile fetches them.
 * The get, register and unregister methods each read values or attach listeners for one of the two
 * files, addressed by its ID pair. The environment field is the shared state that picks the lessee
 * pair, so it must hold the wanted value before any lessee lookup. Most methods first let
 * PatchProxy take over the call before their own body runs.
 */
package com.sankuai.xm.matrix;

import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.extend.IHornFileListener;
import com.sankuai.xm.extend.IOnlineConfig;
import com.sankuai.xm.network.setting.EnvType;

import java.util.HashMap;

public class MatrixSDK extends MatrixFiles implements IOnlineConfig {
    /**
     * Each guarded method passes its arguments, this field and a per-method key to
     * PatchProxy.isSupport; when that returns true, the call goes to PatchProxy.accessDispatch and
     * the method's own body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Gates init so that only the first call after construction or after unInit registers files;
     * volatile so a value written on one thread is seen on others.
     */
    private volatile boolean mInit;
    /**
     * Read by getLesseeProjectId and getLesseeFileId on every lessee call, so changing it
     * redirects all later lessee requests, reads and listener calls.
     */
    private EnvType mEvnType;
    /**
     * volatile is what makes the double-checked locking in getInstance correct: without it another
     * thread could see a reference to a partly constructed instance.
     */
    private static volatile MatrixSDK sInstance;

    static {
        b.a("1d0d4083680d0f3794988f6cc4dfc732");
    }

    public MatrixSDK() {
        Object[] args = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = MatrixSDK.changeQuickRedirect;
        // If this call is dispatched, the assignments below never run, leaving mInit false and
        // mEvnType null; a null environment makes the lessee getters fall through to the release
        // pair.
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "3b46023144dfe4a1ea6b8da5b4680410",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "3b46023144dfe4a1ea6b8da5b4680410");
            return;
        }
        this.mInit = false;
        // With release as the default, lessee lookups made before init still resolve to the
        // release pair rather than falling into the null case.
        this.mEvnType = EnvType.ENV_RELEASE;
    }

    public static MatrixSDK getInstance() {
        Object[] args = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = MatrixSDK.changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, true, "db10ac985ef4eab2dd6dbdf99e89fe6e",
                4611686018427387904L)) {
            return (MatrixSDK) PatchProxy.accessDispatch(args, null, changeQuickRedirect, true,
                    "db10ac985ef4eab2dd6dbdf99e89fe6e");
        }
        // The unlocked check skips locking once the instance exists; the second check inside the
        // lock stops two threads that both saw null from each building an instance.
        if (sInstance == null) {
            synchronized (MatrixSDK.class) {
                if (sInstance == null) {
                    sInstance = new MatrixSDK();
                }
            }
        }
        return sInstance;
    }

    public void init(EnvType envType) {
        Object[] args = {envType};
        ChangeQuickRedirect changeQuickRedirect = MatrixSDK.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "581cdbd6547967867bd4fd16ef7fc1e7",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "581cdbd6547967867bd4fd16ef7fc1e7");
        } else if (this.mInit) {
        } else {
            // The flag is set before setEnvironment, and later init calls do nothing until unInit
            // clears it; switching environment after init therefore has to call setEnvironment
            // directly.
            this.mInit = true;
            setEnvironment(envType);
        }
    }

    public void setEnvironment(EnvType envType) {
        Object[] args = {envType};
        ChangeQuickRedirect changeQuickRedirect = MatrixSDK.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "1c8c787aa02560e35509c6c928fa7a69",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "1c8c787aa02560e35509c6c928fa7a69");
            return;
        }
        // Must be assigned before the addFile calls, because getLesseeProjectId and
        // getLesseeFileId read this field when building the second pair.
        this.mEvnType = envType;
        // Clearing runs before the adds, so the pair registered for the previous environment is
        // not carried over. For example, moving from ENV_TEST to ENV_STAGING leaves "79" and "92"
        // rather than also keeping "91".
        removeAllFile();
        // The SDK pair is the same in every environment. The same two literals appear in six
        // methods of this class, so any change to them must be made in every one of those places.
        addFile("79", "d70aa05a-dd3b-4328-a96e-d9127877365f");
        addFile(getLesseeProjectId(), getLesseeFileId());
    }

    public void unInit() {
        Object[] args = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = MatrixSDK.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "d572a1f372127194865d9baa08796fd6",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "d572a1f372127194865d9baa08796fd6");
            return;
        }
        // Once the flag is cleared, the next init call runs setEnvironment again with whatever
        // environment it is given.
        this.mInit = false;
        removeAllFile();
    }

    public void requestFile(long id, String info) {
        Object[] args = {Long.valueOf(id), info};
        ChangeQuickRedirect changeQuickRedirect = MatrixSDK.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "ce1db3c5bec9f435283206cfb23943ed",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "ce1db3c5bec9f435283206cfb23943ed");
            return;
        }
        // Common info is set before either fetch, so that both requests below can use this id and
        // info.
        setCommonInfo(id, info);
        requestFile("79", "d70aa05a-dd3b-4328-a96e-d9127877365f");
        // Null maps mean the lessee fetch carries no extra parameters; it is sent for whatever
        // environment mEvnType holds at this moment.
        requestLesseeFile(null, null);
    }

    public void requestSDKFile(HashMap<String, Long> longParams, HashMap<String, Object> params) {
        Object[] args = {longParams, params};
        ChangeQuickRedirect changeQuickRedirect = MatrixSDK.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "693423f6841267c0368ef58a42df7093",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "693423f6841267c0368ef58a42df7093");
        } else {
            // Both maps go straight to MatrixFiles for the fixed SDK pair, unchanged; the lessee
            // file is not fetched here.
            requestFile("79", "d70aa05a-dd3b-4328-a96e-d9127877365f", longParams, params);
        }
    }

    public String getSDKStringValue(String key) {
        Object[] args = {key};
        ChangeQuickRedirect changeQuickRedirect = MatrixSDK.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "5d749e15a759d93e598a5d38a9c450ce",
                4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(args, this, changeQuickRedirect, false,
                    "5d749e15a759d93e598a5d38a9c450ce");
        }
        // The value comes from the SDK file only; what is returned when the key is absent depends
        // on MatrixFiles.getStringValue.
        return getStringValue("79", "d70aa05a-dd3b-4328-a96e-d9127877365f", key);
    }

    public void registerSDKListener(MatrixFile.IMatrixFileListener listener) {
        Object[] args = {listener};
        ChangeQuickRedirect changeQuickRedirect = MatrixSDK.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "8ff3b87e2b9f8382ba95028af4640ca9",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "8ff3b87e2b9f8382ba95028af4640ca9");
        } else {
            registerListener("79", "d70aa05a-dd3b-4328-a96e-d9127877365f", listener);
        }
    }

    public void unRegisterSDKListener(MatrixFile.IMatrixFileListener listener) {
        Object[] args = {listener};
        ChangeQuickRedirect changeQuickRedirect = MatrixSDK.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "40d013a7826a0f7215365c6a93089cc7",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "40d013a7826a0f7215365c6a93089cc7");
        } else {
            unRegisterListener("79", "d70aa05a-dd3b-4328-a96e-d9127877365f", listener);
        }
    }

    public void requestLesseeFile(HashMap<String, Long> longParams, HashMap<String, Object> params) {
        Object[] args = {longParams, params};
        ChangeQuickRedirect changeQuickRedirect = MatrixSDK.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "ddd97544e749fbefb7886c46d8901d8e",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "ddd97544e749fbefb7886c46d8901d8e");
        } else {
            // The lessee IDs are resolved at call time, so after setEnvironment(ENV_STAGING) this
            // fetches project "92" with the staging file ID.
            requestFile(getLesseeProjectId(), getLesseeFileId(), longParams, params);
        }
    }

    public String getLesseeStringValue(String key) {
        Object[] args = {key};
        ChangeQuickRedirect changeQuickRedirect = MatrixSDK.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "49966bd82ade4e0ffd22e32e4f22fb9c",
                4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(args, this, changeQuickRedirect, false,
                    "49966bd82ade4e0ffd22e32e4f22fb9c");
        }
        // Reads from the lessee file of the current environment, so the same key can give
        // different values before and after setEnvironment.
        return getStringValue(getLesseeProjectId(), getLesseeFileId(), key);
    }

    public void registerLesseeListener(MatrixFile.IMatrixFileListener listener) {
        Object[] args = {listener};
        ChangeQuickRedirect changeQuickRedirect = MatrixSDK.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "1acf97387dd2b8b28415e890a075b97d",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "1acf97387dd2b8b28415e890a075b97d");
        } else {
            // The listener is attached to the pair for the current environment; after an
            // environment change, unRegisterLesseeListener looks up the new pair, not the one used
            // here.
            registerListener(getLesseeProjectId(), getLesseeFileId(), listener);
        }
    }

    public void unRegisterLesseeListener(MatrixFile.IMatrixFileListener listener) {
        Object[] args = {listener};
        ChangeQuickRedirect changeQuickRedirect = MatrixSDK.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "fdbbe658b6ba9c138d9186968d322f81",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "fdbbe658b6ba9c138d9186968d322f81");
        } else {
            unRegisterListener(getLesseeProjectId(), getLesseeFileId(), listener);
        }
    }

    // The lessee config file depends on the environment; unknown environments fall back to release.
    private String getLesseeProjectId() {
        return this.mEvnType == EnvType.ENV_RELEASE ? "93"
                : this.mEvnType == EnvType.ENV_STAGING ? "92"
                : this.mEvnType == EnvType.ENV_TEST ? "91" : "93";
    }

    /**
     * Branches in the same order as getLesseeProjectId, so both always describe one environment:
     * ENV_TEST gives "91" with the third ID, and any other value gives "93" with the release ID.
     */
    private String getLesseeFileId() {
        return this.mEvnType == EnvType.ENV_RELEASE ? "c55e7cc0-7b56-40fa-9922-c862e8cc1cc6"
                : this.mEvnType == EnvType.ENV_STAGING ? "dbc049f0-8254-4e4a-af50-00fafe12f5d4"
                : this.mEvnType == EnvType.ENV_TEST ? "94c063a5-8c4a-4a43-90fd-dc84d32c8657"
                : "c55e7cc0-7b56-40fa-9922-c862e8cc1cc6";
    }

    @Override
    public void registerListener(IHornFileListener listener) {
    }

    @Override
    public void unRegisterListener(IHornFileListener listener) {
    }

    @Override
    public String getConfigStringValue(String key) {
        Object[] args = {key};
        ChangeQuickRedirect changeQuickRedirect = MatrixSDK.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "71ee36871569d814a756889b22a2ce22",
                4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(args, this, changeQuickRedirect, false,
                    "71ee36871569d814a756889b22a2ce22");
        }
        // IOnlineConfig lookups are answered from the SDK file, not the lessee file, by going
        // through getSDKStringValue.
        return getSDKStringValue(key);
    }
}
