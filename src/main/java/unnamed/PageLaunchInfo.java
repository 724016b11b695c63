/*
 * A mutable record of one page launch: launch type, whether a page was reused or preloaded, the
 * target Uri, the engine, one or several renderers, the page config and four timestamps. All
 * fields are public and the getters and setters are plain pass-throughs with no validation. The
 * constructors set only launchType and optionally reused; every other field stays null, false or 0
 * until assigned. Only the constructors and the setters for firstRenderTime and readyTime consult
 * PatchProxy.
 */
package unnamed;

import android.net.Uri;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

public class PageLaunchInfo {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-4196719284716688352L);
    }
    public Task4<?> renderer;
    public List<Task4<?>> renderers;
    public Uri uri;
    public com.meituan.msc.modules.engine.AppEngine engine;
    /**
     * No constructor sets this, so it stays false unless assigned directly.
     */
    public boolean preloaded = false;
    public boolean reused = false;
    public int launchType;

    /**
     * createTime and finishTime have no setters here and are assigned only through the fields.
     */
    public long createTime;
    public long finishTime;
    public long firstRenderTime;
    public long readyTime;

    public InstrumentLaunchTask pageConfig;

    public PageLaunchInfo(int launchType, boolean reused) {
        // Primitives are boxed, the boolean as a Byte 1 or 0, to fit the PatchProxy argument
        // array.
        Object[] args = {new Integer(launchType), new Byte(reused ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect redirect = PageLaunchInfo.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 4261380)) {
            PatchProxy.accessDispatch(args, this, redirect, 4261380);
            return;
        }
        this.launchType = launchType;
        this.reused = reused;
    }

    public PageLaunchInfo(int launchType) {
        Object[] args = {new Integer(launchType)};
        ChangeQuickRedirect redirect = PageLaunchInfo.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 15308232)) {
            PatchProxy.accessDispatch(args, this, redirect, 15308232);
            return;
        }
        // reused keeps its default false.
        this.launchType = launchType;
    }

    public InstrumentLaunchTask getPageConfig() {
        return pageConfig;
    }

    public Uri getUri() {
        return uri;
    }

    public com.meituan.msc.modules.engine.AppEngine getEngine() {
        return engine;
    }

    public List<Task4<?>> getRenderers() {
        return renderers;
    }

    public Task4<?> getRenderer() {
        return renderer;
    }

    public void setPageConfig(InstrumentLaunchTask pageConfig) {
        this.pageConfig = pageConfig;
    }

    public void setFirstRenderTime(long firstRenderTime) {
        Object[] args = {new Long(firstRenderTime)};
        ChangeQuickRedirect redirect = PageLaunchInfo.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 2338292)) {
            PatchProxy.accessDispatch(args, this, redirect, 2338292);
            return;
        }
        this.firstRenderTime = firstRenderTime;
    }

    public void setUri(Uri uri) {
        this.uri = uri;
    }

    public void setRenderers(List<Task4<?>> renderers) {
        this.renderers = renderers;
    }

    public void setReadyTime(long readyTime) {
        Object[] args = {new Long(readyTime)};
        ChangeQuickRedirect redirect = PageLaunchInfo.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 1233220)) {
            PatchProxy.accessDispatch(args, this, redirect, 1233220);
            return;
        }
        this.readyTime = readyTime;
    }

    public void setEngine(com.meituan.msc.modules.engine.AppEngine engine) {
        this.engine = engine;
    }

    public void setRenderer(Task4<?> renderer) {
        this.renderer = renderer;
    }
}
