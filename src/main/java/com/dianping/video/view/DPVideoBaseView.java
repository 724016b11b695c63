package com.dianping.video.view;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;

import com.dianping.video.videofilter.gpuimage.Rotation;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import unnamed.Logger16;

/**
 * GL view the video views draw into. On surface creation it makes an external (OES) texture,
 * genTextureID, and mSurfaceTexture on it for a camera or decoder to feed, then calls
 * onSurfaceInit. Each new frame asks for a render; a render latches the frame and draws it
 * centre-cropped to the surface, turned by mRotation and mirrored as flipVideo set. Subclasses
 * give the frame size. A watchdog can be started to report when frames stop arriving.
 */
public abstract class DPVideoBaseView extends GLSurfaceView implements GLSurfaceView.Renderer,
        SurfaceTexture.OnFrameAvailableListener {

    private static final String TAG = "DPVideoBaseView";
    /** Frames missing this long while the watchdog runs are reported. */
    private static final long WATCH_DOG_TIMEOUT_MS = 2000;

    private static final String VERTEX_SHADER = ""
            + "attribute vec4 position;\n"
            + "attribute vec4 inputTextureCoordinate;\n"
            + "varying vec2 textureCoordinate;\n"
            + "void main() {\n"
            + "    gl_Position = position;\n"
            + "    textureCoordinate = inputTextureCoordinate.xy;\n"
            + "}\n";

    private static final String FRAGMENT_SHADER_OES = ""
            + "#extension GL_OES_EGL_image_external : require\n"
            + "precision mediump float;\n"
            + "varying vec2 textureCoordinate;\n"
            + "uniform samplerExternalOES inputImageTexture;\n"
            + "void main() {\n"
            + "    gl_FragColor = texture2D(inputImageTexture, textureCoordinate);\n"
            + "}\n";

    private static final float[] CUBE = {-1f, -1f, 1f, -1f, -1f, 1f, 1f, 1f};

    /** The producer writes its frames here; null until the GL surface exists. */
    public SurfaceTexture mSurfaceTexture;
    /** The OES texture mSurfaceTexture fills. */
    public int genTextureID = -1;
    /** How far the frame is turned to stand upright on screen. */
    public Rotation mRotation = Rotation.NORMAL;
    /** Token the camera and microphone are asked for under. */
    public String mPrivacyToken;
    public int mSurfaceWidth;
    public int mSurfaceHeight;
    public volatile boolean mFlipHorizontal;
    public volatile boolean mFlipVertical;

    private int mProgram;
    private int mPositionHandle;
    private int mTextureCoordinateHandle;
    private int mTextureHandle;
    private final FloatBuffer mVertexBuffer = allocate(8);
    private final FloatBuffer mTextureBuffer = allocate(8);

    private final Handler mWatchDogHandler = new Handler(Looper.getMainLooper());
    private volatile long mLastFrameTime;
    private boolean mWatching;
    private final Runnable mWatchDog = new Runnable() {
        @Override
        public void run() {
            if (!mWatching) {
                return;
            }
            long silence = System.currentTimeMillis() - mLastFrameTime;
            if (silence > WATCH_DOG_TIMEOUT_MS) {
                Logger16.getInstance().e(DPVideoBaseView.class, TAG, "no frame for " + silence + " ms");
                requestRender();
            }
            mWatchDogHandler.postDelayed(this, WATCH_DOG_TIMEOUT_MS);
        }
    };

    public DPVideoBaseView(Context context) {
        this(context, null);
    }

    public DPVideoBaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setEGLContextClientVersion(2);
        setRenderer(this);
        setRenderMode(RENDERMODE_WHEN_DIRTY);
    }

    private static FloatBuffer allocate(int floats) {
        return ByteBuffer.allocateDirect(floats * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
    }

    /** Width of the frames the producer delivers, before rotation. */
    public abstract int getVideoWidth();

    /** Height of the frames the producer delivers, before rotation. */
    public abstract int getVideoHeight();

    /** Called on the GL thread once mSurfaceTexture exists. */
    public abstract void onSurfaceInit();

    public void setTokenId(String tokenId) {
        mPrivacyToken = tokenId;
    }

    /** Mirrors the picture; takes effect from the next frame. */
    public void flipVideo(boolean flipHorizontal, boolean flipVertical) {
        mFlipHorizontal = flipHorizontal;
        mFlipVertical = flipVertical;
    }

    /** Sizes the view, and so the surface, to width x height. */
    public void setSurfaceSize(int width, int height) {
        mSurfaceWidth = width;
        mSurfaceHeight = height;
        post(new Runnable() {
            @Override
            public void run() {
                requestLayout();
            }
        });
    }

    public int getSurfaceWidth() {
        return mSurfaceWidth;
    }

    public int getSurfaceHeight() {
        return mSurfaceHeight;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (mSurfaceWidth > 0 && mSurfaceHeight > 0) {
            setMeasuredDimension(mSurfaceWidth, mSurfaceHeight);
        }
    }

    /** Starts reporting gaps of more than two seconds between frames. */
    public void startWatchDog() {
        mLastFrameTime = System.currentTimeMillis();
        if (!mWatching) {
            mWatching = true;
            mWatchDogHandler.postDelayed(mWatchDog, WATCH_DOG_TIMEOUT_MS);
        }
    }

    public void stopWatchDog() {
        mWatching = false;
        mWatchDogHandler.removeCallbacks(mWatchDog);
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        GLES20.glClearColor(0f, 0f, 0f, 1f);
        int[] textures = new int[1];
        GLES20.glGenTextures(1, textures, 0);
        genTextureID = textures[0];
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, genTextureID);
        GLES20.glTexParameterf(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameterf(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        if (mSurfaceTexture != null) {
            mSurfaceTexture.release();
        }
        mSurfaceTexture = new SurfaceTexture(genTextureID);
        mSurfaceTexture.setOnFrameAvailableListener(this);
        mProgram = loadProgram(VERTEX_SHADER, FRAGMENT_SHADER_OES);
        mPositionHandle = GLES20.glGetAttribLocation(mProgram, "position");
        mTextureCoordinateHandle = GLES20.glGetAttribLocation(mProgram, "inputTextureCoordinate");
        mTextureHandle = GLES20.glGetUniformLocation(mProgram, "inputImageTexture");
        onSurfaceInit();
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        GLES20.glViewport(0, 0, width, height);
        mSurfaceWidth = width;
        mSurfaceHeight = height;
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        mLastFrameTime = System.currentTimeMillis();
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
        if (mSurfaceTexture == null) {
            return;
        }
        mSurfaceTexture.updateTexImage();
        if (mProgram == 0 || mSurfaceWidth <= 0 || mSurfaceHeight <= 0
                || getVideoWidth() <= 0 || getVideoHeight() <= 0) {
            return;
        }
        mVertexBuffer.clear();
        mVertexBuffer.put(CUBE).position(0);
        mTextureBuffer.clear();
        mTextureBuffer.put(centerCropCoordinates()).position(0);

        GLES20.glUseProgram(mProgram);
        GLES20.glVertexAttribPointer(mPositionHandle, 2, GLES20.GL_FLOAT, false, 0, mVertexBuffer);
        GLES20.glEnableVertexAttribArray(mPositionHandle);
        GLES20.glVertexAttribPointer(mTextureCoordinateHandle, 2, GLES20.GL_FLOAT, false, 0, mTextureBuffer);
        GLES20.glEnableVertexAttribArray(mTextureCoordinateHandle);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, genTextureID);
        GLES20.glUniform1i(mTextureHandle, 0);
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        GLES20.glDisableVertexAttribArray(mPositionHandle);
        GLES20.glDisableVertexAttribArray(mTextureCoordinateHandle);
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, 0);
    }

    /**
     * Texture coordinates for the quad: turned by mRotation, mirrored, then cut at both ends of
     * the longer side so the frame fills the surface without stretching.
     */
    private float[] centerCropCoordinates() {
        float[] coords = rotationCoordinates(mRotation);
        if (mFlipHorizontal) {
            for (int i = 0; i < 8; i += 2) {
                coords[i] = 1f - coords[i];
            }
        }
        if (mFlipVertical) {
            for (int i = 1; i < 8; i += 2) {
                coords[i] = 1f - coords[i];
            }
        }
        boolean sideways = mRotation == Rotation.ROTATION_90 || mRotation == Rotation.ROTATION_270;
        float imageWidth = sideways ? getVideoHeight() : getVideoWidth();
        float imageHeight = sideways ? getVideoWidth() : getVideoHeight();
        float ratioMax = Math.max(mSurfaceWidth / imageWidth, mSurfaceHeight / imageHeight);
        float ratioWidth = Math.round(imageWidth * ratioMax) / (float) mSurfaceWidth;
        float ratioHeight = Math.round(imageHeight * ratioMax) / (float) mSurfaceHeight;
        float distHorizontal = (1f - 1f / ratioWidth) / 2f;
        float distVertical = (1f - 1f / ratioHeight) / 2f;
        // The crop applies along the screen axes, which a sideways frame swaps in texture space.
        float distX = sideways ? distVertical : distHorizontal;
        float distY = sideways ? distHorizontal : distVertical;
        for (int i = 0; i < 8; i += 2) {
            coords[i] = coords[i] == 0f ? distX : 1f - distX;
            coords[i + 1] = coords[i + 1] == 0f ? distY : 1f - distY;
        }
        return coords;
    }

    private static float[] rotationCoordinates(Rotation rotation) {
        switch (rotation) {
            case ROTATION_90:
                return new float[]{1f, 1f, 1f, 0f, 0f, 1f, 0f, 0f};
            case ROTATION_180:
                return new float[]{1f, 0f, 0f, 0f, 1f, 1f, 0f, 1f};
            case ROTATION_270:
                return new float[]{0f, 0f, 0f, 1f, 1f, 0f, 1f, 1f};
            default:
                return new float[]{0f, 1f, 1f, 1f, 0f, 0f, 1f, 0f};
        }
    }

    private static int loadProgram(String vertexSource, String fragmentSource) {
        int vertex = loadShader(GLES20.GL_VERTEX_SHADER, vertexSource);
        int fragment = loadShader(GLES20.GL_FRAGMENT_SHADER, fragmentSource);
        if (vertex == 0 || fragment == 0) {
            GLES20.glDeleteShader(vertex);
            GLES20.glDeleteShader(fragment);
            return 0;
        }
        int program = GLES20.glCreateProgram();
        GLES20.glAttachShader(program, vertex);
        GLES20.glAttachShader(program, fragment);
        GLES20.glLinkProgram(program);
        int[] linked = new int[1];
        GLES20.glGetProgramiv(program, GLES20.GL_LINK_STATUS, linked, 0);
        GLES20.glDeleteShader(vertex);
        GLES20.glDeleteShader(fragment);
        if (linked[0] == 0) {
            Logger16.getInstance().e(DPVideoBaseView.class, TAG, "link failed: " + GLES20.glGetProgramInfoLog(program));
            GLES20.glDeleteProgram(program);
            return 0;
        }
        return program;
    }

    private static int loadShader(int type, String source) {
        int shader = GLES20.glCreateShader(type);
        GLES20.glShaderSource(shader, source);
        GLES20.glCompileShader(shader);
        int[] compiled = new int[1];
        GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, compiled, 0);
        if (compiled[0] == 0) {
            Logger16.getInstance().e(DPVideoBaseView.class, TAG, "compile failed: " + GLES20.glGetShaderInfoLog(shader));
            GLES20.glDeleteShader(shader);
            return 0;
        }
        return shader;
    }

    @Override
    public void onFrameAvailable(SurfaceTexture surfaceTexture) {
        requestRender();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopWatchDog();
        if (mSurfaceTexture != null) {
            mSurfaceTexture.setOnFrameAvailableListener(null);
            mSurfaceTexture.release();
            mSurfaceTexture = null;
        }
    }
}
