package com.meituan.elsa.netservice;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import com.meituan.elsa.effect.glview.EffectGLView;

import java.util.List;
import java.util.UUID;

/**
 * Stand-in for the Edfu effect server client (ability lists, effect resources, image matting and
 * server-side image processing). No effect server is reachable from this build, so every request
 * is answered on the main thread with a failure (code {@link #CODE_NO_SERVICE}) to its listener or
 * callback; nothing is downloaded or processed.
 */
public class EdfuEffectService {

    public static final int CODE_NO_SERVICE = -1;
    public static final String MESSAGE_NO_SERVICE = "effect service unavailable";

    /** Told the outcome of {@link #requestImageMatting}: status 0 with the segmented image on success. */
    public interface MattingCallback {
        void onMattingResult(int status, String msg, SegmentResult segmentResult);
    }

    private final Context context;
    private final boolean debug;
    private final EffectGLView glView;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private volatile EdfuEffectServiceListener listener;
    private String projectId;
    private String groupId;
    private volatile boolean destroyed;

    public EdfuEffectService(Context context, boolean debug, EffectGLView glView) {
        this.context = context;
        this.debug = debug;
        this.glView = glView;
    }

    public EffectGLView getGLView() {
        return glView;
    }

    public void setListener(EdfuEffectServiceListener listener) {
        this.listener = listener;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getProjectId() {
        return projectId;
    }

    public String getGroupId() {
        return groupId;
    }

    /** Asks for the effect resource named; the answer goes to onDownloadResourceResult. */
    public void downloadResource(final EffectGLView view, final String name) {
        post(new Runnable() {
            @Override
            public void run() {
                EdfuEffectServiceListener l = listener;
                if (l != null) {
                    l.onDownloadResourceResult(false, name, null, view);
                }
            }
        });
    }

    /** Asks for the secondary abilities of the one named; the answer goes to onEdfuEffectServiceResult. */
    public void requestSecondaryAbility(final String abilityName, int page) {
        post(new Runnable() {
            @Override
            public void run() {
                EdfuEffectServiceListener l = listener;
                if (l != null) {
                    l.onEdfuEffectServiceResult(CODE_NO_SERVICE, MESSAGE_NO_SERVICE,
                            EdfuEffectServiceListener.ResultType.RESULT_TYPE_SECONDARY_ABILITY, null, glView, abilityName);
                }
            }
        });
    }

    public void requestImageMatting(String imagePath, final MattingCallback callback) {
        if (callback == null) {
            return;
        }
        post(new Runnable() {
            @Override
            public void run() {
                callback.onMattingResult(CODE_NO_SERVICE, MESSAGE_NO_SERVICE, null);
            }
        });
    }

    /** Sends the image with the request JSON to be processed; the answer goes to onProcessImageServiceResult. */
    public void processImage(String requestJson, Bitmap image) {
        answerProcessImage();
    }

    /** Sends the image to be processed with the effects named. */
    public void processImage(List<String> effectNames, Bitmap image) {
        answerProcessImage();
    }

    public void destroy() {
        destroyed = true;
        listener = null;
    }

    private void answerProcessImage() {
        final String requestId = UUID.randomUUID().toString();
        post(new Runnable() {
            @Override
            public void run() {
                EdfuEffectServiceListener l = listener;
                if (l != null) {
                    l.onProcessImageServiceResult(CODE_NO_SERVICE, MESSAGE_NO_SERVICE, requestId, null);
                }
            }
        });
    }

    private void post(Runnable answer) {
        if (!destroyed) {
            mainHandler.post(answer);
        }
    }
}
