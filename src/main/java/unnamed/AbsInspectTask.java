/*
 * Base for one inspection task backed by a native model handle. loadModel stores the path, calls
 * the subclass's nativeLoad, and reports how long the load took and whether the handle came back
 * nonzero. inspect then marks the task busy, builds input with prepareInput only while that handle
 * is nonzero, and hands the input and the current algorithm list to the executor. release lets the
 * subclass free native resources before the handle is zeroed and modelInfo is dropped.
 * setModelInfo rebuilds modelInfo with a name formatted through modelName. RESULT is the input
 * type shared by prepareInput and the executor.
 */
package unnamed;

import android.support.annotation.NonNull;

import com.meituan.android.edfu.cardscanner.inspect.multiinspect.AlgorithmConfig;
import com.meituan.android.edfu.cardscanner.inspect.multiinspect.LocalAlgorithm;
import com.meituan.android.edfu.cardscanner.inspect.multiinspect.MultiInspectResult;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

public abstract class AbsInspectTask<RESULT> {
    /**
     * When PatchProxy.isSupport reports a redirect for a method, that method's result comes from
     * PatchProxy.accessDispatch and its own body is skipped; the constructor and most methods here
     * start with this check.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public String tag;
    /**
     * 质检任务类型
     */
    public int type;
    /**
     * 质检模型信息
     */
    public RawImageFrame modelInfo;
    /**
     * 质检模型文件名
     */
    public ModelName modelName;
    /**
     * 质检模型路径
     */
    public String modelPath;
    /**
     * 质检算法
     */
    public List<LocalAlgorithm> algorithms;
    /**
     * 质检配置
     */
    public List<AlgorithmConfig> configs;
    /**
     * 模型管理句柄
     */
    public volatile long nativeHandle;
    /**
     * 质检执行器
     */
    public InspectExecutor<RESULT> executor;

    /**
     * true，表示正在进行质检任务，false，表示空闲
     */
    public volatile boolean inspecting;

    /**
     * 构造器
     *
     * @param type      质检任务类型
     * @param executor  质检任务执行器
     */
    public AbsInspectTask(int type, @NonNull InspectExecutor<RESULT> executor) {
        Object[] os = {Integer.valueOf(type), executor};
        ChangeQuickRedirect changeQuickRedirect = AbsInspectTask.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, 5074578)) {
            PatchProxy.accessDispatch(os, this, changeQuickRedirect, 5074578);
            return;
        }
        this.tag = "AbsInspectTask";
        this.type = type;
        this.executor = executor;
        // Both objects exist from construction on, so setModelInfo can call modelName without a
        // null check, and modelInfo stays non-null until release.
        this.modelName = new ModelName();
        this.modelInfo = new RawImageFrame();
    }

    /**
     * 质检执行入口
     */
    public final MultiInspectResult inspect() {
        Object[] os = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = AbsInspectTask.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, 468296)) {
            return (MultiInspectResult) PatchProxy.accessDispatch(os, this, changeQuickRedirect, 468296);
        }
        LogUtils4.logInfo("AbsInspectTask", "start to inspect");
        // The flag stays true while the executor runs, so isInspecting reports the task as busy
        // during that call.
        inspecting = true;
        RESULT result = null;
        // With no loaded model the executor is still called, but with a null input, e.g. before
        // loadModel or after release.
        if (nativeHandle != 0) {
            result = prepareInput();
        }
        MultiInspectResult inspectResult = executor.execute(algorithms, result);
        // The task's own type is written onto whatever result the executor returns.
        inspectResult.type = type;
        inspecting = false;
        LogUtils4.logInfo("AbsInspectTask", "finish to inspect");
        return inspectResult;
    }

    /**
     * 查看是否正在质检任务
     */
    public boolean isInspecting() {
        return inspecting;
    }

    /**
     * 生成质检输入，仅在模型句柄有效时调用
     */
    public abstract RESULT prepareInput();

    /**
     * 初始化native模块
     *
     * @param modelPath 质检模型路径
     */
    public void loadModel(String modelPath) {
        Object[] os = {modelPath};
        ChangeQuickRedirect changeQuickRedirect = AbsInspectTask.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, 9148815)) {
            PatchProxy.accessDispatch(os, this, changeQuickRedirect, 9148815);
            return;
        }
        // Stored before nativeLoad runs, so an implementation of nativeLoad, which takes no
        // arguments, can read the new path from this field.
        this.modelPath = modelPath;
        long start = System.currentTimeMillis();
        this.nativeHandle = nativeLoad();
        long cost = System.currentTimeMillis() - start;
        // Only a nonzero handle counts as success; e.g. a load taking 120 ms that returns 0
        // reports 120 under the failed key.
        boolean success = nativeHandle != 0;
        String tag = success ? "cardscanner_model_loadsuccess_cost" : "cardscanner_model_loadfailed_cost";
        CardScannerReporter.getInstance().reportValue(tag, cost);
        LogUtils4.logInfo("AbsInspectTask", "initNative loadmodel costTime " + cost + " ,success:" + success);
    }

    public abstract long nativeLoad();

    /**
     * 资源释放
     */
    public void release() {
        Object[] os = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = AbsInspectTask.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, 587385)) {
            PatchProxy.accessDispatch(os, this, changeQuickRedirect, 587385);
            return;
        }
        LogUtils4.logInfo("AbsInspectTask", "release handle");
        // nativeRelease runs before the handle is zeroed so that implementations can still use it.
        // After this call modelInfo is null until setModelInfo creates it again.
        nativeRelease();
        nativeHandle = 0;
        modelInfo = null;
    }

    public abstract void nativeRelease();

    /**
     * 修改质检算法
     *
     * @param algorithms 包含修改算法的List集合
     */
    public void setAlgorithms(List<LocalAlgorithm> algorithms, List<AlgorithmConfig> configs) {
        // Both lists are kept by reference; inspect passes algorithms to the executor, and configs
        // is not read in this class.
        this.algorithms = algorithms;
        this.configs = configs;
    }

    /**
     * 对模型名称进行格式化
     *
     * @param modelInfo 包含模型名称的相关信息
     */
    public void setModelInfo(RawImageFrame modelInfo) {
        Object[] os = {modelInfo};
        ChangeQuickRedirect changeQuickRedirect = AbsInspectTask.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, 15214098)) {
            PatchProxy.accessDispatch(os, this, changeQuickRedirect, 15214098);
            return;
        }
        // The incoming rawImage is passed through modelName, and the formatted name, not the raw
        // one, is what this task keeps; bounds are taken over as the same reference.
        modelName.setName(modelInfo.rawImage);
        // Needed after release, which sets modelInfo to null.
        if (this.modelInfo == null) {
            this.modelInfo = new RawImageFrame();
        }
        this.modelInfo.rawImage = modelName.getName();
        this.modelInfo.bounds = modelInfo.bounds;
    }
}
