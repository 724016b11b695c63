/*
 * Hosts a React app that can be rendered ahead of time and later reused, updated or replaced when
 * a page starts. After markPreRender, a proxy first-screen timing logger sends each event to two
 * places: to whatever logger setFsTimeLogger supplies later, and to an internal logger. This keeps
 * the timings recorded during prerendering. startReactApplication takes one of three paths: reuse
 * the mounted app when the instance manager matches (updating its properties if pageUri differs),
 * replace a different mounted app once its views are gone, or start fresh. The listener, pageUri
 * and counters feed those paths, and the getters read the results back.
 */
package com.meituan.doraemon.sdk.prerender;

import android.content.Context;
import android.content.ContextWrapper;
import android.net.Uri;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;

import com.facebook.react.MRNRootView;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.log.IReactFsTimeLogger;
import com.facebook.react.uimanager.NativeViewHierarchyManager;
import com.meituan.android.mrn.monitor.FsRenderTimeMonitor;
import com.meituan.android.mrn.monitor.MRNFsTimeLoggerImpl;
import com.meituan.android.mrn.utils.FsRenderTimeBean;
import com.meituan.android.paladin.b;
import com.meituan.doraemon.api.log.MCLog;

public class MCRootView extends MRNRootView {
    public static final String TAG = "MCRootView";

    static {
        b.a("e1523a34121567720ab0bec3cd466660");
    }

    /**
     * Outside logger stored by setFsTimeLogger in proxy mode; it may be null, so every forward
     * checks it first.
     */
    private IReactFsTimeLogger reactFsTimeLogger;

    /**
     * Internal logger created in markPreRender and recreated when a reused page gets new
     * properties; isFsSuccess and the time getters read from it.
     */
    private MRNFsTimeLoggerImpl secondOpenRateLogger;
    /**
     * Non-null only after markPreRender has run; its presence switches setFsTimeLogger and
     * getFsTimeLogger into proxy mode.
     */
    private IReactFsTimeLogger proxyMrnFsTimeLogger;

    /**
     * One-shot listener: each start path notifies it at most once and then clears it.
     */
    private volatile OnRunningJSBundleListener onRunningJSBundleListener;

    /**
     * Set when a different app replaced the mounted one; from then on isFsSuccess reports false.
     */
    private boolean isBreakDirectOut;
    /**
     * Counts user interactions seen by the proxy; reset to zero when the mounted app is replaced.
     */
    private long interactCount;

    private Uri pageUri;

    public MCRootView(Context context) {
        super(context);
        isBreakDirectOut = false;
        interactCount = 0L;
    }

    public MCRootView(Context context, AttributeSet attrs) {
        super(context, attrs);
        isBreakDirectOut = false;
        interactCount = 0L;
    }

    public MCRootView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        isBreakDirectOut = false;
        interactCount = 0L;
    }

    /**
     * Installs a proxy that forwards to both loggers, then creates the internal logger. Events
     * must not arrive before that logger exists, because the proxy calls it unconditionally.
     */
    public void markPreRender(){
        proxyMrnFsTimeLogger = new IReactFsTimeLogger() {
            @Override
            public void onCreate(String name, String tag) {
                if (reactFsTimeLogger != null) {
                    reactFsTimeLogger.onCreate(name, tag);
                }
            }

            @Override
            public void onUpdateLayoutOperationExecute(int operationNumber, NativeViewHierarchyManager manager) {
                if (reactFsTimeLogger != null) {
                    reactFsTimeLogger.onUpdateLayoutOperationExecute(operationNumber, manager);
                }
                secondOpenRateLogger.onUpdateLayoutOperationExecute(operationNumber, manager);
            }

            @Override
            public void onViewReachRootBottom() {
                if (reactFsTimeLogger != null) {
                    reactFsTimeLogger.onViewReachRootBottom();
                }
                secondOpenRateLogger.onViewReachRootBottom();
            }

            @Override
            public void onUserInteract() {
                if (reactFsTimeLogger != null) {
                    reactFsTimeLogger.onUserInteract();
                }
                secondOpenRateLogger.onUserInteract();
                ++interactCount;
            }

            @Override
            public void onViewTreeChanged() {
                if (reactFsTimeLogger != null) {
                    reactFsTimeLogger.onViewTreeChanged();
                }
                secondOpenRateLogger.onViewTreeChanged();
            }

            // Answers only from the outside logger, so with none set it reports false even if the
            // internal logger has reached the bottom.
            @Override
            public boolean isReachedRootViewBottom() {
                if (reactFsTimeLogger != null) {
                    return reactFsTimeLogger.isReachedRootViewBottom();
                }
                return false;
            }

            @Override
            public void onUIOperationFinished(View root, NativeViewHierarchyManager manager) {
                if (reactFsTimeLogger != null) {
                    reactFsTimeLogger.onUIOperationFinished(root, manager);
                }
                secondOpenRateLogger.onUIOperationFinished(root, manager);
            }

            @Override
            public void onCreateViewStart() {
                if (reactFsTimeLogger != null) {
                    reactFsTimeLogger.onCreateViewStart();
                }
                secondOpenRateLogger.onCreateViewStart();
            }
        };

        // Goes to the parent directly. The override below would store the proxy as its own forward
        // target, so each forward would call itself.
        super.setFsTimeLogger(proxyMrnFsTimeLogger);

        secondOpenRateLogger = new MRNFsTimeLoggerImpl();
        secondOpenRateLogger.onCreate("mcProxy", "mc");
    }

    /**
     * Exposes the protected setMeasuredDimension so code outside the view can set its measured
     * size.
     */
    public void setMeasuredDimensionEx(int measuredWidth, int measuredHeight) {
        setMeasuredDimension(measuredWidth, measuredHeight);
    }

    public void setRunningJSBundleListener(OnRunningJSBundleListener onRunningJSBundleListener) {
        this.onRunningJSBundleListener = onRunningJSBundleListener;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void startReactApplication(ReactInstanceManager reactInstanceManager, String bundleName, String moduleName, Bundle initialProperties, final String initialUITemplate) {
        // Same instance manager means the prerendered app is already mounted, so it is reused
        // instead of restarted.
        if (reactInstanceManager == getReactInstanceManager()) {
            if (getParent() != null) {
                if (getChildAt(0) != null) {
                    // Runs the onViewAdded handling again for the first child that is already
                    // attached.
                    this.onViewAdded(getChildAt(0));
                    MCLog.logan("MCRootView@startReactApplication", "MCPage 已存在子View");
                }
                MCLog.logan("MCRootView@startReactApplication", "直出命中啦");
            }

            // The views are kept, but if the page URI no longer matches the mounted properties,
            // the new initialProperties are applied and internal timing restarts with a fresh
            // logger.
            if (!MCRootViewData.bundleCompareUri(pageUri, getAppProperties())) {
                MCLog.logan("MCRootView@startReactApplication", "MCPage 参数不同，更新业务, " +
                        "oldBundle=" + getAppProperties() + "\n , newUri=" + pageUri);
                setAppProperties(initialProperties);
                if (onRunningJSBundleListener != null) {
                    // (true, false): the mounted app was kept but its content is being updated.
                    onRunningJSBundleListener.onRunJSBundle(true, false);
                    onRunningJSBundleListener = null;
                }
                secondOpenRateLogger = new MRNFsTimeLoggerImpl();
                secondOpenRateLogger.onCreate("mcProxy", "mc");
            } else {
                // Unlike the update branch, this notification is posted to the view's queue
                // instead of being sent at once.
                post(new Runnable() {
                    @Override
                    public void run() {
                        if (onRunningJSBundleListener != null) {
                            onRunningJSBundleListener.onRunJSBundle(true, true);
                            onRunningJSBundleListener = null;
                        }
                    }
                });
                MCLog.logan("MCRootView@startReactApplication", "MCPage 参数相同，直接复用");
            }
            MCLog.logan("MCRootView@startReactApplication", "reused MCPage bundleName: " + bundleName + ", moduleName: " + moduleName);
        } else {
            if (getReactInstanceManager() != null) {
                // A different app is mounted: mark the prerender as broken, reset the count,
                // unmount, and report (false, false).
                isBreakDirectOut = true;
                interactCount = 0L;
                unmountReactApplication();

                if (onRunningJSBundleListener != null) {
                    onRunningJSBundleListener.onRunJSBundle(false, false);
                    onRunningJSBundleListener = null;
                }
                // Wait until the old views are gone; force-clear them after more than 10 retries
                postDelayed(new Runnable() {
                    public int count = 0;

                    @Override
                    public void run() {
                        // Starts the new app only after unmounting has removed every child,
                        // checking every 20 ms. Example: the first check runs at 20 ms. If
                        // children still remain on the 11th check (220 ms), they are removed and
                        // the id is reset. The next check, at 240 ms, then finds no children and
                        // starts the app.
                        if (getChildCount() == 0) {
                            MCRootView.super.startReactApplication(reactInstanceManager, bundleName, moduleName, initialProperties, initialUITemplate);
                        } else {
                            count++;
                            if (count > 10) {
                                removeAllViews();
                                setId(View.NO_ID);
                            }
                            postDelayed(this, 20L);
                        }
                    }
                }, 20L);
                MCLog.logan("MCRootView@startReactApplication", "replace MCPage bundleName: " + bundleName + ", moduleName: " + moduleName);
            } else {
                // Nothing mounted yet, so this is a plain start.
                super.startReactApplication(reactInstanceManager, bundleName, moduleName, initialProperties, initialUITemplate);
                MCLog.logan("MCRootView@startReactApplication", "new MCPage bundleName: " + bundleName + ", moduleName: " + moduleName);
            }
        }
    }

    @Override
    public void unmountReactApplication() {
        super.unmountReactApplication();

        MCLog.logan("MCRootView@unmountReactApplication", "remove MCPage");
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    public void replaceContext(Context context) {
        // Acts only when given a context and this view's context is a wrapper whose base is an
        // MCContextWrapper; that base is then rebound to the new context, and any other case is
        // ignored.
        if (!(context != null && getContext() instanceof ContextWrapper)) {
            return;
        }
        if (((ContextWrapper) getContext()).getBaseContext() instanceof MCContextWrapper) {
            ((MCContextWrapper) ((ContextWrapper) getContext()).getBaseContext()).bindBaseContext(context);
        }
    }

    public void setPageUri(Uri pageUri) {
        this.pageUri = pageUri;
    }

    @Override
    public void setFsTimeLogger(IReactFsTimeLogger reactFsTimeLogger) {
        //替换IReactFsTimeLogger
        if (proxyMrnFsTimeLogger != null) {
            // In proxy mode the given logger only becomes the proxy's forward target, and the
            // parent keeps the proxy.
            this.reactFsTimeLogger = reactFsTimeLogger;
            // If prerendering already reached the root bottom, a posted task copies the internal
            // render, first-paint and interaction times into the new logger's bean. It sets
            // startTime one below fsRenderTime, for example 1499 when fsRenderTime is 1500.
            if (this.reactFsTimeLogger instanceof MRNFsTimeLoggerImpl &&
                    secondOpenRateLogger.isReachedRootViewBottom()) {
                this.post(new Runnable() {
                    @Override
                    public void run() {
                        FsRenderTimeBean bean = ((MRNFsTimeLoggerImpl) MCRootView.this.reactFsTimeLogger).getFsRenderTimeMonitor().mFsRenderTimeBean;
                        FsRenderTimeBean secondBean = secondOpenRateLogger.getFsRenderTimeMonitor().mFsRenderTimeBean;
                        bean.fsRenderTime = secondBean.fsRenderTime;
                        bean.fCPTime = secondBean.fCPTime;
                        bean.interactionTime = secondBean.interactionTime;
                        bean.startTime = bean.fsRenderTime - 1L;
                    }
                });
            }
        } else {
            super.setFsTimeLogger(reactFsTimeLogger);
        }
    }

    @Override
    public IReactFsTimeLogger getFsTimeLogger() {
        // In proxy mode callers get the proxy, so their events reach both loggers.
        if (proxyMrnFsTimeLogger != null) {
            return proxyMrnFsTimeLogger;
        }
        return super.getFsTimeLogger();
    }

    /**
     * True only when prerendered content reached the root bottom and no replacement happened;
     * false if markPreRender never ran.
     */
    public boolean isFsSuccess() {
        if (secondOpenRateLogger != null) {
            return secondOpenRateLogger.isReachedRootViewBottom() && !isBreakDirectOut;
        }
        return false;
    }

    public boolean isPreRender() {
        return proxyMrnFsTimeLogger != null;
    }

    public long getInteractCount() {
        return interactCount;
    }

    public long getStartTime() {
        // Returns -1 when there is no internal logger or monitor.
        if (secondOpenRateLogger != null) {
            FsRenderTimeMonitor monitor = secondOpenRateLogger.getFsRenderTimeMonitor();
            if (monitor != null) {
                return monitor.mFsRenderTimeBean.startTime;
            }
        }
        return -1L;
    }

    public long getFirstInteractEndTime() {
        // Interaction time from the internal logger, or -1 in the same cases as getStartTime.
        if (secondOpenRateLogger != null) {
            FsRenderTimeMonitor monitor = secondOpenRateLogger.getFsRenderTimeMonitor();
            if (monitor != null) {
                return monitor.mFsRenderTimeBean.interactionTime;
            }
        }
        return -1L;
    }
}
