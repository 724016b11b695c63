/*
 * Base class for inspection work run as a Runnable. A subclass supplies createNativeHandle,
 * computeResult and release. This class times model loading, passes each computed value through a
 * ResultConverter and delivers the result to a weakly held MultiInspectCallback. Callers set the
 * model path, config and algorithm lists, call loadModel so nativeHandle is stored, and then run
 * the task; run does not call loadModel itself, so that order is the caller's to keep. The
 * converter and callback are fixed at construction, and InspectTaskFactory chooses them by type.
 */
package com.meituan.android.edfu.cardscanner.inspect;

import android.support.annotation.NonNull;

import com.meituan.android.edfu.cardscanner.inspect.multiinspect.LocalAlgorithm;
import com.meituan.android.edfu.cardscanner.inspect.multiinspect.MultiInspectCallback;
import com.meituan.android.edfu.cardscanner.inspect.multiinspect.MultiInspectResult;
import com.meituan.android.edfu.cardscanner.tools.MonitorReporter;
import com.meituan.android.edfu.cardscanner.utils.LogUtils2;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * 单个检测任务：计算结果，经 {@link ResultConverter} 转换后回调给监听者。
 */
public abstract class InspectTask<T> implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The algorithm lists, modelPath and config are stored for subclasses. This class only writes
     * them and never reads them.
     */
    protected List<LocalAlgorithm> algorithms;
    protected List<Object> auxiliaryAlgorithms;
    protected String modelPath;
    /**
     * Set by loadModel from createNativeHandle. A value of 0 is what loadModel treats as a failed
     * load.
     */
    protected long nativeHandle;
    protected String tag;
    protected int type;
    protected InspectConfig config;
    private ResultConverter<T> resultConverter;
    /**
     * Held weakly so a queued or running task does not keep the callback's owner alive. If the
     * callback has been collected, run still computes and converts, but delivers nothing.
     */
    private WeakReference<MultiInspectCallback> listener;

    public InspectTask(int type, @NonNull ResultConverter<T> resultConverter, @NonNull MultiInspectCallback listener) {
        Object[] args = {new Integer(type), resultConverter, listener};
        ChangeQuickRedirect changeQuickRedirect = InspectTask.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "ce43fd30e235d2e4bc2d4aa39aa26fa8",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "ce43fd30e235d2e4bc2d4aa39aa26fa8");
            return;
        }
        // tag is the concrete subclass's simple name, so log lines show which kind of task wrote
        // them.
        tag = getClass().getSimpleName();
        this.type = type;
        this.resultConverter = resultConverter;
        this.listener = new WeakReference<>(listener);
    }

    public abstract long createNativeHandle();

    public abstract T computeResult();
    public abstract void release();

    public void setModelPath(String modelPath) {
        this.modelPath = modelPath;
    }

    /**
     * 加载 native 模型并上报耗时
     */
    public void loadModel() {
        Object[] args = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = InspectTask.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "e7353002babc79ed83894d9d078d46da",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "e7353002babc79ed83894d9d078d46da");
            return;
        }
        // Wall-clock milliseconds around createNativeHandle. For example, a start at 1000 and an
        // end at 1350 report a cost of 350.
        long beginLoadModel = System.currentTimeMillis();
        nativeHandle = createNativeHandle();
        long cost = System.currentTimeMillis() - beginLoadModel;
        // A handle of 0 counts as failure and selects the loadfailed metric name, so success and
        // failure costs go under separate keys. The cost is logged in both cases.
        boolean initOK = nativeHandle != 0;
        String name = (initOK) ? "cardscanner_model_loadsuccess_cost" : "cardscanner_model_loadfailed_cost";
        MonitorReporter.getInstance().reportValue(name, cost);
        LogUtils2.logPrefixed(tag, "initNative loadmodel costTime " + cost);
    }

    @Override
    public void run() {
        Object[] args = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = InspectTask.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "f5eb022103f3e19e1b93a3c4eb171abb",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "f5eb022103f3e19e1b93a3c4eb171abb");
            return;
        }
        // computeResult runs on whichever thread calls run, and it may return null, as
        // NullInspectTask does. The converter must therefore accept null.
        T result = computeResult();

        // Conversion happens before the callback is checked, so work such as building a Bitmap is
        // done even when no listener remains.
        MultiInspectResult multiInspectResult = resultConverter.convert(result);
        MultiInspectCallback callback = listener.get();
        if(callback != null){
            callback.onResult(multiInspectResult);
        }
    }

    public void setConfig(InspectConfig config) {
        this.config = config;
    }

    public void setAlgorithms(List<LocalAlgorithm> algorithms, List<Object> auxiliaryAlgorithms) {
        this.algorithms = algorithms;
        this.auxiliaryAlgorithms = auxiliaryAlgorithms;
    }
}
