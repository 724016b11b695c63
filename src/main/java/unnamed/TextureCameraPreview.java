/*
 * Provides a camera preview backed by a TextureView that is inflated into the given parent. A
 * SurfaceTexture listener keeps the base class's size in step with the texture, re-applies the
 * rotation transform and signals readiness whenever the texture appears or resizes. The listener
 * resets the size to zero when the texture is destroyed. Callers should check isAvailable before
 * calling getSurface2 or onSurfaceChanged, and rotation must be set before updateTransform runs
 * for the display to be corrected.
 */
package unnamed;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Matrix;
import android.graphics.SurfaceTexture;
import android.os.Build;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;
import com.sankuai.merchant.platform.fast.media.pictures.view.camera.CameraPreview;

@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
public class TextureCameraPreview extends CameraPreview {
    public static ChangeQuickRedirect changeQuickRedirect;
    public TextureView textureView;

    static {
        com.meituan.android.paladin.a.c(-3827064080851130400L);
    }

    public TextureCameraPreview(Context context, ViewGroup viewGroup) {
        if (PatchProxy.isSupport(new Object[]{context, viewGroup}, this, changeQuickRedirect, 10349819)) {
            PatchProxy.accessDispatch(new Object[]{context, viewGroup}, this, changeQuickRedirect, 10349819);
            return;
        }
        // Because viewGroup is passed as the root, the layout is attached to it and the returned
        // view is viewGroup itself, so the lookup below searches the whole parent.
        View root = View.inflate(context, com.meituan.android.paladin.a.d(R.layout.platform_fast_texture_view), viewGroup);
        textureView = (TextureView) root.findViewById(R.id.texture_view);
        textureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
                setSize(width, height);
                updateTransform();
                // Size and transform are updated before notifyReady, so anything reacting to
                // readiness sees the new dimensions.
                notifyReady();
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
                setSize(width, height);
                updateTransform();
                notifyReady();
            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
                setSize(0, 0);
                // Returning true lets the TextureView release the SurfaceTexture itself.
                return true;
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
            }
        });
    }

    @Override
    public boolean isAvailable() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 13060882)) {
            return (boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 13060882);
        }
        // Reports true only while the TextureView currently holds a SurfaceTexture.
        return textureView.getSurfaceTexture() != null;
    }

    @Override
    public View getView() {
        return textureView;
    }

    @Override
    public Class getCameraClass() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 5188863)) {
            return (Class)PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 5188863);
        }
        return SurfaceTexture.class;
    }

    @Override
    public Surface getSurface2() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 998294)) {
            return (Surface)PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 998294);
        }
        // Each call wraps the current texture in a new Surface. Without a texture, the Surface
        // constructor throws, so check isAvailable first.
        return new Surface(textureView.getSurfaceTexture());
    }

    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1)
    @Override
    public void onSurfaceChanged(int width, int height) {
        if (PatchProxy.isSupport(new Object[]{new Integer(width), new Integer(height)}, this, changeQuickRedirect, 10918733)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(width), new Integer(height)}, this, changeQuickRedirect, 10918733);
            return;
        }
        // This changes the buffer size, not the view size, and it throws a NullPointerException if
        // called before a texture exists.
        textureView.getSurfaceTexture().setDefaultBufferSize(width, height);
    }

    /**
     * In degrees. 90 takes one mapping, and other values with rotation % 180 == 90 (such as 270)
     * take the mirrored one. Exactly 180 rotates in place, and every other value leaves the
     * identity matrix.
     */
    public int rotation;

    public void updateTransform() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 1625312)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 1625312);
            return;
        }
        Matrix matrix = new Matrix();
        // Worked example for 90: the corners (0,0), (w,0), (0,h), (w,h) map to (0,h), (0,0),
        // (w,h), (w,0), so the top edge lands on the left edge. The quarter-turned image is
        // stretched to fill the view's own w by h box.
        if (rotation % 180 == 90) {
            int w = getWidth();
            int h = getHeight();
            float[] dst;
            if (this.rotation == 90) {
                dst = new float[]{0, h, 0, 0, w, h, w, 0};
            } else {
                // For 270, the same corners map to (w,0), (w,h), (0,0), (0,h), so the top edge
                // lands on the right edge instead.
                dst = new float[]{w, 0, w, h, 0, 0, 0, h};
            }
            matrix.setPolyToPoly(new float[]{0, 0, w, 0, 0, h, w, h}, 0,
                    dst, 0, 4);
        } else if (rotation == 180) {
            // This is a plain rotation about the view's centre; for odd sizes the integer division
            // drops half a pixel.
            matrix.postRotate(180, getWidth() / 2, getHeight() / 2);
        }
        // Setting the identity matrix for other rotations clears any earlier transform left on the
        // view.
        textureView.setTransform(matrix);
    }

}
