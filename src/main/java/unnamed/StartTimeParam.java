/*
 * Carries the parameters of one page start. The nested Builder takes the page URL, app id and app
 * name up front, optional setters fill in the rest, and build copies every builder field into a
 * new StartTimeParam. Fields left unset keep Java defaults: null, 0 or false. Two fields are
 * renamed along the way: pageView becomes pageViewWrapper and startTime becomes
 * startFSPMonitorTime. The constructors, toString, build and setStartTime first let PatchProxy
 * dispatch the call elsewhere when it reports support; the other setters do not.
 */
package unnamed;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.view.View;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class StartTimeParam {
    public static ChangeQuickRedirect changeQuickRedirect;
    public Activity activity;
    public String appId;
    public String appName;
    public int containerId;
    public Object extra;
    public boolean isWidget;
    public CacheChecker listener;
    public String mscVersion;
    public String pageUrl;
    /**
     * Filled from Builder.pageView; toString prints only its hash, never the view itself.
     */
    public View pageViewWrapper;
    public String renderType;
    /**
     * Filled from Builder.startTime; it is 0 when setStartTime was never called.
     */
    public long startFSPMonitorTime;
    public String type;
    public String ffpWidgetId;

    static {
        Paladin.trace(6618639130867195964L);
    }

    /**
     * Copies values rather than keeping the builder, so later setter calls on the same builder do
     * not change this object, though referenced objects such as the activity, view, extra and
     * listener are shared.
     */
    public StartTimeParam(Builder builder) {
        Object[] objArr = {builder};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 13759922)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 13759922);
            return;
        }
        this.pageUrl = builder.pageUrl;
        this.appId = builder.appId;
        this.appName = builder.appName;
        this.mscVersion = builder.mscVersion;
        this.containerId = builder.containerId;
        this.type = builder.type;
        this.renderType = builder.renderType;
        this.activity = builder.activity;
        this.isWidget = builder.isWidget;
        this.pageViewWrapper = builder.pageView;
        this.extra = builder.extra;
        this.listener = builder.listener;
        this.startFSPMonitorTime = builder.startTime;
        this.ffpWidgetId = builder.ffpWidgetId;
    }

    @Override
    @NonNull
    public String toString() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 4071291)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 4071291);
        }
        // String fields are wrapped in single quotes and print the text null when unset, while the
        // activity is printed through its own toString.
        StringBuilder sb = new StringBuilder();
        sb.append("StartTimeParam{pageUrl='");
        sb.append(this.pageUrl);
        sb.append('\'');
        sb.append(", appId='");
        sb.append(this.appId);
        sb.append('\'');
        sb.append(", appName='");
        sb.append(this.appName);
        sb.append('\'');
        sb.append(", mscVersion='");
        sb.append(this.mscVersion);
        sb.append('\'');
        sb.append(", containerId=");
        sb.append(this.containerId);
        sb.append(", type='");
        sb.append(this.type);
        sb.append('\'');
        sb.append(", renderType='");
        sb.append(this.renderType);
        sb.append('\'');
        sb.append(", activity=");
        sb.append(this.activity);
        sb.append(", isWidget=");
        sb.append(this.isWidget);
        sb.append(", pageViewWrapper=");
        // A view whose hashCode is 255 prints PageViewWrapper@ff, and a null view uses -1, which
        // prints PageViewWrapper@ffffffff.
        sb.append("PageViewWrapper@");
        View view = this.pageViewWrapper;
        sb.append(Integer.toHexString(view == null ? -1 : view.hashCode()));
        sb.append(", startFSPMonitorTime=");
        sb.append(this.startFSPMonitorTime);
        sb.append(", ffpWidgetId=");
        sb.append(this.ffpWidgetId);
        sb.append('}');
        return sb.toString();
    }

    public static final class Builder {
        public static ChangeQuickRedirect changeQuickRedirect;
        public String appId;
        public String appName;
        public Activity activity;
        public int containerId;
        public Object extra;
        public boolean isWidget;
        public CacheChecker listener;
        public String mscVersion;
        public String pageUrl;
        public View pageView;
        public String renderType;
        public long startTime;
        public String type;
        public String ffpWidgetId;

        /**
         * The three arguments are stored as given, with no null checks.
         */
        public Builder(String pageUrl, String appId, String appName) {
            Object[] objArr = {pageUrl, appId, appName};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 16322463)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 16322463);
                return;
            }
            this.pageUrl = pageUrl;
            this.appId = appId;
            this.appName = appName;
        }

        /**
         * Each call creates a new StartTimeParam, so one builder can produce several instances
         * that do not share field storage.
         */
        public StartTimeParam build() {
            Object[] objArr = new Object[0];
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            return PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 10697067) ? (StartTimeParam) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 10697067) : new StartTimeParam(this);
        }

        /**
         * Every setter stores its argument and returns this, so calls chain in any order before
         * build, and a repeated call overwrites the earlier value.
         */
        public Builder setActivity(Activity activity) {
            this.activity = activity;
            return this;
        }

        public Builder setContainerId(int containerId) {
            this.containerId = containerId;
            return this;
        }

        public Builder setListener(CacheChecker cacheChecker) {
            this.listener = cacheChecker;
            return this;
        }

        public Builder setExtra(Object obj) {
            this.extra = obj;
            return this;
        }

        public Builder setFfpWidgetId(String ffpWidgetId) {
            this.ffpWidgetId = ffpWidgetId;
            return this;
        }

        public Builder setMscVersion(String mscVersion) {
            this.mscVersion = mscVersion;
            return this;
        }

        public Builder setPageView(View view) {
            this.pageView = view;
            return this;
        }

        public Builder setRenderType(String renderType) {
            this.renderType = renderType;
            return this;
        }

        /**
         * There is no range check here, so any long, including 0 or a negative value, is kept.
         */
        public Builder setStartTime(long startTime) {
            Object[] objArr = {new Long(startTime)};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 3784002)) {
                return (Builder) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 3784002);
            }
            this.startTime = startTime;
            return this;
        }

        public Builder setType(String type) {
            this.type = type;
            return this;
        }

        public Builder setWidget(boolean isWidget) {
            this.isWidget = isWidget;
            return this;
        }
    }
}
