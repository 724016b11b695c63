package com.meituan.doraemon.api.media.camera;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;

import com.dianping.video.videofilter.gpuimage.Rotation;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * GL view that shows a camera preview. On surface creation it makes an external (OES) texture
 * and a SurfaceTexture on it for the camera to feed, then calls onSurfaceInit. Every new frame
 * asks for a render; a render latches the frame and draws it centre-cropped to the view, turned
 * by mRotation and mirrored as set by flipVideo. Subclasses give the frame size.
 */
public abstract class MCBaseSurfaceView extends GLSurfaceView implements GLSurfaceView.Renderer,
        SurfaceTexture.OnFrameAvailableListener {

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

    /** The camera writes its preview here; null until the GL surface exists. */
    public SurfaceTexture mSurfaceTexture;
    /** How far the camera frame is turned to stand upright on screen. */
    public Rotation mRotation = Rotation.NORMAL;
    public int mTextureId = OpenGlUtils.NO_TEXTURE;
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
    private final RenderStrategyModel mStrategyModel = new RenderStrategyModel();

    public MCBaseSurfaceView(Context context) {
        this(context, null);
    }

    public MCBaseSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setEGLContextClientVersion(2);
        setRenderer(this);
        setRenderMode(RENDERMODE_WHEN_DIRTY);
    }

    private static FloatBuffer allocate(int floats) {
        return ByteBuffer.allocateDirect(floats * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
    }

    /** Width of the frames the camera delivers, before rotation. */
    public abstract int getVideoWidth();

    /** Height of the frames the camera delivers, before rotation. */
    public abstract int getVideoHeight();

    /** Called on the GL thread once mSurfaceTexture exists. */
    public abstract void onSurfaceInit();

    /** Mirrors the picture; takes effect from the next frame. */
    public void flipVideo(boolean flipHorizontal, boolean flipVertical) {
        mFlipHorizontal = flipHorizontal;
        mFlipVertical = flipVertical;
    }

    public void setSurfaceSize(int width, int height) {
        mSurfaceWidth = width;
        mSurfaceHeight = height;
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        GLES20.glClearColor(0f, 0f, 0f, 1f);
        int[] textures = new int[1];
        GLES20.glGenTextures(1, textures, 0);
        mTextureId = textures[0];
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, mTextureId);
        GLES20.glTexParameterf(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameterf(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        if (mSurfaceTexture != null) {
            mSurfaceTexture.release();
        }
        mSurfaceTexture = new SurfaceTexture(mTextureId);
        mSurfaceTexture.setOnFrameAvailableListener(this);
        mProgram = OpenGlUtils.loadProgram(VERTEX_SHADER, FRAGMENT_SHADER_OES);
        mPositionHandle = GLES20.glGetAttribLocation(mProgram, "position");
        mTextureCoordinateHandle = GLES20.glGetAttribLocation(mProgram, "inputTextureCoordinate");
        mTextureHandle = GLES20.glGetUniformLocation(mProgram, "inputImageTexture");
        onSurfaceInit();
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        GLES20.glViewport(0, 0, width, height);
        setSurfaceSize(width, height);
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
        if (mSurfaceTexture == null) {
            return;
        }
        mSurfaceTexture.updateTexImage();
        if (mProgram == 0 || mSurfaceWidth <= 0 || mSurfaceHeight <= 0
                || getVideoWidth() <= 0 || getVideoHeight() <= 0) {
            return;
        }
        mStrategyModel.setCanvasWidth(mSurfaceWidth);
        mStrategyModel.setCanvasHeight(mSurfaceHeight);
        mStrategyModel.setFrameWidth(getVideoWidth());
        mStrategyModel.setFrameHeight(getVideoHeight());
        mStrategyModel.setFrameRotation(mRotation);
        mStrategyModel.setFrameNeedRotate(true);
        mStrategyModel.setFlipHorizonal(mFlipHorizontal);
        mStrategyModel.setFlipVertical(mFlipVertical);
        mStrategyModel.setScaleType(RenderStrategyModel.ScaleType.CENTER_CROP);
        OpenGlUtils.updateCoordinates(mVertexBuffer, mTextureBuffer, mStrategyModel, true);

        GLES20.glUseProgram(mProgram);
        GLES20.glVertexAttribPointer(mPositionHandle, 2, GLES20.GL_FLOAT, false, 0, mVertexBuffer);
        GLES20.glEnableVertexAttribArray(mPositionHandle);
        GLES20.glVertexAttribPointer(mTextureCoordinateHandle, 2, GLES20.GL_FLOAT, false, 0, mTextureBuffer);
        GLES20.glEnableVertexAttribArray(mTextureCoordinateHandle);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, mTextureId);
        GLES20.glUniform1i(mTextureHandle, 0);
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        GLES20.glDisableVertexAttribArray(mPositionHandle);
        GLES20.glDisableVertexAttribArray(mTextureCoordinateHandle);
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, 0);
    }

    @Override
    public void onFrameAvailable(SurfaceTexture surfaceTexture) {
        requestRender();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mSurfaceTexture != null) {
            mSurfaceTexture.setOnFrameAvailableListener(null);
            mSurfaceTexture.release();
            mSurfaceTexture = null;
        }
    }
}
