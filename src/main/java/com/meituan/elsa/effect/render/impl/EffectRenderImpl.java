/*
 * Bridges the Java render interface to a native retouch engine through one native handle, created
 * in the constructor and freed in release. Callers run init with a config, add effects and models,
 * feed frames as buffers or external textures, then call render to get a GLTexture sized to the
 * last input. The native side calls back into this object with face results, timing logs and Lua
 * config, which are passed on to listeners or the report manager. Running counts and summed times
 * for set-image, detect and render feed getAvgEffectTime and are cleared on release. Every JNI
 * call catches Throwable and logs it instead of throwing.
 */
package com.meituan.elsa.effect.render.impl;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.Keep;
import android.text.TextUtils;

import com.meituan.android.paladin.a;
import com.meituan.elsa.bean.config.ElsaInitConfig;
import com.meituan.elsa.bean.effect.ElsaEffectInfo;
import com.meituan.elsa.bean.effect.ElsaImageBuffer;
import com.meituan.elsa.bean.effect.ElsaModel;
import com.meituan.elsa.effect.constants.EffectType;
import com.meituan.elsa.effect.algorithm.FaceInfo;
import com.meituan.elsa.effect.constants.ElsaErrorCode;
import com.meituan.elsa.effect.jni.JNIRetouchAlgorithm;
import com.meituan.elsa.effect.render.EffectSoundPlayManager;
import com.meituan.elsa.effect.render.IFaceDetectCallback;
import com.meituan.elsa.effect.render.ILogCallback;
import com.meituan.elsa.effect.render.ILuaConfigCallback;
import com.meituan.elsa.statistics.StatisticsType;
import com.meituan.elsa.utils.NativeLogManager;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import unnamed.EffectConfigListener;
import unnamed.ElsaPerfReporter;
import unnamed.EffectReportManager;
import unnamed.GLTexture;
import unnamed.HornKeyVersion;
import com.meituan.elsa.statistics.ElsaLogger;
import unnamed.RenderConfig;
import unnamed.SurfaceListener;
import unnamed.SurfaceRenderer;

/**
 * 特效渲染库的具体实现,实现着色器相关的初始化,创建和销毁资源,传入buffer/texture 返回绘制好的texture
 */
@Keep
public class EffectRenderImpl implements SurfaceRenderer, IFaceDetectCallback, ILogCallback {
    public static final String TAG = "EffectRenderImpl";


    public Context mContext;
    public SurfaceListener mRenderCallback;
    public IFaceDetectCallback mIFaceDetectCallback;
    /**
     * Receives per-call timings; it shares the perf reporter wired in the constructor.
     */
    public EffectReportManager mElsaReportManager;
    /**
     * Set to null by release, so the null checks make later calls skip its reporting and
     * initialisation.
     */
    public ElsaPerfReporter mEffectLogController;

    public EffectConfigListener mIEffectConfigListener;
    /**
     * Only addEffect writes this, always with the beauty code; it tags Lua configs and native
     * render-time reports.
     */
    public int mCurrentEffectType;//当前渲染的特效类型

    /**
     * Zero means no native object exists. Most entry points test this, and release sets it back to
     * zero.
     */
    public long nativeHandler = 0L;
    public int mImageWidth;
    public int mImageHeight;
    /**
     * The same instance is returned by every render call, so a caller holding it sees its fields
     * change on the next frame.
     */
    public GLTexture mGLTexture;

    public boolean needStop = true;

    public boolean isNeedStop = false;

    /**
     * Makes render call startRender only once; both init and release clear it.
     */
    public boolean hasStartRender = false;

    /**
     * Each count pairs with the time field of the same name, and getAvgEffectTime divides one by
     * the other.
     */
    public int setImageCount;
    public int detectCount;
    public int renderCount;
    public long setImageTime;
    public long detectTime;
    public long renderTime;

    static {
        a.c(-651689915767829867L);
    }

    public EffectRenderImpl(Context context) {
        nativeHandler = 0L;
        needStop = true;
        isNeedStop = false;
        hasStartRender = false;
        setImageCount = 0;
        detectCount = 0;
        renderCount = 0;
        setImageTime = 0;
        detectTime = 0;
        renderTime = 0;


        // The application context is kept so this long-lived object does not hold on to an
        // Activity.
        this.mContext = context.getApplicationContext();

        mEffectLogController = new ElsaPerfReporter(mContext);
        mElsaReportManager = new EffectReportManager();
        // Both reporters post through one perf reporter instance.
        mElsaReportManager.setPerfReporter(mEffectLogController);

        try {
            if (nativeHandler != 0L) {
                JNIRetouchAlgorithm.objFree(nativeHandler);
            }
            // If objInit throws, the handle stays 0 and init later returns
            // ELSA_ERROR_INVALID_HANDLE. Only the constructor creates the native object, so init
            // after release gets the same error.
            nativeHandler = JNIRetouchAlgorithm.objInit();
            // Registered right after creation so Lua config and sound events reach Java before any
            // effect is loaded.
            JNIRetouchAlgorithm.registerLuaConfigCallback(nativeHandler, mILuaConfigCallback);
            JNIRetouchAlgorithm.registerSoundPlayer(nativeHandler, EffectSoundPlayManager.getInstance(mContext).getPlayControlListener());
        } catch (Throwable e) {
            ElsaLogger.logError("ElsaLog_", TAG, e);
        }
        // Created even when native setup failed, so render never dereferences null.
        mGLTexture = new GLTexture();
        ElsaLogger.debug("ElsaLog_", TAG, "constructor exit nativeHandler" + nativeHandler);
    }

    /**
     * Field initializers run before the constructor body, so this is already assigned when the
     * constructor registers it. Configs that arrive with no listener set are dropped. Each config
     * is paired with the current effect type.
     */
    public ILuaConfigCallback mILuaConfigCallback = new ILuaConfigCallback() {
        @Override
        public void onGetLuaConfig(String luaConfig) {
            if (mIEffectConfigListener != null) {
                HornKeyVersion version = new HornKeyVersion(mCurrentEffectType, luaConfig);
                mIEffectConfigListener.onLuaConfig(version);
            }
        }
    };


    @Override
    public int init(ElsaInitConfig initConfig) {
        ElsaLogger.info("ElsaLog_", TAG, "init effect render");
        int ret = 0;
        // The handle is checked before the config, so a missing handle reports INVALID_HANDLE even
        // when the config is also null.
        if (nativeHandler == 0L) {
            return ElsaErrorCode.ELSA_ERROR_INVALID_HANDLE.getCode();
        }

        if (initConfig == null) {
            return ElsaErrorCode.ELSA_ERROR_INVALID_ARGUMENT.getCode();
        }

        try {
            JNIRetouchAlgorithm.init(nativeHandler, initConfig);
        } catch (Throwable e) {
            ElsaLogger.logError("ElsaLog_", TAG, e);
        }

        if (mEffectLogController != null) {
            mEffectLogController.init(initConfig);
        }

        HashMap<String, String> tags = new HashMap<>();
        tags.put("ERROR_CODE", String.valueOf(ret));

        if (mEffectLogController != null) {
            // The init event is reported with a fixed value of 1.0 and the ERROR_CODE tag.
            mEffectLogController.reportTimeWithTags("elsa_effect_render_init", 1.0f, tags);
        }
        // Cleared so the first render after this init calls startRender again.
        hasStartRender = false;

        ElsaLogger.setDebug(initConfig.isDebug());
        NativeLogManager.initLog();
        // The offline flag follows the debug flag from the same config.
        NativeLogManager.setIsOffline(initConfig.isDebug());
        NativeLogManager.setLogLevel(initConfig.getLogLevel());

        return ret;
    }


    public int setUserConfig(String jsonContent) {
        int ret = ElsaErrorCode.ELSA_ERROR_SUCCESS.getCode();
        // Null and empty strings are rejected. With no native handle the call is skipped and still
        // returns success.
        if (jsonContent == null || jsonContent.isEmpty()) {
            return ElsaErrorCode.ELSA_ERROR_INVALID_ARGUMENT.getCode();
        }

        if (nativeHandler != 0L) {
            try {
                JNIRetouchAlgorithm.setUserConfig(nativeHandler, jsonContent);
            } catch (Throwable e) {
                ElsaLogger.logError("ElsaLog_", TAG, e);
            }
        }

        return ret;
    }


    public int setRenderConfig(RenderConfig mergeRes) {


        return 0;
    }

    //开启人脸检测
    public int configFaceCallback() {
        int ret = 0;
        if (nativeHandler == 0L) {
            return ElsaErrorCode.ELSA_ERROR_INVALID_HANDLE.getCode();
        }

        try {
            // Face results then come back through onFaceDetection, which passes them on to the
            // listener set by setFaceCallback.
            JNIRetouchAlgorithm.registerFaceCallback(nativeHandler, this);
        } catch (Throwable e) {
            ElsaLogger.logError("ElsaLog_", TAG, e);
        }

        return ret;
    }

    //开启log打印库
    public int configLogCallback() {

        int ret = 0;
        if (nativeHandler == 0L) {
            return ElsaErrorCode.ELSA_ERROR_INVALID_HANDLE.getCode();
        }

        try {
            // Native timing entries then arrive in onLogCallback, which feeds the detect averages
            // and the report manager.
            JNIRetouchAlgorithm.registerLogCallback(nativeHandler, this);
        } catch (Throwable e) {
            ElsaLogger.logError("ElsaLog_", TAG, e);
        }

        return ret;
    }

    public void setRenderCallback(SurfaceListener callback) {
        this.mRenderCallback = callback;
    }

    @Override
    public void setFaceCallback(IFaceDetectCallback callback) {
        this.mIFaceDetectCallback = callback;
    }

    @Override
    public int addEffect(ElsaEffectInfo effectInfo) {
        ElsaLogger.info("ElsaLog_", TAG, "addEffect type: " + " path:" + effectInfo.resourcePath);


        // The type is forced to beauty whatever effectInfo holds, and the same code is passed to
        // addFilter and deleteFilter.
        mCurrentEffectType = EffectType.BeautyEffect.getCode();

        // A null or empty path skips the existence check and goes to the native side unchanged.
        if (!TextUtils.isEmpty(effectInfo.resourcePath)) {
            File file = new File(effectInfo.resourcePath);
            if (!file.exists()) {
                ElsaLogger.warn("ElsaLog_", TAG, "addEffect file file not exist.");
                return ElsaErrorCode.ELSA_ERROR_INVALID_ARGUMENT.getCode();
            }
        }

        // The clock starts after the file check, so the reported time covers only the native call
        // and its handle test.
        long ts = System.currentTimeMillis();

        int ret = ElsaErrorCode.ELSA_ERROR_SUCCESS.getCode();
        needStop = true;
        try {
            if (nativeHandler == 0L) {
                ret = ElsaErrorCode.ELSA_ERROR_INVALID_HANDLE.getCode();
            } else {
                JNIRetouchAlgorithm.addFilter(nativeHandler, EffectType.BeautyEffect.getCode(), effectInfo.resourcePath);
            }
        } catch (Throwable e) {
            ElsaLogger.logError("ElsaLog_", TAG, e);
            // A throw maps to INVALID_ARGUMENT and a zero handle to INVALID_HANDLE. Both cases are
            // still timed and reported.
            ret = ElsaErrorCode.ELSA_ERROR_INVALID_ARGUMENT.getCode();
        }

        //上报耗时
        long dd = System.currentTimeMillis() - ts;
        HashMap<String, String> tags = new HashMap<>();
        tags.put("ERROR_CODE", String.valueOf(ret));


        if (mEffectLogController != null) {
            mEffectLogController.reportTimeWithTags("elsa_effect_render_add_effect_cost_time", dd, tags);
        }

        return ret;
    }

    @Override
    public void deleteFilter(ElsaEffectInfo effectInfo) {
        ElsaLogger.info("ElsaLog_", TAG, "deleteFilter: shaderId:" + effectInfo.shaderId);
        if (nativeHandler != 0L) {
            try {
                // The filter is removed by shaderId under the beauty type.
                JNIRetouchAlgorithm.deleteFilter(nativeHandler, EffectType.BeautyEffect.getCode(), effectInfo.shaderId);
            } catch (Throwable e) {
                ElsaLogger.logError("ElsaLog_", TAG, e);
            }
        }
    }


    @Override
    public int updateParam(ElsaEffectInfo effectInfo) {
        int ret = 0;

        try {
            ret = JNIRetouchAlgorithm.setReshapeForFilter(nativeHandler, effectInfo.shaderId, effectInfo.paramName, effectInfo.paramValue);
        } catch (Throwable e) {
            ElsaLogger.logError("ElsaLog_", TAG, e);
        }

        // Any non-success result from the native call raises the update-param error count.
        if (ret != ElsaErrorCode.ELSA_ERROR_SUCCESS.getCode()) {
            HashMap<String, String> tags = new HashMap<>();
            tags.put("ERROR_CODE", String.valueOf(ret));


            if (mEffectLogController != null) {
                mEffectLogController.countEvent("elsa_effect_render_update_param_error");
            }
        }

        ElsaLogger.info("ElsaLog_", TAG, "updateParam ret code: " + ret + " shaderId: " + effectInfo.shaderId + " paramName: " + effectInfo.paramName);

        return ret;
    }


    //传递外部纹理
    @Override
    public void setTexture(GLTexture texture) {
        try {
            // The texture is bound under the name "inputTexture". Its size is recorded even if
            // this throws, and the next render reports that size.
            JNIRetouchAlgorithm.setTextureId(nativeHandler, "inputTexture", texture.textureId);
        } catch (Throwable e) {
            ElsaLogger.logError("ElsaLog_", TAG, e);
        }
        mImageWidth = texture.width;
        mImageHeight = texture.height;
    }

    @Override
    public int setModel(ElsaModel model) {
        long ts = System.currentTimeMillis();
        int ret = ElsaErrorCode.ELSA_ERROR_SUCCESS.getCode();

        try {
            ret = JNIRetouchAlgorithm.setModel(nativeHandler, model);
        } catch (Throwable e) {
            ElsaLogger.logError("ElsaLog_", TAG, e);
        }

        //上报耗时
        long dd = System.currentTimeMillis() - ts;
        HashMap<String, String> tags = new HashMap<>();
        tags.put("ERROR_CODE", String.valueOf(ret));
        // model must be non-null, because modelType is read outside the try block.
        tags.put("MODEL_TYPE", String.valueOf(model.modelType));

        if (mEffectLogController != null) {
            mEffectLogController.reportTimeWithTags("elsa_effect_load_model_cost_time", dd, tags);
        }

        ElsaLogger.info("ElsaLog_", TAG, "setModel path: " + model.modelPath);

        return ret;
    }

    /**
     * 内部直接使用buffer
     */
    @Override
    public void setImageBuffer(ElsaImageBuffer buffer) {
        long ts = System.currentTimeMillis();
        try {
            JNIRetouchAlgorithm.setImageWrapper(nativeHandler, buffer);
            //统计耗时
            setImageCount++;
            // Only successful calls add to the totals. A throw clears both, so the average starts
            // over. For example, calls taking 4, 5 and 6 ms give a count of 3, a total of 15 and
            // an average of 5.
            setImageTime = setImageTime + (System.currentTimeMillis() - ts);
        } catch (Throwable e) {
            ElsaLogger.logError("ElsaLog_", TAG, e);
            setImageCount = 0;
            setImageTime = 0;
        }
        // The report manager gets the elapsed time whether or not the native call succeeded.
        mElsaReportManager.reportSetImageTime(System.currentTimeMillis() - ts);
        // The native side is resized to the buffer size before that size is recorded for render
        // output.
        resize(buffer.width, buffer.height);
        mImageWidth = buffer.width;
        mImageHeight = buffer.height;

    }

    public void setImage(Bitmap bitmap) {

    }

    @Override
    public void setImageWithName(String name, ElsaImageBuffer wrapper) {
        ElsaLogger.debug("ElsaLog_", TAG, "setImageWithName name " + wrapper);
        try {
            JNIRetouchAlgorithm.setImageWithName(nativeHandler, name, wrapper);
        } catch (Throwable e) {
            ElsaLogger.logError("ElsaLog_", TAG, e);
        }
    }

    /**
     * This makes the same native call as setImageWithName and differs only in what it logs.
     */
    public void setTexImageWithName(String name, ElsaImageBuffer wrapper) {
        ElsaLogger.debug("ElsaLog_", TAG, "setTexImageWithName texName " + name);
        try {
            JNIRetouchAlgorithm.setImageWithName(nativeHandler, name, wrapper);
        } catch (Throwable e) {
            ElsaLogger.logError("ElsaLog_", TAG, e);
        }
    }

    @Override
    public GLTexture render(int type) {
        long ts = System.currentTimeMillis();
        // on failure texture id 0 (no texture) is returned
        int textureId = 0;
        try {
            // type goes straight to the native renderer; the no-argument overload passes 0.
            textureId = JNIRetouchAlgorithm.renderWithParam(nativeHandler, type);
            //统计耗时
            renderCount++;
            renderTime = renderTime + (System.currentTimeMillis() - ts);
        } catch (Throwable e) {
            ElsaLogger.logError("ElsaLog_", TAG, e);
            renderCount = 0;
            renderTime = 0;
        }

        // Width and height come from the last setTexture or setImageBuffer call, not from the
        // native output.
        mGLTexture.textureId = textureId;
        mGLTexture.width = mImageWidth;
        mGLTexture.height = mImageHeight;

        if (mEffectLogController != null) {
            // Counted on every call, including calls where native rendering threw.
            mEffectLogController.incrementRenderCount();
        }

        if (!hasStartRender) {
            if (mEffectLogController != null) {
                mEffectLogController.startRender();
            }
            hasStartRender = true;
        }

        return mGLTexture;
    }


    public GLTexture render() {
        return render(0);
    }


    /**
     * A null type or a zero count returns 0, and the totals are left untouched even with reset
     * set. Integer division truncates, so a total of 10 ms over 3 calls gives 3.
     */
    public long getAvgEffectTime(StatisticsType type, boolean reset) {
        long result = 0;
        if (type == null) {
            return result;
        }
        switch (type) {
            case SetImage:
                if (setImageCount > 0) {
                    result = setImageTime / setImageCount;
                    if (reset == true) {
                        setImageTime = 0;
                        setImageCount = 0;
                    }
                }
                break;
            case Render:
                if (renderCount > 0) {
                    result = renderTime / renderCount;
                    if (reset == true) {
                        renderTime = 0;
                        renderCount = 0;
                    }
                }
                break;
            case Detect:
                // Detect totals are filled only by onLogCallback from native timing entries, not
                // by a Java-side timer.
                if (detectCount > 0) {
                    result = detectTime / detectCount;
                    if (reset == true) {
                        detectTime = 0;
                        detectCount = 0;
                    }
                }
                break;
            default:
                break;
        }
        return result;
    }

    public void reset() {
    }

    public int getFaceCount() {
        int count = 0;
        try {
            // A throw leaves the count at 0.
            count = JNIRetouchAlgorithm.getFaceCount(nativeHandler);
        } catch (Throwable e) {
            ElsaLogger.logError("ElsaLog_", TAG, e);
        }
        return count;
    }

    @Override
    public int resize(int width, int height) {
        try {
            // Always returns 0, whatever happens in the native call.
            JNIRetouchAlgorithm.resize(nativeHandler, width, height);
        } catch (Throwable e) {
            ElsaLogger.logError("ElsaLog_", TAG, e);
        }
        return 0;
    }

    @Override
    public void onFaceDetection(FaceInfo[] faceInfoList) {
        // Only the first face is logged. The array is passed on unchanged, even when it is null or
        // empty.
        if (faceInfoList != null && faceInfoList.length > 0) {
            ElsaLogger.info("ElsaLog_", TAG, "onFaceDetection point size: " + faceInfoList[0].pointSize + " left: " + faceInfoList[0].left + " top: " + faceInfoList[0].top);
        }
        if (mIFaceDetectCallback != null) {
            mIFaceDetectCallback.onFaceDetection(faceInfoList);
        }
    }


    public void setEffectConfigListener(EffectConfigListener listener) {
        // A null listener is ignored, so this cannot clear a listener that is already set.
        if (listener != null) {
            this.mIEffectConfigListener = listener;
        }
    }


    //释放当前渲染的资源
    @Override
    public void release() {
        // The report manager is released first, and the sound listener is unregistered before GL
        // release and objFree.
        mElsaReportManager.release();
        ElsaLogger.info("ElsaLog_", TAG, "release called nativeHandler " + nativeHandler);
        if (nativeHandler != 0L) {
            try {
                JNIRetouchAlgorithm.unRegisterSoundPlayer(nativeHandler, EffectSoundPlayManager.getInstance(mContext).getPlayControlListener());
                JNIRetouchAlgorithm.releaseGL(nativeHandler);
                JNIRetouchAlgorithm.objFree(nativeHandler);
            } catch (Throwable e) {
                ElsaLogger.logError("ElsaLog_", TAG, e);
            }
            // The handle is zeroed even when a native step throws, so a second release does not
            // free it again.
            nativeHandler = 0L;
        }

        if (mEffectLogController != null) {
            // endRender pairs with the startRender triggered by the first render.
            mEffectLogController.endRender();
            mEffectLogController = null;
        }
        hasStartRender = false;

        ElsaLogger.info("ElsaLog_", TAG, "release called");

        // The shared sound manager is released even when no native object existed.
        EffectSoundPlayManager.getInstance(mContext).release();
        setImageCount = 0;
        detectCount = 0;
        renderCount = 0;
        setImageTime = 0;
        detectTime = 0;
        renderTime = 0;

    }

    @Override
    public void onLogCallback(String className, float time, String funcname) {

        // Only "distributeDataTime" entries named "face" add to the detect totals. The float time
        // is added and then cast to long, so 10 plus 2.7 stores 12. All distributeDataTime entries
        // go on to the report manager, "renderTime" entries are tagged with the current effect
        // type, and other class names are ignored.
        if (className.equalsIgnoreCase("distributeDataTime")) {
            if (funcname.equalsIgnoreCase("face")) {
                try {
                    detectCount++;
                    detectTime = (long) (detectTime + time);

                } catch (Throwable e) {
                    detectCount = 0;
                    detectTime = 0;
                }
            }
            mElsaReportManager.reportDistributeTime(funcname, time);
        } else if (className.equalsIgnoreCase("renderTime")) {
            mElsaReportManager.reportRenderTime(mCurrentEffectType, time);
        }
    }

}
