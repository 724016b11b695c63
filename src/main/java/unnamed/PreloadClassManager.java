/*
 * Loads a fixed set of UI and framework classes in the background before they are first used. The
 * first call to start with a non-null context registers a PreloadLaunchListener with
 * FeatureSwitch2. When the switches are ready and preloadClassInLaunch is on, that listener sets
 * the shared preloading flag and submits a PreloadRunnable to this manager's executor. The
 * runnable calls preloadClasses, which constructs or touches each class. The static flags sStarted
 * and sPreloading are shared across instances and keep start and submission from repeating.
 */
package unnamed;

import android.content.Context;

import com.dianping.agentsdk.sectionrecycler.layoutmanager.LinearLayoutManagerWithSmoothOffset;
import com.dianping.gcmrnmodule.agent.MRNTabAgent;
import com.dianping.gcmrnmodule.fragments.MRNModuleFragment;
import com.dianping.shield.component.entity.LayoutMode;
import com.dianping.shield.component.widgets.PageContainerRecyclerView;
import com.dianping.shield.component.widgets.ScTitleBar;
import com.dianping.shield.component.widgets.container.CommonPageContainer;
import com.dianping.shield.dynamic.diff.view.DragRefreshViewInfoDiff;
import com.dianping.shield.dynamic.items.paintingcallback.DynamicOverScreenWrapperView;
import com.dianping.shield.dynamic.utils.DMConstant$TitleBarStyle;
import com.dianping.shield.layoutcontrol.ZFrameLayout;
import com.dianping.voyager.widgets.container.GCPullToRefreshRecyclerView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.android.jarvis.Jarvis;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.jetbrains.annotations.NotNull;

public class PreloadClassManager {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-2018133876526430255L);
    }

    /**
     * PreloadLaunchListener sets this to true just before it submits the preload job, so it
     * becomes true when the job is scheduled, not when it finishes.
     */
    public static volatile boolean sPreloading = false;
    /**
     * Set by the first start call that has a non-null context; every later start call returns
     * early.
     */
    public static volatile boolean sStarted = false;

    public PreloadClassManager() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 13033209)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 13033209);
        } else {
            // The executor is created only in the non-dispatched path, so a dispatched constructor
            // leaves the executor field null.
            executor = Jarvis.newThreadPoolExecutor("PreloadClassManager", 0, 1, 60L, TimeUnit.SECONDS,
                    new LinkedBlockingQueue());
        }
    }

    /**
     * Holder idiom: the JVM loads SingletonHolder lazily and only once, on the first getInstance
     * call, and that is when the single instance is created.
     */
    private static class SingletonHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        public static final PreloadClassManager instance = new PreloadClassManager();

        public SingletonHolder() {
        }

        public static PreloadClassManager get() {
            return instance;
        }
    }

    public ThreadPoolExecutor executor;


    public static PreloadClassManager getInstance() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        return PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 5557775) ? (PreloadClassManager) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 5557775) : SingletonHolder.get();
    }

    /**
     * 是否已经预加载
     *
     * @return preloaded
     */
    public boolean isPreloaded() {
        // Returns the shared sPreloading flag, which is true as soon as the job is scheduled.
        return sPreloading;
    }

    public static boolean isPreloading() {
        return sPreloading;
    }

    /**
     * Returns the value it wrote, so callers can use the assignment inline.
     */
    public static boolean setPreloading(final boolean z) {
        sPreloading = z;
        return z;
    }

    /**
     * These static bridges let PreloadRunnable and PreloadLaunchListener reach the private
     * preloadClasses method and the executor field.
     */
    public static void preloadClassesOn(PreloadClassManager manager, Context context) {
        manager.preloadClasses(context);
    }

    public static ThreadPoolExecutor getExecutor(PreloadClassManager manager) {
        return manager.executor;
    }

    private void preloadClasses(Context context) {
        Object[] objArr = new Object[1];
        objArr[0] = context;
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 9115517)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 9115517);
            return;
        }

        //执行预加载
        DMConstant$TitleBarStyle style = null;
        // tag, show and style are filled in as the sequence runs, so the error log shows how far
        // it got; style stays null if the failure came before the title bar style was read.
        String tag = "";
        boolean show = false;
        try {
            tag = MRNModuleFragment.TAG;
            show = AppFlags.enabled;
            // The objects are built and then dropped; constructing them is what loads and
            // initialises each class and the classes it depends on.
            new com.dianping.shield.manager.a(context);
            // Creating this empty anonymous listener loads ResultListener4 along with it.
            new ResultListener4() {
                @Override
                public void onResult(@NotNull HoloAgentContract unImpl) {

                }
            };
            new DynamicOverScreenWrapperView(context);
            new LinearLayoutManagerWithSmoothOffset(context);
            MRNTabAgent.getTAG();
            DragRefreshViewInfoDiff.getTAG();
            com.dianping.shield.dynamic.diff.cell.a.getTAG();
            new ZFrameLayout(context);
            style = DMConstant$TitleBarStyle.Normal;
            PreloadTrigger.trigger();
            new GCPullToRefreshRecyclerView(context);
            // Attaching the adapter loads the adapter class as well.
            new PageContainerRecyclerView(context).setAdapter(new com.dianping.shield.node.adapter.c(context));
            CommonPageContainer container = new CommonPageContainer(context);
            // Both layout modes are applied so that the code paths for each layout manager run
            // once.
            container.m(LayoutMode.LINEAR_LAYOUT_MANAGER);
            container.m(LayoutMode.STAGGERED_GRID_LAYOUT_MANAGER);
            new PreloadContainerView(context);
            new ScTitleBar(context);
            new LegacyBridge();
            new ViewItemRegistry();
            new TabSlideBar();
            new ViewItem();
            new BaseSectionItem();
            new GridSectionItem();
            new RowItem();
            new PicassoViewItem();
            new com.dianping.shield.node.useritem.a();
            new CellGroup();
        } catch (Throwable e) {
            AppEnv.INSTANCE.getLogger().logError(PreloadClassManager.class, "tag: " + tag + ", show: " + show
                    + ", style: " + style + " " + e.getMessage(), "PreloadClassManager");
        }
    }


    /**
     * Needs a non-null context. Only the application context is handed to the listener, so the
     * caller's own context is not held.
     */
    public void start(Context context) {
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 8951018)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 8951018);
            return;
        } else if (sStarted) {
            return;
        } else if (context == null) {
            return;
        }

        // The latch is set before the listener is registered, so later start calls do nothing even
        // if preloading never happens.
        sStarted = true;
        final Context appContext = context.getApplicationContext();
        FeatureSwitch2.getInstance().addListener(new PreloadLaunchListener(this, appContext));

    }
}
