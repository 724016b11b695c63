/*
 * Runs on-device card recognition and inspection for one inspect type. recognize hands a bitmap to
 * a lazily created task on the Jarvis executor and relays the result through onRecognize. inspect
 * checks that the type is supported, wraps the bitmap in a frame, and inspectInternal either loads
 * the native library and model first (LoadAndInspectTask) or inspects at once (InspectTask).
 * libraryState and modelState are shared by all tasks and set from loader callbacks, while lock
 * keeps release from running in the middle of a task's use of the shared algorithm.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.support.annotation.NonNull;

import com.meituan.android.edfu.cardscanner.inspect.multiinspect.AlgorithmConfig;
import com.meituan.android.edfu.cardscanner.inspect.multiinspect.LocalAlgorithm;
import com.meituan.android.edfu.cardscanner.inspect.multiinspect.MultiInspectResult;
import com.meituan.android.edfu.cardscanner.recognize.RecognizeCallback;
import com.meituan.android.edfu.cardscanner.recognize.RecognizeResult;
import com.sankuai.android.jarvis.Jarvis;

import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class InspectProcessor implements CardRecognizer, RecognizeCallback {

    // load states: 0 = not loaded yet, 1 = loaded, -1 = load failed
    public volatile int libraryState;

    /**
     * Uses the same 0, 1 and -1 values as libraryState, for the model; written from the model
     * loader callback.
     */
    public volatile int modelState;

    /**
     * Created once, on the first inspectInternal call, and shared by every inspect task; tasks and
     * release use it only while holding lock.
     */
    public AbsInspectTask<?> algorithm;

    public DrawTask recognizeTask;

    /**
     * Replaced on every recognize call, so onRecognize always forwards to the most recent caller.
     */
    public RecognizeCallback callback;

    /**
     * Set by release under lock and checked by each task under the same lock, so a task that
     * starts after release reports code 1007 instead of inspecting.
     */
    public volatile boolean released;
    public Lock lock;
    public int inspectType;

    static {
        com.meituan.android.paladin.a.c(-6601544754893205595L);
    }

    /**
     * Both states start at 0, so the first inspect takes the load-then-inspect path.
     */
    public InspectProcessor(int inspectType) {
        libraryState = 0;
        modelState = 0;
        this.inspectType = inspectType;
        lock = new ReentrantLock();
    }

    /**
     * Reports code 1007 with its table message; sent when a task finds the instance already
     * released.
     */
    private void sendUnsupported(InspectCallback callback) {
        MultiInspectResult result = new MultiInspectResult();
        result.code = 1007;
        result.message = ErrorMessageTable.getErrorMessage(1007);
        callback.onInspectResult(result);
    }

    /**
     * Reports code -1; sent when a load failed or timed out, or when an earlier load left a state
     * at -1.
     */
    private void notifyFailed(InspectCallback callback) {
        // 检测失败
        MultiInspectResult result = new MultiInspectResult();
        result.code = -1;
        result.message = ErrorMessageTable.getErrorMessage(-1);
        callback.onInspectResult(result);
    }

    @Override
    public void recognize(Bitmap inputBitmap, RecognizeCallback callback) {
        // The callback is replaced even when the call is then dropped because a recognition is
        // still running.
        this.callback = callback;
        if (recognizeTask == null) {
            recognizeTask = RecognizeTaskFactory.createTask(inspectType, this);
            recognizeTask.onCancel();
        }
        if (recognizeTask.isRunning()) {
            LogUtils4.logWarning("ProcessorImpl", "recognize is already running");
            return;
        }
        // The same task object is reused for every call: it gets the new bitmap and is queued on
        // the Jarvis executor again.
        recognizeTask.setBitmap(inputBitmap);
        Jarvis.obtainExecutor().execute(recognizeTask);
    }

    @Override
    public void onRecognize(RecognizeResult recognizeResult) {
        if (callback != null) {
            callback.onRecognize(recognizeResult);
        }
    }

    @Override
    public void inspect(Bitmap inputBitmap,
                        Rect bounds,
                        @NonNull List<LocalAlgorithm> algorithms,
                        List<AlgorithmConfig> algorithmConfigs,
                        InspectCallback callback) {
        // 判断是否是支持的类型
        if (!CardTypeMapper.isSupported(inspectType)) {
            notifyLocalModelUnavailable(callback);
            return;
        }
        RawImageFrame request = new RawImageFrame();
        // The bitmap is converted to a raw image and paired with the caller's bounds.
        request.rawImage = BitmapUtils4.toRawImage(inputBitmap);
        request.bounds = bounds;
        // 类型支持
        inspectInternal(request, algorithms, algorithmConfigs, callback);
    }

    public void notifyLocalModelUnavailable(InspectCallback callback) {
        MultiInspectResult result = new MultiInspectResult();
        result.code = 1;
        result.message = "local model is not available for this type!!!";
        callback.onInspectResult(result);
    }

    public void inspectInternal(RawImageFrame request,
                                List<LocalAlgorithm> algorithms,
                                List<AlgorithmConfig> algorithmConfigs,
                                InspectCallback callback) {
        LogUtils4.logInfo("ProcessorImpl", "inspect internal");
        if (algorithm == null) {
            algorithm = DetectTaskFactory.createTask(inspectType);
            // released is cleared only here, when the algorithm is first created.
            released = false;
        }
        // A call made while the algorithm is still inspecting is dropped with only a warning; its
        // callback is never called.
        if (algorithm.isInspecting()) {
            LogUtils4.logWarning("ProcessorImpl", "algorithm is already running");
            return;
        }
        // For example, on the first call both states are 0, so loading runs; once both are 1,
        // InspectTask runs; library 1 with model -1 reports failure; library -1 with model 0 still
        // matches the first branch and loads again.
        if (modelState == 0 || libraryState == 0) {
            Jarvis.obtainExecutor().execute(new LoadAndInspectTask(request, algorithms, algorithmConfigs, callback));
        } else if (modelState == 1 && libraryState == 1) {
            Jarvis.obtainExecutor().execute(new InspectTask(request, algorithms, algorithmConfigs, callback));
        } else if (modelState == -1 || libraryState == -1) {
            notifyFailed(callback);
        }
    }

    @Override
    public void release() {
        LogUtils4.logInfo("ProcessorImpl", "release");
        // Taking lock means release waits for any task that is inside inspect, and tasks that take
        // the lock later see released as true.
        lock.lock();
        LoaderManager.getInstance().release();
        if (algorithm != null) {
            algorithm.release();
        }
        if (recognizeTask != null) {
            recognizeTask.onFinish();
        }
        released = true;
        lock.unlock();
    }

    /**
     * The constructor keeps the request and algorithms, and run writes them into the shared
     * algorithm under lock, just before inspecting.
     */
    private class InspectTask implements Runnable {
        public InspectCallback callback;
        private final RawImageFrame request;
        private final List<LocalAlgorithm> algorithms;
        private final List<AlgorithmConfig> algorithmConfigs;

        public InspectTask(RawImageFrame request,
                    List<LocalAlgorithm> algorithms,
                    List<AlgorithmConfig> algorithmConfigs,
                    InspectCallback callback) {
            this.callback = callback;
            this.request = request;
            this.algorithms = algorithms;
            this.algorithmConfigs = algorithmConfigs;
        }

        @Override
        public void run() {
            // Holding lock across the released check and the inspect keeps release from freeing
            // the algorithm mid-run; the callback runs after unlocking so a slow consumer does not
            // hold up release.
            lock.lock();
            if (released) {
                LogUtils4.logWarning("ProcessorImpl", "instance released 1");
                sendUnsupported(callback);
                lock.unlock();
                return;
            }
            algorithm.setModelInfo(request);
            algorithm.setAlgorithms(algorithms, algorithmConfigs);
            MultiInspectResult inspectResult = algorithm.inspect();
            lock.unlock();
            if (callback != null) {
                callback.onInspectResult(inspectResult);
            }
        }
    }

    /**
     * Starts library and model loading, waits up to 30 seconds for both loader callbacks, then
     * loads the model into the algorithm and inspects if both succeeded.
     */
    private class LoadAndInspectTask implements Runnable {

        /**
         * Counts 2, one countDown per loader callback, whether it succeeded or failed.
         */
        public CountDownLatch loadLatch;
        public RawImageFrame request;
        /**
         * Set by the model callback before its countDown, so it is visible to run once await
         * returns true.
         */
        public String modelPath;
        public InspectCallback callback;
        private final List<LocalAlgorithm> algorithms;
        private final List<AlgorithmConfig> algorithmConfigs;

        public LoadAndInspectTask(RawImageFrame request, List<LocalAlgorithm> algorithms, List<AlgorithmConfig> algorithmConfigs, InspectCallback callback) {
            this.request = request;
            this.algorithms = algorithms;
            this.algorithmConfigs = algorithmConfigs;
            this.callback = callback;
            loadLatch = new CountDownLatch(2);
        }

        @Override
        public void run() {
            // Both loads are started before waiting; if a loader answers on this thread, the latch
            // may already be at zero.
            loadLibrary();
            loadModel();
            try {
                // await returns false after 30 seconds without both callbacks; the states may
                // still be 0 then.
                boolean status = loadLatch.await(30, TimeUnit.SECONDS);
                if (status) {
                    // Both loads must succeed; for example, library 1 with model -1 goes to
                    // notifyFailed.
                    if (libraryState == 1 && modelState == 1) {
                        LogUtils4.logInfo("BlockTaskInvoker", "library and model load success");
                        lock.lock();
                        if (released) {
                            LogUtils4.logWarning("ProcessorImpl", "instance released 2");
                            sendUnsupported(callback);
                            lock.unlock();
                            return;
                        }
                        // Only this path passes a model path to the algorithm; InspectTask relies
                        // on the same algorithm having been loaded here earlier.
                        algorithm.loadModel(modelPath);
                        algorithm.setModelInfo(request);
                        algorithm.setAlgorithms(algorithms, algorithmConfigs);
                        MultiInspectResult inspectResult = algorithm.inspect();
                        lock.unlock();
                        if (callback != null) {
                            callback.onInspectResult(inspectResult);
                        }
                    } else {
                        LogUtils4.logInfo("BlockTaskInvoker", "library and model load failed");
                        notifyFailed(callback);
                    }
                } else {
                    LogUtils4.logInfo("BlockTaskInvoker", "library and model load failed, timeout...");
                    notifyFailed(callback);
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        /**
         * Looks up the model name for inspectType; the callback sets modelState to 1 and keeps the
         * path, or to -1, before counting down.
         */
        private void loadModel() {
            LoaderManager.getInstance().loadModel(CardTypeMapper.getModelName(inspectType),
                    new ResultCallback10() {
                        @Override
                        public void onResult(boolean success, String modelName, String modelPath) {
                            if (success) {
                                modelState = 1;
                                LoadAndInspectTask.this.modelPath = modelPath;
                            } else {
                                modelState = -1;
                            }
                            loadLatch.countDown();
                            LogUtils4.logInfo("BlockTaskInvoker", "model " + modelName + " load " + (success ? "SUCCESS" : "FAILED"));
                        }
                    }
            );
        }

        /**
         * Looks up the library name for inspectType; the callback sets libraryState to 1 or -1 and
         * counts down, and the path is only logged.
         */
        private void loadLibrary() {
            LoaderManager.getInstance().loadLibrary(CardTypeMapper.getLibraryName(inspectType),
                    new ResultCallback45() {
                        @Override
                        public void onResult(boolean success, String libraryPath) {
                            if (success) {
                                libraryState = 1;
                            } else {
                                libraryState = -1;
                            }
                            loadLatch.countDown();
                            LogUtils4.logInfo("BlockTaskInvoker", "library " + libraryPath + " load " + (success ? "SUCCESS" : "FAILED"));
                        }
                    });
        }
    }
}
