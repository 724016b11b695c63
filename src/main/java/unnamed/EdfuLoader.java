/*
 * Turns a resource name into a local file path with the resource loader, passing channel and
 * testEnv to it on every call. loadPathSync starts a load with a callback and blocks its thread on
 * a private lock until that callback stores a path. The stored value is an empty string on failure
 * or a null result. loadAsync runs loadPathSync on a Jarvis executor thread and maps an empty path
 * to onLoadFail and any other path to onLoadSuccess. queryLocalPath returns the local path of the
 * first entry in the resource list it gets back.
 */
package unnamed;

import android.content.Context;
import unnamed.EdfuLoader.ResultCallback2;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.meituan.met.mercury.load.core.DDLoadParams;
import com.meituan.met.mercury.load.core.DDLoadStrategy;
import com.meituan.met.mercury.load.core.DDResource;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.android.jarvis.Jarvis;

import java.util.List;

public class EdfuLoader {

    public boolean testEnv = false;
    public String channel;
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Uses the channel "edfu". The delegated constructor has already set both fields before this
     * constructor's own redirect check runs.
     */
    public EdfuLoader(boolean z) {
        this(z, "edfu");
        Object[] objArr = {new Byte(z ? (byte) 1 : 0)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 12938156)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 12938156);
        }
    }

    static {
        com.meituan.android.paladin.a.c(-7334966159203609146L);
    }

    public EdfuLoader(boolean z, String str) {
        Object[] objArr = {new Byte(z ? (byte) 1 : 0), str};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 1893665)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 1893665);
            return;
        }
        this.testEnv = z;
        this.channel = str;
    }

    public String queryLocalPath(Context context, String str) {
        Object[] objArr = {context, str};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 12544033)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 12544033);
        }
        com.meituan.met.mercury.load.core.a loader = com.meituan.met.mercury.load.core.b.q(this.channel);
        loader.K(this.testEnv);
        List<DDResource> resources = loader.n(context, str);
        // An empty list yields an empty string rather than null, the same no-path convention
        // loadPathSync uses.
        if (CollectionUtils4.isEmptyList(resources)) {
            return "";
        }
        return resources.get(0).getLocalPath();
    }

    /**
     * onLoadFail receives the requested name; onLoadSuccess receives the name and then the
     * non-empty local path.
     */
    public interface ResultCallback2 {
        void onLoadFail(String str);

        void onLoadSuccess(String str, String str2);
    }

    public void loadAsync(final String str, final DDLoadStrategy strategy, final String sdkVersion, final ResultCallback2 callback) {
        Object[] objArr = {str, strategy, sdkVersion, callback};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 12839629)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 12839629);
        } else {
            // The callback runs on the executor thread, not the caller's. With a null callback the
            // load still happens but nothing is reported.
            Jarvis.obtainExecutor().execute(new Runnable() {
                @Override
                public void run() {
                    String loadPathSync = EdfuLoader.this.loadPathSync(str, strategy, sdkVersion);
                    if (callback != null) {
                        if (TextUtils.isEmpty(loadPathSync)) {
                            callback.onLoadFail(str);
                        } else {
                            callback.onLoadSuccess(str, loadPathSync);
                        }
                    }
                }
            });
        }
    }

    public String loadPathSync(final String str, DDLoadStrategy strategy, final String sdkVersion) {
        Object[] objArr = {str, strategy, sdkVersion};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 6999970)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 6999970);
        }
        com.meituan.met.mercury.load.core.a loader = com.meituan.met.mercury.load.core.b.q(this.channel);
        loader.K(this.testEnv);
        Logger20.info("EdfuCore_", "DDLoaderWrapper", "testEnv: " + this.testEnv + " ,strategy:" + strategy + " ,resource:" + str);
        final DDLoadParams loadParams = new DDLoadParams(0);
        // An empty or null sdkVersion leaves the params without a business SDK version.
        if (!TextUtils.isEmpty(sdkVersion)) {
            loadParams.setBusinessSdkVersion(sdkVersion);
        }
        // result[0] stays null until a callback runs. Both callbacks store a non-null string, so
        // null means still loading and empty means failed.
        final String[] result = new String[1];
        final Object lock = new Object();
        loader.C(str, strategy, loadParams, new ResourceLoadCallback2() {
            @Override
            public void onFail(Exception exc) {
                // The failure is stored before the notify, so the woken waiter finds a non-null
                // value and leaves the loop.
                result[0] = "";
                synchronized (lock) {
                    lock.notify();
                }
                Logger20.error("EdfuCore_", "DDLoaderWrapper", exc.getMessage());
            }

            @Override
            public void onSuccess(@Nullable DDResource dDResource) {
                if (dDResource != null) {
                    result[0] = dDResource.getLocalPath();
                    // A resource whose local path is null is handled like a failure and reported
                    // as an empty string.
                    if (result[0] == null) {
                        result[0] = "";
                        Logger20.error("EdfuCore_", "DDLoaderWrapper", "resource is null");
                    }
                } else {
                    Object[] objArr = result;
                    objArr[0] = "";
                    Logger20.info("EdfuCore_", "DDLoaderWrapper", "loadResource:onSuccess,but ddResource is null");
                }
                synchronized (lock) {
                    lock.notify();
                }
                Logger20.info("EdfuCore_", "DDLoaderWrapper", "load success:" + str);
            }
        });
        // Block until the callback has stored a path (empty on failure).
        while (result[0] == null) {
            synchronized (lock) {
                try {
                    // Re-checked while holding lock, so a notify sent before this thread reached
                    // wait is not missed. The outer loop also absorbs spurious wakeups.
                    if (result[0] == null) {
                        lock.wait();
                    }
                } catch (InterruptedException e) {
                    // An interrupt is only logged and the loop keeps waiting, so the method
                    // returns only after a callback has stored a result.
                    Logger20.warn("EdfuCore_", "DDLoaderWrapper", e.getMessage());
                }
            }
        }
        return result[0];
    }
}
