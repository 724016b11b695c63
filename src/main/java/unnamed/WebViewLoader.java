/*
 * Builds the held instance for LazyInstanceHolder from the PackageInfo that MTWebViewManager.H()
 * returns, and records how long each step takes. createInstance wraps that PackageInfo in an
 * MTWebViewFromLocalStorageContext and keeps the context in loaderContext. It stores the context's
 * i() result as the instance and publishes h() into WebViewState.current. release later reuses the
 * same context while holding WebViewState.lock and publishes h() again.
 */
package unnamed;

import android.content.pm.PackageInfo;
import android.os.SystemClock;

import com.meituan.mtwebkit.internal.MTWebViewConfigManager;
import com.meituan.mtwebkit.internal.MTWebViewFromLocalStorageContext;
import com.meituan.mtwebkit.internal.MTWebViewManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class WebViewLoader extends LazyInstanceHolder {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-1468972397311439008L);
    }

    @Override
    public void release() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 13260512)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 13260512);
        } else {
            synchronized (WebViewState.lock) {
                // Relies on loaderContext being the MTWebViewFromLocalStorageContext that
                // createInstance stored. n() runs before h() is re-read, so WebViewState.current
                // reflects the context after that call.
                MTWebViewFromLocalStorageContext mTWebViewFromLocalStorageContext = (MTWebViewFromLocalStorageContext) this.loaderContext;
                mTWebViewFromLocalStorageContext.n();
                WebViewState.current = mTWebViewFromLocalStorageContext.h();
            }
        }
    }

    @Override
    public PackageInfo getPackageInfo() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // Comes from MTWebViewConfigManager, not from the MTWebViewManager call whose result
        // createInstance records.
        return PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 15752343) ? (PackageInfo) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 15752343) : MTWebViewConfigManager.O();
    }

    @Override // unnamed.LazyInstanceHolder
    public WebViewLoadTrace.Record createInstance() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 9051939)) {
            return (WebViewLoadTrace.Record) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 9051939);
        }
        WebViewLoadTrace.Record record = new WebViewLoadTrace.Record();
        // elapsedRealtime is monotonic, so the gaps give durations. For example, packageInfoTime -
        // startTime covers the package lookup, and contextTime - packageInfoTime covers building
        // the context and the instance.
        record.startTime = SystemClock.elapsedRealtime();
        PackageInfo packageInfo = MTWebViewManager.H();
        record.packageInfoTime = SystemClock.elapsedRealtime();
        record.packageInfo = packageInfo;
        MTWebViewFromLocalStorageContext mTWebViewFromLocalStorageContext = new MTWebViewFromLocalStorageContext(packageInfo);
        this.loaderContext = mTWebViewFromLocalStorageContext;
        this.instance = mTWebViewFromLocalStorageContext.i();
        record.contextTime = SystemClock.elapsedRealtime();
        WebViewState.current = mTWebViewFromLocalStorageContext.h();
        record.endTime = SystemClock.elapsedRealtime();
        return record;
    }
}
