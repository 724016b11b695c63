package com.meituan.elsa.effect.kaidianbao;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.SurfaceTexture;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.meituan.elsa.bean.effect.ElsaEffectInfo;
import com.meituan.elsa.effect.glview.EffectGLView;
import com.meituan.elsa.bean.config.ElsaInitConfig;

import unnamed.GLTexture;
import unnamed.SurfaceListener;

/**
 * The shop image editor's effect engine (the "kaidianbao" ability): it renders the image with
 * its filter and adjust effects through an EffectGLView and hands the result image back to its
 * EffectCallback on the main thread.
 * Stand-in ends: the effect lists and resources come from the maker's effect server and the
 * image services (de-watermark, enhance) are server calls; neither is here, so those requests
 * answer failure (-1).
 */
public class EffectManager implements a {

    /** The code every server-backed request answers with: no effect server is here. */
    public static final int ERROR_UNAVAILABLE = -1;

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private EffectCallback callback;
    private EffectGLView glView;
    private ElsaInitConfig initConfig;
    private String filterId = "";

    public EffectManager(Context context) {
        this.context = context;
    }

    /** The ability (an app id), the business it belongs to and the debug switch. */
    public void init(String abilityId, String businessName, boolean debug) {
        int appId;
        try {
            appId = Integer.parseInt(abilityId);
        } catch (NumberFormatException e) {
            appId = 0;
        }
        initConfig = new ElsaInitConfig.Builder()
                .setAppId(appId)
                .setBusinessId(businessName)
                .setDebug(debug)
                .build();
        if (glView != null) {
            glView.initRender(initConfig);
        }
    }

    public void setCallback(EffectCallback callback) {
        this.callback = callback;
    }

    /** The view that shows the rendered image (width and height are the render size asked). */
    public EffectGLView createGLView(int width, int height) {
        glView = new EffectGLView(context);
        glView.setCallback(new SurfaceListener() {
            @Override
            public void onBitmapAvailable(final Bitmap bitmap) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.onGetResultImage(bitmap);
                        }
                    }
                });
            }

            @Override
            public void onResultReady(final GLTexture texture) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null && texture != null) {
                            callback.onTextureProcessed(texture.textureId);
                        }
                    }
                });
            }

            @Override
            public void onSurfaceTextureAvailable(final SurfaceTexture surfaceTexture) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.onSurfaceTextureCreated(surfaceTexture);
                        }
                    }
                });
            }
        });
        if (initConfig != null) {
            glView.initRender(initConfig);
        }
        return glView;
    }

    private void post(Runnable runnable) {
        mainHandler.post(runnable);
    }

    // ---- the image ----

    public void setBitmap(Bitmap bitmap) {
        if (glView != null && bitmap != null) {
            glView.setImage(bitmap);
            glView.requestFrame();
        }
    }

    /** The image cut to the rectangle, then turned by rotate degrees. */
    public void setCroppedBitmap(Bitmap bitmap, int x, int y, int width, int height, float rotate) {
        if (bitmap == null) {
            return;
        }
        int left = Math.max(0, Math.min(x, bitmap.getWidth() - 1));
        int top = Math.max(0, Math.min(y, bitmap.getHeight() - 1));
        int w = Math.max(1, Math.min(width, bitmap.getWidth() - left));
        int h = Math.max(1, Math.min(height, bitmap.getHeight() - top));
        Matrix matrix = new Matrix();
        matrix.postRotate(rotate);
        setBitmap(Bitmap.createBitmap(bitmap, left, top, w, h, matrix, true));
    }

    // ---- effects ----

    private void addEffect(String id, String resourcePath) {
        if (glView == null || TextUtils.isEmpty(id)) {
            return;
        }
        ElsaEffectInfo info = new ElsaEffectInfo();
        info.shaderId = id;
        info.resourcePath = resourcePath;
        glView.addEffect(info);
        glView.requestFrame();
    }

    private void updateIntensity(String id, float intensity) {
        if (glView == null || TextUtils.isEmpty(id)) {
            return;
        }
        ElsaEffectInfo info = new ElsaEffectInfo();
        info.shaderId = id;
        info.paramName = "intensity";
        info.paramValue = intensity;
        glView.updateParam(info);
        glView.requestFrame();
    }

    /** The filter (an empty id takes it off). */
    public void setFilter(String id, String resourcePath) {
        filterId = id != null ? id : "";
        addEffect(filterId, resourcePath);
    }

    public void applyFilter(String id, String resourcePath) {
        setFilter(id, resourcePath);
    }

    public void setFilterIntensity(float intensity) {
        updateIntensity(filterId, intensity);
    }

    public void addAdjustEffect(String id, String resourcePath) {
        addEffect(id, resourcePath);
    }

    public void setEffectIntensity(String id, float intensity) {
        updateIntensity(id, intensity);
    }

    public void applyMagic(String id, String resourcePath) {
        addEffect(id, resourcePath);
    }

    public void setMagicIntensity(String id, float intensity) {
        updateIntensity(id, intensity);
    }

    // ---- server-backed requests (no effect server here) ----

    /** Asks for the effects of a type; the answer comes to onRequestSecondaryAbility. */
    public void requestSecondaryAbility(final String type) {
        post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onRequestSecondaryAbility(ERROR_UNAVAILABLE, "effect service unavailable", type, "");
                }
            }
        });
    }

    public void loadEffectType(String type) {
        requestSecondaryAbility(type);
    }

    /** An image service (de-watermark, enhance) on the shown image; the answer comes to onProcessImageServiceResult. */
    public void processImageService(final String type) {
        post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onProcessImageServiceResult(ERROR_UNAVAILABLE, "image service unavailable", type, null);
                }
            }
        });
    }

    public void processImage(String type) {
        processImageService(type);
    }

    // ---- the result ----

    /** Renders the image with its effects; the result image comes to onGetResultImage. */
    public void processAll() {
        if (glView == null) {
            post(new Runnable() {
                @Override
                public void run() {
                    if (callback != null) {
                        callback.onGetResultImage(null);
                    }
                }
            });
            return;
        }
        glView.requestFrame();
        glView.getResultImage();
    }

    public void release() {
        if (glView != null) {
            glView.releaseResources();
        }
        callback = null;
    }

    // ---- the exporter's calls ----

    @Override
    public void a(Bitmap bitmap, int x, int y, int width, int height, float rotate) {
        setCroppedBitmap(bitmap, x, y, width, height, rotate);
    }

    @Override
    public void b(Bitmap bitmap) {
        setBitmap(bitmap);
    }

    @Override
    public void a(String filterId, String resourcePath) {
        setFilter(filterId, resourcePath);
    }

    @Override
    public void a(float intensity) {
        setFilterIntensity(intensity);
    }

    @Override
    public void b(String effectId, String resourcePath) {
        addAdjustEffect(effectId, resourcePath);
    }

    @Override
    public void a(String effectId, float intensity) {
        setEffectIntensity(effectId, intensity);
    }

    @Override
    public void b() {
        processAll();
    }
}
