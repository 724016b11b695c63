/*
 * Keeps one shared card-scanner instance and the state a scan session needs. startScanner runs
 * checkConfig and then checkActivity. Only after both pass does it store a clone of the config and
 * the application context (also in AppContextHolder and the reporter) and open the scanning page
 * through a Uri intent limited to the caller's package; each of its failures goes to the
 * registered ScanListener as error 1000, 1001 or 1002. inspect runs one InspectProcessor on a
 * bitmap and answers through its own callback, while preloadModel and loadModel start a
 * LoaderManager load. modelMap is filled by putModel, both maps are read through getters, and
 * release drops the stored config.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.annotation.NonNull;

import com.meituan.android.edfu.cardscanner.inspect.multiinspect.AlgorithmConfig;
import com.meituan.android.edfu.cardscanner.inspect.multiinspect.LocalAlgorithm;
import com.meituan.android.edfu.cardscanner.inspect.multiinspect.MultiInspectResult;
import com.meituan.android.edfu.cardscanner.recognize.RecognizeResult;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 卡片扫描入口单例，封装扫描SDK的调用接口。
 * 通过setListener()监听识别过程中的错误和识别结果，通过startScanner()发起识别。
 */
public class CardScanner {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final String TAG;
    /**
     * volatile, so the double-checked locking in getInstance cannot hand out a reference to a
     * partly constructed instance.
     */
    public static volatile CardScanner instance;
    /**
     * Written by inspect, loadModel and startScanner and cleared by release, so the last of these
     * calls wins. For example, a preloadModel after startScanner replaces the config that
     * getConfig returns.
     */
    public RecognizeConfig recognizeConfig;
    /**
     * Holds the application context rather than an activity, so the singleton keeps no reference
     * to a page.
     */
    public Context context;

    /**
     * A single slot: setListener replaces any earlier listener, and notifyResult and notifyError
     * drop their events while it is null.
     */
    public ScanListener listener;

    /**
     * Keyed by model name; getModel returns null for an unknown key.
     */
    public Map<String, ViewFactory3> modelMap;
    /**
     * Keyed by model path and read by getInspector.
     */
    public Map<String, PanelFactory> inspectorMap;

    static {
        com.meituan.android.paladin.a.c(-7300009124170821571L);
        TAG = CardScanner.class.getSimpleName();
    }

    /**
     * Runs the checks in order, logs only the first one that fails and returns false; a null
     * config fails first.
     */
    private boolean checkConfig(RecognizeConfig recognizeConfig) {
        Object[] objArr = {recognizeConfig};
        ChangeQuickRedirect changeQuickRedirect = CardScanner.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 9872830)) {
            return (Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 9872830);
        }
        if (recognizeConfig == null) {
            LogUtils4.logWarning(TAG, "recognizeConfig == null");
            return false;
        }
        if (recognizeConfig.getChannel() < 0) {
            LogUtils4.logWarning(TAG, "input card with wrong type");
            return false;
        }
        if (recognizeConfig.getModelPath().isEmpty()) {
            LogUtils4.logWarning(TAG, "input business id empty");
            return false;
        }
        // maxSize must lie in 0..2; a value of 3 fails here with the mode message.
        if (recognizeConfig.getMaxSize() > 2 || recognizeConfig.getMaxSize() < 0) {
            LogUtils4.logWarning(TAG, "input card mode error");
            return false;
        }
        // A negative minSize fails here with the capacity message.
        if (recognizeConfig.getMinSize() < 0 || recognizeConfig.getMaxSize() > 3) {
            LogUtils4.logWarning(TAG, "input card capacity error");
            return false;
        }
        return true;
    }

    /**
     * Starts with empty maps and logs a fixed SDK version line. The constructor is public, so an
     * instance made with new does not share maps with the one from getInstance.
     */
    public CardScanner() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = CardScanner.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 14535064)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 14535064);
            return;
        }
        modelMap = new HashMap<>();
        inspectorMap = new HashMap<>();
        LogUtils4.logInfo(TAG, "cardscanner sdk version:2.4.2.19");
    }


    /**
     * The unlocked check skips synchronization once the instance exists. The check inside the lock
     * stops two threads that both saw null from each creating an instance.
     */
    public static CardScanner getInstance() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = CardScanner.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 2989037)) {
            return (CardScanner) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 2989037);
        }
        if (instance == null) {
            synchronized (CardScanner.class) {
                if (instance == null) {
                    instance = new CardScanner();
                }
            }
        }
        return instance;
    }

    /**
     * Runs one inspection of a bitmap without opening a page, and the config is not passed through
     * checkConfig. A recycled bitmap is reported as error 1009 to the ScanListener, not to
     * callback, which is then never called.
     */
    public void inspect(@NonNull final Context context,
                        @NonNull RecognizeConfig recognizeConfig,
                        @NonNull Bitmap source,
                        List<LocalAlgorithm> localAlgorithms,
                        List<AlgorithmConfig> algorithmConfigs,
                        boolean autoCrop,
                        final InspectCallback callback) {
        // Primitive arguments are boxed for PatchProxy, with the boolean passed as byte 1 or 0.
        Object[] objArr = {context, recognizeConfig, source, localAlgorithms, algorithmConfigs,
                new Byte(autoCrop ? (byte) 1 : (byte) 0), callback};
        ChangeQuickRedirect changeQuickRedirect = CardScanner.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 754581)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 754581);
            return;
        }
        if (source.isRecycled()) {
            notifyError(1009, ErrorMessageTable.getErrorMessage(1009));
            return;
        }

        this.recognizeConfig = (RecognizeConfig) recognizeConfig.clone();
        // The chained assignment stores the same application context in this.context and in the
        // shared AppContextHolder.context.
        com.meituan.android.edfu.cardscanner.AppContextHolder.context = this.context = context.getApplicationContext();
        CardScannerReporter.getInstance().setContext(context.getApplicationContext());
        // The reporter's sample rate follows the config's mode.
        CardScannerReporter.getInstance().setSampleRate(this.recognizeConfig.getMode());

        // A new InspectProcessor is built per call for the config's channel. The anonymous
        // callback keeps it reachable until the result arrives.
        final CardRecognizer recognizer = new InspectProcessor(this.recognizeConfig.getChannel());
        recognizer.inspect(source, null, localAlgorithms, algorithmConfigs, new InspectCallback() {
            @Override
            public void onInspectResult(@NonNull MultiInspectResult result) {
                LogUtils4.logInfo(TAG, "onInspect: " + result);
                if (callback != null) {
                    callback.onInspectResult(result);
                }
                // Runs after the caller's callback, so the result is delivered before the
                // recognizer is released; if that callback throws, release is not reached.
                recognizer.release();
            }
        });
    }

    /**
     * 将识别结果通知给已注册的监听者。
     *
     * @param result 识别结果。
     */
    public void notifyResult(RecognizeResult result) {
        Object[] objArr = {result};
        ChangeQuickRedirect changeQuickRedirect = CardScanner.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 16584484)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 16584484);
            return;
        }
        // result.code is read only when a listener is set, so with no listener even a null result
        // passes silently.
        if (listener != null) {
            listener.onResult(result.code, result);
        }
    }

    /**
     * 将错误码和错误信息通知给已注册的监听者。
     *
     * @param errorCode erro码。
     * @param msg       错误提示。
     */
    public void notifyError(int errorCode, String msg) {
        Object[] objArr = {new Integer(errorCode), msg};
        ChangeQuickRedirect changeQuickRedirect = CardScanner.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 9534715)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 9534715);
            return;
        }
        // With no listener the error is dropped, and nothing is queued for a listener registered
        // later.
        if (listener != null) {
            listener.onError(errorCode, msg);
        }
    }

    /**
     * Repeats only the first three checks of checkConfig, so a config with an out-of-range size
     * can still preload. Because loadModel returns true, this returns false only when one of these
     * checks fails.
     */
    public boolean preloadModel(RecognizeConfig recognizeConfig, ResultCallback10 callback) {
        Object[] objArr = {recognizeConfig, callback};
        ChangeQuickRedirect changeQuickRedirect = CardScanner.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 28877)) {
            return (Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 28877);
        }
        if (recognizeConfig == null) {
            LogUtils4.logWarning(TAG, "recognizeConfig == null");
            return false;
        }
        if (recognizeConfig.getChannel() < 0) {
            LogUtils4.logWarning(TAG, "input card with wrong type");
            return false;
        }
        if (recognizeConfig.getModelPath().isEmpty()) {
            LogUtils4.logWarning(TAG, "input business id empty");
            return false;
        }
        // The model name comes from the channel via CardTypeMapper, not from the config's model
        // path.
        String name = CardTypeMapper.getModelName(recognizeConfig.getChannel());
        return loadModel(recognizeConfig, name, callback);
    }

    /**
     * Replaces the stored config with a clone, starts the load and returns true at once. Success
     * or failure reaches callback later, and callback may be null.
     */
    public boolean loadModel(RecognizeConfig recognizeConfig, String name, final ResultCallback10 callback) {
        Object[] objArr = {recognizeConfig, name, callback};
        ChangeQuickRedirect changeQuickRedirect = CardScanner.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 929550)) {
            return (Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 929550);
        }
        this.recognizeConfig = (RecognizeConfig) recognizeConfig.clone();
        LogUtils4.logInfo(TAG, "preload model");
        LoaderManager.getInstance().loadModel(name, new ResultCallback10() {
            @Override
            public void onResult(boolean isSuccess, String name, String callbackInfo) {
                LogUtils4.logInfo(TAG, "model " + name + " load " + (isSuccess ? "success" : "failed"));
                if (callback != null) {
                    callback.onResult(isSuccess, name, callbackInfo);
                }
            }
        });
        return true;
    }

    /**
     * 启动识别：校验配置和activity后，通过Uri跳转到扫描页面，校验或跳转失败时通过监听者返回错误。
     *
     * @param activity        调用方所在activity。为空时会返回错误code。
     * @param recognizeConfig 发起识别配置项。
     */
    public void startScanner(@NonNull Activity activity, @NonNull RecognizeConfig recognizeConfig) {
        Object[] objArr = {activity, recognizeConfig};
        ChangeQuickRedirect changeQuickRedirect = CardScanner.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 16375702)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 16375702);
            return;
        }
        // The config is checked before the activity, so a null config with a null activity reports
        // 1001, not 1000.
        if (!checkConfig(recognizeConfig)) {
            notifyError(1001, ErrorMessageTable.getErrorMessage(1001));
            return;
        }
        if (!checkActivity(activity)) {
            notifyError(1000, ErrorMessageTable.getErrorMessage(1000));
            return;
        }

        // State is stored only after both checks pass, so a rejected start leaves the previous
        // config in place.
        this.recognizeConfig = (RecognizeConfig) recognizeConfig.clone();
        com.meituan.android.edfu.cardscanner.AppContextHolder.context = this.context = activity.getApplicationContext();
        CardScannerReporter.getInstance().setContext(activity.getApplicationContext());
        CardScannerReporter.getInstance().setSampleRate(this.recognizeConfig.getMode());

        Uri.Builder builder;
        try {
            // The scheme, host and path are fixed. The channel and model path go in as the query
            // parameters key_card_type and key_business_id, and setPackage keeps the intent inside
            // the caller's own package.
            builder = new Uri.Builder();
            builder.scheme("democardscanner");
            builder.authority("www.scanner.example");
            builder.appendEncodedPath("commonscanner");
            builder.appendQueryParameter("key_card_type", String.valueOf(recognizeConfig.getChannel()));
            builder.appendQueryParameter("key_business_id", recognizeConfig.getModelPath());
            Intent intent = new Intent();
            intent.setData(builder.build());
            intent.setPackage(activity.getPackageName());
            activity.startActivity(intent);
        } catch (Exception e) {
            // Any exception while building or starting the intent, such as no matching activity,
            // is reported as 1002.
            notifyError(1002, ErrorMessageTable.getErrorMessage(1002));
        }
    }

    public static String getTag() {
        return TAG;
    }

    private boolean checkActivity(Activity activity) {
        Object[] objArr = {activity};
        ChangeQuickRedirect changeQuickRedirect = CardScanner.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 16206454)) {
            return (Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 16206454);
        }
        // Rejects only a null activity.
        return activity != null;
    }

    public PanelFactory getInspector(String modelPath) {
        Object[] objArr = {modelPath};
        ChangeQuickRedirect changeQuickRedirect = CardScanner.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 4356825)) {
            return (PanelFactory) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 4356825);
        }
        // Returns null when nothing is stored under modelPath.
        return inspectorMap.get(modelPath);
    }

    public ViewFactory3 getModel(String modelName) {
        Object[] objArr = {modelName};
        ChangeQuickRedirect changeQuickRedirect = CardScanner.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 15118886)) {
            return (ViewFactory3) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 15118886);
        }
        return modelMap.get(modelName);
    }

    /**
     * null before the first inspect, loadModel or startScanner call, and again after release.
     */
    public RecognizeConfig getConfig() {
        return recognizeConfig;
    }

    /**
     * 注册接收错误和识别结果的监听者
     *
     * @param listener 接收监听接口
     */
    public void setListener(@NonNull ScanListener listener) {
        this.listener = listener;
    }

    public void putModel(String name, ViewFactory3 factory) {
        Object[] objArr = {name, factory};
        ChangeQuickRedirect changeQuickRedirect = CardScanner.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 4981786)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 4981786);
            return;
        }
        // A second put with the same name replaces the earlier factory.
        modelMap.put(name, factory);
    }

    /**
     * Ends the scan session when its page goes: the stored config is dropped, so a page opened
     * without a new startScanner reports 1001.
     */
    public void release() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = CardScanner.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 3550212)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 3550212);
            return;
        }
        LogUtils4.logInfo(TAG, "release");
        // Only the config is cleared; the listener, context and both maps stay.
        this.recognizeConfig = null;
    }

    public void clearListener() {
        // Clears unconditionally, unlike unregisterListener, which first checks identity.
        this.listener = null;
    }


    /**
     * 清除已注册的监听者。
     *
     * @param listener listener
     */
    public void unregisterListener(@NonNull ScanListener listener) {
        // Identity comparison means a caller can remove only its own listener, so a stale
        // unregister does not drop one set later by someone else.
        if (this.listener == listener) {
            this.listener = null;
        }
    }

    /**
     * ScanListener接口，通过onError返回错误信息，通过onResult返回识别结果。
     */
    public interface ScanListener {
        /**
         * 错误返回函数。
         *
         * @param errKey error key。
         * @param error  错误反馈信息。
         */
        void onError(int errKey, String error);

        /**
         * 识别结果反馈函数。
         *
         * @param errKey error key。
         * @param result 识别结果。
         */
        void onResult(int errKey, RecognizeResult result);
    }
}
