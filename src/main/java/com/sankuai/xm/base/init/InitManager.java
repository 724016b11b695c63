/*
 * Runs registered startup modules synchronously on the calling thread, then through the configured
 * executor. registerInit appends modules to a list kept unique by tag; doInit snapshots that list
 * under the lock, claims each module still in UN_INIT for its own thread, runs their syncInit,
 * calls onInitComplete on every snapshot module, reports timings and then queues one task that
 * runs each pending asyncInit. mInitState and each module's state and asyncState move through
 * UN_INIT, INIT_ING and INIT_FINISH, and a module whose init throws returns to UN_INIT so a later
 * run may retry it. Modules registered during a run trigger a follow-up doInit.
 */
package com.sankuai.xm.base.init;

import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.log.BaseLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class InitManager {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        b.a("e1928acd8e103f3515d48337a1b0eb99");
    }

    public static final short UN_INIT = 0;//未初始化
    public static final short INIT_ING = 1;//初始化中
    public static final short INIT_FINISH = 2;//初始化完毕

    /**
     * volatile because doInit reads it without the lock on its fast path, and doSyncInit writes it
     * outside the lock.
     */
    private volatile short mInitState = UN_INIT;
    /**
     * Kept in registration order and only ever appended to, which doInit relies on when it uses a
     * snapshot's size as the index of the first newer module; guarded by this.
     */
    private List<InitInfo> mInitList = new ArrayList<>();
    /**
     * Supplies the executor for async init and the sink for timing reports.
     */
    private volatile InitConfig mInitConfig;

    /**
     * The instance is created when Holder is first loaded, which the JVM does lazily and once, so
     * getInstance needs no locking.
     */
    public static class Holder {
        public static ChangeQuickRedirect changeQuickRedirect;
        public static InitManager sInstance = new InitManager();
    }

    public static InitManager getInstance() {
        return Holder.sInstance;
    }

    /**
     * Wraps one registered module with its tag and the timestamps of its last syncInit; identity
     * is by tag alone.
     */
    public class InitInfo {
        public static ChangeQuickRedirect changeQuickRedirect;
        public String tag;
        public BaseInit<?> init;
        public long startTs;
        public long endTs;
        /**
         * The thread whose doInit moved this module to INIT_ING; doSyncInit uses it to tell its
         * own claims from another run's.
         */
        private volatile Thread claimedBy;

        private InitInfo() {
            Object[] args = {InitManager.this};
            ChangeQuickRedirect changeQuickRedirect = InitInfo.changeQuickRedirect;
            if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "b9bb1dac65e02f28923e62228158b8b4",
                    4611686018427387904L)) {
                PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "b9bb1dac65e02f28923e62228158b8b4");
            }
        }

        @Override
        public boolean equals(Object o) {
            Object[] args = {o};
            ChangeQuickRedirect changeQuickRedirect = InitInfo.changeQuickRedirect;
            if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "07bc0764b93df9b87f98f539b550cdbc",
                    4611686018427387904L)) {
                return (Boolean) PatchProxy.accessDispatch(args, this, changeQuickRedirect, false,
                        "07bc0764b93df9b87f98f539b550cdbc");
            }
            if (this == o) {
                return true;
            }
            if (!(o instanceof InitInfo)) {
                return false;
            }
            InitInfo initInfo = (InitInfo) o;
            // Two entries with the same tag are equal even if they wrap different modules, which
            // is how registerInit rejects a second module whose tag is already present.
            return tag.equals(initInfo.tag);
        }

        @Override
        public int hashCode() {
            Object[] args = new Object[0];
            ChangeQuickRedirect changeQuickRedirect = InitInfo.changeQuickRedirect;
            if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "f0dd8701359b1561276b45cab4c58d04",
                    4611686018427387904L)) {
                return (Integer) PatchProxy.accessDispatch(args, this, changeQuickRedirect, false,
                        "f0dd8701359b1561276b45cab4c58d04");
            }
            // Hashes the tag only, so it stays consistent with equals.
            return Objects.hash(tag);
        }

        public long getSyncRunTime() {
            // Returns 0 unless syncInit both started and finished: startTs 1000 with endTs 1250
            // gives 250, but after a failed syncInit endTs keeps an older value such as 0, so
            // endTs <= startTs and the result is 0.
            if (endTs <= startTs || startTs <= 0) {
                return 0;
            }
            return endTs - startTs;
        }
    }

    private InitManager() {
        Object[] args = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = InitManager.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "6596215ea9dda45851660532e4fa8c44",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "6596215ea9dda45851660532e4fa8c44");
            return;
        }
        mInitState = UN_INIT;
        // Must be in place before any doInit, since doAsyncInit and reportInitEvent dereference
        // mInitConfig without a null check.
        mInitConfig = new InitConfig.DefaultInitConfig();
    }

    public void registerInit(BaseInit<?> init) {
        Object[] args = {init};
        ChangeQuickRedirect changeQuickRedirect = InitManager.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "d796704a1cb6cb7737fd5fb6e31dcc17",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "d796704a1cb6cb7737fd5fb6e31dcc17");
            return;
        }
        if (init == null) {
            return;
        }
        InitInfo initInfo = new InitInfo();
        // The tag is copied from getTag once, at registration, and is what deduplication and the
        // timing report use.
        initInfo.tag = init.getTag();
        initInfo.init = init;
        // The lock makes the contains check and the add atomic with respect to doInit's snapshot,
        // so a duplicate cannot slip in between them.
        synchronized (this) {
            // 避免重复注册
            if (!mInitList.contains(initInfo)) {
                mInitList.add(initInfo);
            }
        }
    }

    public void doInit(BaseInit<?> init) {
        Object[] args = {init};
        ChangeQuickRedirect changeQuickRedirect = InitManager.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "3baf2f06f924d5fefdd70cbe06ff6310",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "3baf2f06f924d5fefdd70cbe06ff6310");
            return;
        }
        //已经初始化完成以及正在初始化中，不需要初始化
        if (mInitState != UN_INIT) {
            // Even after a run has started, a call that names a module still in UN_INIT goes on,
            // so a module registered late can start its own run; a null init or an already started
            // module stops here.
            if (init == null || init.state != UN_INIT) {
                System.out.println("InitManager has inited or do init2, " + (init == null ? "" : init.getTag()));
                return;
            }
        }
        List<InitInfo> tempList;
        synchronized (this) {
            // The same test is repeated under the lock because another thread may have changed
            // mInitState between the unlocked check and acquiring the lock.
            if (mInitState != UN_INIT && (init == null || init.state != UN_INIT)) {
                System.out.println("InitManager has init or do init1, " + (init == null ? "" : init.getTag()));
                return;
            }

            // A run that starts after completion leaves the state at INIT_FINISH instead of moving
            // it back to INIT_ING.
            if (mInitState != INIT_FINISH) {
                mInitState = INIT_ING;
            }
            // The copy fixes which modules this run handles, and claiming them inside the same
            // lock means two concurrent runs cannot both claim one UN_INIT module.
            tempList = new ArrayList<>(mInitList);
            updateInitState(tempList);
        }

        // Sync init finishes on this thread before the async task is handed to the executor, so
        // each asyncInit of this run is queued after all its syncInit calls.
        doSyncInit(tempList);
        doAsyncInit(tempList);

        // 初始化期间新注册的模块，从第一个未初始化的模块继续初始化
        if (checkHasUnInit(tempList)) {
            // Example: a snapshot of 3 modules while mInitList has grown to 5 gives headIndex 3,
            // the first module added during the run; it is still UN_INIT, so the recursive doInit
            // passes the guard and snapshots all 5, skipping those already finished.
            int headIndex = tempList.size();
            BaseLog.i("InitManager other init module, head = " + (init == null ? "" : init.getTag()));
            InitInfo head;
            synchronized (this) {
                head = mInitList.get(headIndex);
            }
            doInit(head.init);
        }
    }

    private void doSyncInit(List<InitInfo> tempList) {
        Object[] args = {tempList};
        ChangeQuickRedirect changeQuickRedirect = InitManager.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "1a4ef14cf1d244d85c8b47788e14b7fd",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "1a4ef14cf1d244d85c8b47788e14b7fd");
            return;
        }
        long start = System.currentTimeMillis();
        for (InitInfo info : tempList) {
            // Finished modules and modules claimed by another run are skipped. Modules this run
            // marked INIT_ING in updateInitState still run.
            if (info.init.state == INIT_FINISH
                    || (info.init.state == INIT_ING && info.claimedBy != Thread.currentThread())) {
                BaseLog.w("InitManager sync init started, " + info.init.getTag());
                continue;
            }

            try {
                // startTs is stamped before and endTs after syncInit, so when syncInit throws,
                // endTs keeps its older value and getSyncRunTime yields 0.
                info.startTs = System.currentTimeMillis();
                info.init.syncInit();
                info.init.state = INIT_FINISH;
                info.endTs = System.currentTimeMillis();
            } catch (Throwable ex) {
                BaseLog.e("InitManager sync init error, ex = " + ex.toString() + "," + info.init.getTag());
                // The reset lets a later doInit claim and retry the module.
                info.init.state = UN_INIT;
            }
        }
        // Set after the loop even if some modules failed, so a later call proceeds only when it
        // names a module still UN_INIT.
        mInitState = INIT_FINISH;
        // onInitComplete is called for every module in the snapshot, including those skipped or
        // failed above; an exception from one is logged and does not stop the rest.
        for (InitInfo info : tempList) {
            try {
                info.init.onInitComplete();
            } catch (Throwable ex) {
                BaseLog.e("InitManager notify init complete error, ex = " + ex.toString() + "," + info.init.getTag());
            }
        }
        // The async cost is passed as 0 because the async task has not been queued yet; only the
        // wall time of the sync pass is measured.
        reportInitEvent(System.currentTimeMillis() - start, 0, tempList);
    }

    /**
     * Runs under the manager lock, which doInit already holds when it calls this, so the lock is
     * simply re-entered.
     */
    private synchronized void updateInitState(List<InitInfo> tempList) {
        Object[] args = {tempList};
        ChangeQuickRedirect changeQuickRedirect = InitManager.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "3edb2d1948da8927ac41368e5e0f8e6b",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "3edb2d1948da8927ac41368e5e0f8e6b");
            return;
        }
        for (InitInfo info : tempList) {
            // Only modules still UN_INIT are claimed; those already INIT_ING or INIT_FINISH keep
            // their current owner.
            if (info.init.state != UN_INIT) {
                BaseLog.w("InitManager updateInitState started, " + info.init.getTag());
                continue;
            }
            info.claimedBy = Thread.currentThread();
            info.init.state = INIT_ING;
        }
    }

    private synchronized boolean checkHasUnInit(List<InitInfo> tempInitList) {
        Object[] args = {tempInitList};
        ChangeQuickRedirect changeQuickRedirect = InitManager.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "744360704a05cdc30523beb53945d79a",
                4611686018427387904L)) {
            return (Boolean) PatchProxy.accessDispatch(args, this, changeQuickRedirect, false,
                    "744360704a05cdc30523beb53945d79a");
        }
        // Because mInitList only grows, a larger size means modules were registered after the
        // snapshot was taken.
        return tempInitList.size() < mInitList.size();
    }

    private void reportInitEvent(long syncCostTs, long asyncCostTs, List<InitInfo> tempInitList) {
        Object[] args = {new Long(syncCostTs), new Long(asyncCostTs), tempInitList};
        ChangeQuickRedirect changeQuickRedirect = InitManager.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "b9de217f28e30a7a25f40997665216af",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "b9de217f28e30a7a25f40997665216af");
            return;
        }
        if (tempInitList == null) {
            return;
        }

        Map<String, Object> params = new HashMap<>();
        // Example: snapshot modules a and b with sync times 30 and 0 give {time=total, a=30, b=0};
        // tags are unique in mInitList, so no module entry overwrites another.
        params.put("time", syncCostTs);
        for (InitInfo info : tempInitList) {
            params.put(info.tag, info.getSyncRunTime());
        }
        // Goes to the configured statistic, which for DefaultInitConfig drops null maps and sends
        // the rest as "execute_time".
        mInitConfig.statistic.report(params);
    }

    private void printInitOrder(List<InitInfo> tempList) {
        Object[] args = {tempList};
        ChangeQuickRedirect changeQuickRedirect = InitManager.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "77d5789c85d78c79276eadc0dd5ee5a3",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "77d5789c85d78c79276eadc0dd5ee5a3");
            return;
        }
        StringBuilder sb = new StringBuilder("InitManager init order:");
        for (InitInfo info : tempList) {
            // Produces a line such as "InitManager init order:a-b-", with a trailing dash.
            sb.append(info.tag).append("-");
        }
        BaseLog.i(sb.toString());
    }

    private void doAsyncInit(List<InitInfo> tempList) {
        Object[] args = {tempList};
        ChangeQuickRedirect redirect = InitManager.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "555c05273014545516f4499cd1fac1a1",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "555c05273014545516f4499cd1fac1a1");
            return;
        }
        // The task closes over this run's tempList, so it works only on the snapshot even if more
        // modules register later.
        Runnable initTask = new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                Object[] taskArgs = new Object[0];
                ChangeQuickRedirect taskRedirect = changeQuickRedirect;
                if (PatchProxy.isSupport(taskArgs, this, taskRedirect, false, "85ea5acc199ea2c95550743ffe186b8b",
                        4611686018427387904L)) {
                    PatchProxy.accessDispatch(taskArgs, this, taskRedirect, false,
                            "85ea5acc199ea2c95550743ffe186b8b");
                    return;
                }
                for (InitInfo info : tempList) {
                    // asyncState is tracked apart from state, so asyncInit also runs for a module
                    // whose syncInit failed; anything not UN_INIT is skipped.
                    if ((info.init.asyncState != InitManager.UN_INIT)) {
                        continue;
                    }
                    try {
                        info.init.asyncInit();
                        info.init.asyncState = INIT_FINISH;
                    } catch (Throwable ex) {
                        BaseLog.e("InitManager async init error, ex = " + ex.toString());
                        // The reset lets a later run's task try asyncInit again.
                        info.init.asyncState = UN_INIT;
                    }
                }
                // Logged after the async pass, listing the snapshot in registration order.
                printInitOrder(tempList);
            }
        };
        // Whether the task runs now or later depends on the executor; doInit returns without
        // waiting for it.
        mInitConfig.executor.execute(initTask);
    }
}
