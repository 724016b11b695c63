/*
 * Singleton entry point of the scanner. startScan validates the caller's config, stores a clone of
 * it along with the application context (also in AppContextHolder and MonitorReporter), then
 * launches the scan screen with an implicit intent limited to the calling app's package.
 * BaseScanActivity later reads the stored config through getRecognizeConfig. Outcomes reach the
 * caller only through registered ScanCallback2 listeners via notifyResult and notifyError, so
 * listeners must be added before startScan to see its validation errors. preload runs a looser
 * check, stores the config and requests the model for its mode.
 */
package com.meituan.android.edfu.cardscanner;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;

import com.meituan.android.edfu.cardscanner.config.RecognizeConfig;
import com.meituan.android.edfu.cardscanner.constants.ResultMessages;
import com.meituan.android.edfu.cardscanner.maskview.MaskViewFactory;
import com.meituan.android.edfu.cardscanner.recognize.RecognizeResult;
import com.meituan.android.edfu.cardscanner.tools.MonitorReporter;
import com.meituan.android.edfu.cardscanner.utils.LogUtils2;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import unnamed.CardTypeMapper;
import unnamed.LoaderManager;

public class CardScanner {

    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.b.a("82fc2436efc355aa184d0c561f734597");
    }

    private static final String TAG = CardScanner.class.getSimpleName();

    private RecognizeConfig recognizeConfig;
    private MaskViewFactory maskView;

    private List<ScanCallback2> callbacks;

    private Context context;

    public CardScanner() {
        // When PatchProxy reports a redirect for this method, the call is handed to it and the
        // body below never runs; every method in this class opens with the same guard.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "7bf68dcae45e3d28a63f15980e36fa89", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "7bf68dcae45e3d28a63f15980e36fa89");
            return;
        }
        // A synchronized list lets callbacks be added, removed or cleared from different threads;
        // the notify methods still iterate over a copy.
        callbacks = Collections.synchronizedList(new ArrayList<>());
        LogUtils2.logPrefixed(TAG, "cardscanner sdk version:1.4.10");
    }

    /**
     * volatile makes the double-checked locking in getInstance publish a fully constructed object
     * to other threads.
     */
    private static volatile CardScanner instance;

    public static CardScanner getInstance() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "de07f2afdc692e78f39c1f0e75973c7b", 4611686018427387904L)) {
            return (CardScanner) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "de07f2afdc692e78f39c1f0e75973c7b");
        }
        // The first check skips the lock once the instance exists; the second, inside the lock,
        // stops two threads that both saw null from each creating one.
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
     * 根据不同路由，进行activity跳转
     */
    public void startScan(@NonNull Activity context, @NonNull RecognizeConfig recognizeConfig) {
        if (PatchProxy.isSupport(new Object[]{context, recognizeConfig}, this, changeQuickRedirect, false, "6a50dc368bacb8b7938f4a5078232216", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, recognizeConfig}, this, changeQuickRedirect, false, "6a50dc368bacb8b7938f4a5078232216");
            return;
        }
        // 输入配置合法性判断
        if (!checkConfig(recognizeConfig)) {
            notifyError(1001, ResultMessages.getMessage(1001));
            return;
        }

        if (!isValidActivity(context)) {
            notifyError(1000, ResultMessages.getMessage(1000));
            return;
        }
        // Keeps the clone() result rather than the caller's object; this is what BaseScanActivity
        // reads.
        this.recognizeConfig = (RecognizeConfig) recognizeConfig.clone();

        // The application context, not the activity, is kept, so this singleton and
        // AppContextHolder do not hold the activity after it ends.
        this.context = context.getApplicationContext();

        AppContextHolder.context = this.context;

        MonitorReporter.getInstance().setContext(context.getApplicationContext());
        MonitorReporter.getInstance().setMonitorType(this.recognizeConfig.getType());
        try {
            // The deep-link URI carries the card mode and label as query parameters, taken from
            // the caller's argument; at this point they match the stored clone.
            Uri.Builder builder = new Uri.Builder();
            builder.scheme("meituancardscanner");
            builder.authority("www.meituan.com");
            builder.appendEncodedPath("commonscanner");
            builder.appendQueryParameter("key_card_type", String.valueOf(recognizeConfig.getMode()));
            builder.appendQueryParameter("key_business_id", recognizeConfig.getLabel());

            Intent intent = new Intent();
            intent.setData(builder.build());
            // Restricting the intent to the caller's own package keeps another app's activity from
            // resolving the scanner URI.
            intent.setPackage(context.getPackageName());
            context.startActivity(intent);
        } catch (Exception e) {
            notifyError(1002, ResultMessages.getMessage(1002));
            return;
        }
    }


    public void addCallback(@NonNull ScanCallback2 callback) {
        if (PatchProxy.isSupport(new Object[]{callback}, this, changeQuickRedirect, false, "54623168211410b3bfa675517a469af0", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{callback}, this, changeQuickRedirect, false, "54623168211410b3bfa675517a469af0");
            return;
        }
        // Null and duplicate callbacks are not added, so each listener is called at most once per
        // event; a rejected call only logs whether it was already present.
        if (callback != null && callbacks != null && !callbacks.contains(callback)) {
            callbacks.add(callback);
        } else if (callbacks != null) {
            LogUtils2.logPrefixedAlt(TAG, "callback is contained: " + callbacks.contains(callback));
        }
    }

    public void removeCallback(@NonNull ScanCallback2 callback) {
        if (PatchProxy.isSupport(new Object[]{callback}, this, changeQuickRedirect, false, "28c1703a73aed2627332af041c3babf8", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{callback}, this, changeQuickRedirect, false, "28c1703a73aed2627332af041c3babf8");
            return;
        }
        // Removing a callback that was never added does nothing.
        if (callback != null && callbacks.contains(callback)) {
            callbacks.remove(callback);
        }
    }

    public void notifyResult(RecognizeResult recognizeResult) {
        if (PatchProxy.isSupport(new Object[]{recognizeResult}, this, changeQuickRedirect, false, "80b8413e607775897db7650c392cffa3", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{recognizeResult}, this, changeQuickRedirect, false, "80b8413e607775897db7650c392cffa3");
            return;
        }
        if (!com.sankuai.common.utils.d.a(callbacks)) {
            // Iterating over a copy lets a callback remove itself or others during dispatch
            // without a ConcurrentModificationException on the shared list.
            Iterator<ScanCallback2> iterator = new ArrayList<>(callbacks).iterator();
            LogUtils2.logPrefixed(TAG, "mCallbackList size: " + callbacks.size());
            while (iterator.hasNext()) {
                ScanCallback2 callback = iterator.next();
                // Each callback receives the result's own code as resultCode, so recognizeResult
                // must not be null.
                callback.onResult(recognizeResult.code, recognizeResult);
            }
        }
    }

    public void notifyError(int errorCode, String errorMessage) {
        if (PatchProxy.isSupport(new Object[]{errorCode, errorMessage}, this, changeQuickRedirect, false, "ddd3ee0e4b4b02924caf15c8e9aacce4", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{errorCode, errorMessage}, this, changeQuickRedirect, false, "ddd3ee0e4b4b02924caf15c8e9aacce4");
            return;
        }
        if (!com.sankuai.common.utils.d.a(callbacks)) {
            for (ScanCallback2 callback : new ArrayList<>(callbacks)) {
                callback.onError(errorCode, errorMessage);
            }
        }
    }

    public void clearCallbacks() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "70ee6f8cd2310c756b72c08b4332d5eb", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "70ee6f8cd2310c756b72c08b4332d5eb");
            return;
        }
        if (callbacks != null) {
            callbacks.clear();
        }
    }

    /**
     * Null until startScan or preload has stored a config.
     */
    public RecognizeConfig getRecognizeConfig() {
        return recognizeConfig;
    }

    /**
     * 预先加载模型
     */
    public boolean preload(RecognizeConfig recognizeConfig) {
        if (PatchProxy.isSupport(new Object[]{recognizeConfig}, this, changeQuickRedirect, false, "96a1461be07e5908e9783bc01ba23a8d", 4611686018427387904L)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{recognizeConfig}, this, changeQuickRedirect, false, "96a1461be07e5908e9783bc01ba23a8d");
        }
        // preload checks only config presence, a non-negative mode and a non-empty label; the
        // limit, threshold and mode-limit rules of checkConfig are not applied here.
        if (recognizeConfig == null) {
            LogUtils2.logPrefixedAlt(TAG, "recognizeConfig == null");
            return false;
        }
        if (recognizeConfig.getMode() < 0) {
            LogUtils2.logPrefixedAlt(TAG, "input card with wrong type");
            return false;
        }
        if (recognizeConfig.getLabel().isEmpty()) {
            LogUtils2.logPrefixedAlt(TAG, "input business id empty");
            return false;
        }

        int mode = recognizeConfig.getMode();
        // set config
        this.recognizeConfig = (RecognizeConfig) recognizeConfig.clone();
        LogUtils2.logPrefixed(TAG, "preload");
        // The model name is derived from the mode. A true return means only that loading was
        // requested; the outcome arrives at ModelCallbackImpl.INSTANCE.
        LoaderManager.getInstance().loadModel(CardTypeMapper.getModelName(mode), ModelCallbackImpl.INSTANCE);
        return true;
    }

    /**
     * 判断SDK自定义参数是否符合条件
     */
    private boolean checkConfig(RecognizeConfig recognizeConfig) {
        if (PatchProxy.isSupport(new Object[]{recognizeConfig}, this, changeQuickRedirect, false, "4a00f5ee3401fa35dca54b5bfd19d447", 4611686018427387904L)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{recognizeConfig}, this, changeQuickRedirect, false, "4a00f5ee3401fa35dca54b5bfd19d447");
        }
        // Rules enforced in order: config present, mode at least 0, non-empty label (getLabel must
        // not return null), limit in 0..2, threshold at least 0.
        if (recognizeConfig == null) {
            LogUtils2.logPrefixedAlt(TAG, "recognizeConfig == null");
            return false;
        }
        if (recognizeConfig.getMode() < 0) {
            LogUtils2.logPrefixedAlt(TAG, "input card with wrong type");
            return false;
        }
        if (recognizeConfig.getLabel().isEmpty()) {
            LogUtils2.logPrefixedAlt(TAG, "input business id empty");
            return false;
        }
        if (recognizeConfig.getLimit() > 2 || recognizeConfig.getLimit() < 0) {
            LogUtils2.logPrefixedAlt(TAG, "input card mode error");
            return false;
        }

        if (recognizeConfig.getThreshold() < 0 || recognizeConfig.getLimit() > 3) {
            LogUtils2.logPrefixedAlt(TAG, "input card capacity error");
            return false;
        }

        // Modes 6 and 7 reject limit 0; for example mode 7 with limit 0 fails, while mode 7 with
        // limit 1 passes.
        boolean isScanShiBie = recognizeConfig.getMode() == 6 ||
                recognizeConfig.getMode() == 7;

        boolean isHoldStatus = recognizeConfig.getLimit() == 0;
        if (isScanShiBie && isHoldStatus) {
            LogUtils2.logPrefixedAlt(TAG, "scan mode can not support id card hold type");
            return false;
        }
        // Modes 8 and 3 accept only limit 1; mode 3 with limit 2 fails even though 2 is inside the
        // general range.
        if (recognizeConfig.getMode() == 8) {
            if (recognizeConfig.getLimit() != 1) {
                LogUtils2.logPrefixedAlt(TAG, "only take photo mode support recognize plate");
                return false;
            }
        }
        if (recognizeConfig.getMode() == 3) {
            if (recognizeConfig.getLimit() != 1) {
                LogUtils2.logPrefixedAlt(TAG, "only take photo mode support recognize bill");
                return false;
            }
        }

        return true;
    }

    /**
     * Stored for other code to read back through getMaskView; null until set.
     */
    public void setMaskView(MaskViewFactory maskView) {
        this.maskView = maskView;
    }

    public MaskViewFactory getMaskView() {
        return maskView;
    }

    /**
     * 检测activity是否合法
     */
    private boolean isValidActivity(Activity activity) {
        // Only a null activity is rejected; a finishing or destroyed activity still passes.
        if (activity == null) {
            return false;
        }
        return true;
    }

    /**
     * 回调接口定义
     */
    public interface ScanCallback2 {

        /**
         * 扫描信息回调
         *
         * @param resultCode   结果码
         * @param recongResult 识别信息
         */
        void onResult(int resultCode, RecognizeResult recongResult);

        /**
         * 发生错误等信息回调
         * 具体错误等信息查看 {@link ResultMessages}
         *
         * @param errorCode 错误码
         * @param message   错误信息
         */
        void onError(int errorCode, String message);

    }

    public static final void log(boolean loadResult, String path, String version) {
        if (PatchProxy.isSupport(new Object[]{Byte.valueOf(loadResult ? (byte) 1 : (byte) 0), path, version}, null, changeQuickRedirect, true, "2a96004da32062f5735b9f12f8eefdc2", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{Byte.valueOf(loadResult ? (byte) 1 : (byte) 0), path, version}, null, changeQuickRedirect, true, "2a96004da32062f5735b9f12f8eefdc2");
            return;
        }
    }
}
