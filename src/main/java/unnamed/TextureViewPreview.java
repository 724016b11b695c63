/*
 * Camera preview backed by a TextureView that is inflated from a layout into the given container.
 * The surface listener stores the texture size (0x0 once destroyed), recomputes the view transform
 * for the current rotation, and reports changes through the inherited dispatch methods. isReady
 * and getSurfaceTexture read the TextureView's current texture directly. The rotation field is
 * read only by updateTransform, so a new value takes effect at the next size change or explicit
 * updateTransform call.
 */
package unnamed;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.SurfaceTexture;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;

import com.meituan.android.paladin.Paladin;
import com.meituan.msi.api.component.camera.cameralmode.view.CameraPreview;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

public class TextureViewPreview extends CameraPreview {
    public static ChangeQuickRedirect changeQuickRedirect;
    public TextureView textureView;
    /**
     * Degrees. Values such as 90 and 270, where rotation % 180 == 90, are quarter turns, 180 is a
     * half turn, and any other value leaves the identity transform.
     */
    public int rotation;

    static {
        Paladin.register(5497567717680057647L);
    }

    public TextureViewPreview(Context context, ViewGroup container) {
        super();
        Object[] objArr = {context, container};
        ChangeQuickRedirect changeQuickRedirect = TextureViewPreview.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 12616145)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 12616145);
            return;
        }
        CameraUtils.logMessage("CameraView: create TextureViewPreview");
        // Passing the container as root attaches the layout to it and returns that root, so the
        // texture view is looked up by id within it.
        View view = View.inflate(context, Paladin.trackResource(R.layout.texture_view), container);

        textureView = (TextureView) view.findViewById(R.id.texture_view);
        textureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
                CameraUtils.logMessage("CameraView: onSurfaceTextureAvailable width " + width + " height " + height);
                // The size is stored before updateTransform runs, because updateTransform reads
                // getWidth and getHeight.
                setSize(width, height);
                updateTransform();
                // With the flag on, a new texture is reported as available; with it off, the new
                // texture is reported as a size change.
                if (CameraUtils.isStartWhiteScreenFixEnabled()) {
                    TextureViewPreview.this.dispatchSurfaceAvailable();
                } else {
                    dispatchSurfaceChanged();
                }
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
                // With the flag on, a callback that repeats the stored size is ignored, so no
                // redundant transform or dispatch happens.
                if (CameraUtils.isStartWhiteScreenFixEnabled() && getWidth() == width && getHeight() == height) {
                    return;
                }
                CameraUtils.logMessage("CameraView: onSurfaceTextureSizeChanged width " + width + " height " + height);
                setSize(width, height);
                updateTransform();
                dispatchSurfaceChanged();
            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
                CameraUtils.logMessage("CameraView: onSurfaceTextureDestroyed");
                // A size of zero marks the preview as having no surface. Returning true lets the
                // TextureView release the SurfaceTexture itself.
                setSize(0, 0);
                dispatchSurfaceDestroyed();
                return true;
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
            }
        });
    }

    @Override
    public boolean isReady() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = TextureViewPreview.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 5327089)) {
            return (boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 5327089);
        }
        // Returns false before the texture view has produced its SurfaceTexture.
        return textureView.getSurfaceTexture() != null;
    }

    @Override
    public SurfaceTexture getSurfaceTexture() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = TextureViewPreview.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 2614332)) {
            return (SurfaceTexture) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 2614332);
        }
        return textureView.getSurfaceTexture();
    }

    @Override
    public Class getOutputClass() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = TextureViewPreview.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 11824660)) {
            return (Class) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 11824660);
        }
        return SurfaceTexture.class;
    }

    @Override
    public View getView() {
        return textureView;
    }

    /*
     Maps the texture onto the view for the current rotation.
     The texture size = [getWidth(), getHeight()]
     Called again whenever the surface size changes.
    */
    public void updateTransform() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = TextureViewPreview.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 1832483)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 1832483);
            return;
        }
        Matrix transform = new Matrix();
        // Worked example for w=1080, h=1920 at rotation 90: the corners (0,0),(w,0),(0,h),(w,h)
        // map to (0,h),(0,0),(w,h),(w,0). The top-left corner lands bottom-left, so content turns
        // a quarter counter-clockwise and is stretched to fill the same w-by-h box.
        if (rotation % 180 == 90) {
            int w = getWidth();
            int h = getHeight();
            float[] src = new float[]{0, 0, w, 0, 0, h, w, h};
            float[] dst;
            if (rotation == 90) {
                dst = new float[]{0, h, 0, 0, w, h, w, 0};
            } else {
                dst = new float[]{w, 0, w, h, 0, 0, 0, h};
            }
            transform.setPolyToPoly(src, 0, dst, 0, 4);
        } else if (rotation == 180) {
            // A half turn needs no stretching, so the matrix simply rotates about the centre.
            // Integer division places the pivot at (540,960) for 1080x1920, or half a pixel low
            // for odd sizes.
            transform.postRotate(180, getWidth() / 2, getHeight() / 2);
        }
        // For any other rotation the matrix stays identity, which also clears an earlier
        // transform.
        textureView.setTransform(transform);
    }
}
