package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.meituan.android.recce.ReccePlugin;
import com.meituan.android.recce.RecceProcessMonitor;
import com.meituan.android.recce.exception.RecceExceptionHandler;
import com.meituan.android.recce.views.base.business.HostRunData;
import com.meituan.android.recce.views.base.rn.pkg.ReccePackage;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Everything one Recce page is built from: its context, the bundle it runs (HostRunData), the
 * container that hosts it, its plugins and callbacks, and the monitor of its start-up steps.
 * Made with builder(context, bundleName, container)...build().
 */
public class BusinessContextCompat {

    private final Context context;
    private final String container;
    private final HostRunData hostRunData;
    private final RecceProcessMonitor processMonitor = new RecceProcessMonitor();
    private final List<ReccePlugin> plugins;
    private final RecceExceptionHandler exceptionHandler;
    private final PageCallback pageCallback;
    private final ParamsSupplier paramsSupplier;
    private final ReccePackage businessPackage;
    private final boolean viewManagerOnDemand;
    private final Map<String, Object> uiManagerConfig;
    private final OfflineBundleLoader offlineBundleLoader;
    private volatile boolean shown;
    private volatile boolean hostRunOnUIThread;

    private BusinessContextCompat(Builder builder) {
        this.context = builder.context;
        this.container = builder.container;
        this.hostRunData = new HostRunData(builder.bundleName);
        this.plugins = new ArrayList<>(builder.plugins);
        this.exceptionHandler = builder.exceptionHandler;
        this.pageCallback = builder.pageCallback;
        this.paramsSupplier = builder.paramsSupplier;
        this.businessPackage = builder.businessPackage;
        this.viewManagerOnDemand = builder.viewManagerOnDemand;
        this.uiManagerConfig = builder.uiManagerConfig;
        this.offlineBundleLoader = new OfflineBundleLoader(this);
    }

    public static Builder builder(Context context, String bundleName, String container) {
        return new Builder(context, bundleName, container);
    }

    public Context getContext() {
        return context;
    }

    public String getContainer() {
        return container;
    }

    public HostRunData getHostRunData() {
        return hostRunData;
    }

    public RecceProcessMonitor getProcessMonitor() {
        return processMonitor;
    }

    public List<ReccePlugin> getPlugins() {
        return plugins;
    }

    public RecceExceptionHandler getExceptionHandler() {
        return exceptionHandler;
    }

    public PageCallback getPageCallback() {
        return pageCallback;
    }

    public ParamsSupplier getParamsSupplier() {
        return paramsSupplier;
    }

    public ReccePackage getBusinessPackage() {
        return businessPackage;
    }

    public boolean isViewManagerOnDemand() {
        return viewManagerOnDemand;
    }

    /** Settings for the page's UI manager, by name; empty unless the builder was given some. */
    public Map<String, Object> getUIManagerConfig() {
        return uiManagerConfig;
    }

    public OfflineBundleLoader getOfflineBundleLoader() {
        return offlineBundleLoader;
    }

    public boolean isShown() {
        return shown;
    }

    public void setShown(boolean shown) {
        this.shown = shown;
    }

    public boolean isHostRunOnUIThread() {
        return hostRunOnUIThread;
    }

    public void setHostRunOnUIThread(boolean hostRunOnUIThread) {
        this.hostRunOnUIThread = hostRunOnUIThread;
    }

    /** The page the bundle opens: a recce URL, handed to the bundle as its root view URL. */
    public void navigate(String url) {
        hostRunData.setRootViewURL(url);
    }

    /** The bundle's offline file, or null while no offline path is known. */
    public File getBundleFile() {
        String path = hostRunData.getPath();
        return TextUtils.isEmpty(path) ? null : new File(path);
    }

    public static class Builder {
        private final Context context;
        private final String bundleName;
        private final String container;
        private final List<ReccePlugin> plugins = new ArrayList<>();
        private RecceExceptionHandler exceptionHandler;
        private PageCallback pageCallback;
        private ParamsSupplier paramsSupplier;
        private ReccePackage businessPackage;
        private boolean viewManagerOnDemand;
        private Map<String, Object> uiManagerConfig = new HashMap<>();

        Builder(Context context, String bundleName, String container) {
            this.context = context;
            this.bundleName = bundleName;
            this.container = container;
        }

        public Builder exceptionHandler(RecceExceptionHandler exceptionHandler) {
            this.exceptionHandler = exceptionHandler;
            return this;
        }

        public Builder pageCallback(PageCallback pageCallback) {
            this.pageCallback = pageCallback;
            return this;
        }

        public Builder paramsSupplier(ParamsSupplier paramsSupplier) {
            this.paramsSupplier = paramsSupplier;
            return this;
        }

        public Builder plugin(ReccePlugin plugin) {
            if (plugin != null) {
                plugins.add(plugin);
            }
            return this;
        }

        public Builder businessPackage(ReccePackage businessPackage) {
            this.businessPackage = businessPackage;
            return this;
        }

        public Builder viewManagerOnDemand(boolean viewManagerOnDemand) {
            this.viewManagerOnDemand = viewManagerOnDemand;
            return this;
        }

        public Builder uiManagerConfig(Map<String, Object> uiManagerConfig) {
            if (uiManagerConfig != null) {
                this.uiManagerConfig = uiManagerConfig;
            }
            return this;
        }

        public BusinessContextCompat build() {
            return new BusinessContextCompat(this);
        }
    }
}
