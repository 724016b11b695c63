/*
 * Draws a list of stickers onto an input texture through a GpuFilter sized to the output width and
 * height. The constructor fills three direct float buffers. initFilter drops stickers that cannot
 * be drawn and builds the filter; renderTexture and drawFrame use the filter without a null check,
 * so initFilter must run first. drawFrame loads missing bitmaps through the loader given to
 * setBitmapLoader and advances the filter's time, renderTexture draws and returns a texture id,
 * and releaseFilter destroys the filter.
 */
package unnamed;

import android.graphics.Bitmap;

import com.dianping.video.util.UnifyCodeLog;
import com.dianping.video.videofilter.gpuimage.Rotation;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.List;

public class StickerRenderer {
    public static ChangeQuickRedirect changeQuickRedirect;
    public List<StickerInfo> stickers;
    public TextureBitmapLoader bitmapLoader;
    public FloatBuffer vertexBuffer;
    public FloatBuffer textureBuffer;
    public FloatBuffer cubeBuffer;
    public GpuFilter gpuFilter;
    public int outputWidth;
    public int outputHeight;

    static {
        com.meituan.android.paladin.a.c(6234893617097052048L);
    }

    public StickerRenderer(List<StickerInfo> stickers, int width, int height) {
        Object[] args = {stickers, new Integer(width), new Integer(height)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 7013258)) {
            PatchProxy.accessDispatch(args, this, redirect, 7013258);
            return;
        }
        this.stickers = stickers;
        this.outputWidth = width;
        this.outputHeight = height;

        float[] flippedCoords = TextureCoords.getRotation(Rotation.NORMAL, false, true);
        float[] cubeVertices = TextureCoords.CUBE_VERTICES;
        // Each float takes 4 bytes; allocateDirect with native order gives an off-heap buffer in
        // the platform byte order, here holding flippedCoords.
        this.vertexBuffer = ByteBuffer.allocateDirect(cubeVertices.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        // put leaves the position at the end, so position(0) rewinds it and readers start at the
        // first value.
        this.vertexBuffer.put(flippedCoords).position(0);

        float[] normalCoords = TextureCoords.getRotation(Rotation.NORMAL, false, false);
        this.textureBuffer = ByteBuffer.allocateDirect(cubeVertices.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        this.textureBuffer.put(normalCoords).position(0);

        float[] quadVertices = TemplateUtils.QUAD_VERTICES;
        this.cubeBuffer = ByteBuffer.allocateDirect(quadVertices.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        this.cubeBuffer.put(quadVertices).position(0);
    }

    private void removeInvalidStickers() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 10459475)) {
            PatchProxy.accessDispatch(args, this, redirect, 10459475);
            return;
        }
        if (this.stickers != null) {
            for (int i = 0; i < this.stickers.size(); i++) {
                StickerInfo stickerInfo = this.stickers.get(i);
                // && binds tighter than ||, so a sticker goes when its width or height is not
                // positive, or when FileUtils3.exists is false and it also has no bitmap; a
                // sticker with a bitmap but no file stays.
                if (stickerInfo.width <= 0.0f || stickerInfo.height <= 0.0f
                        || !FileUtils3.exists(stickerInfo.path, AppGlobals.context, AppGlobals.templatePath) && stickerInfo.bitmap == null) {
                    UnifyCodeLog.e("remove_sticker", "stickerInfo is " + stickerInfo.toString());
                    // This removes from the very list passed to the constructor, so the caller's
                    // list shrinks too.
                    this.stickers.remove(i);
                    // Stepping back makes the loop recheck index i, which now holds the next
                    // sticker; e.g. removing A from [A, B] moves B to 0, and 0 is checked next.
                    i--;
                }
            }
        }
    }

    public void releaseFilter() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 8590524)) {
            PatchProxy.accessDispatch(args, this, redirect, 8590524);
            return;
        }
        GlFilterBase glFilterBase = this.gpuFilter;
        if (glFilterBase != null) {
            glFilterBase.destroy();
            // Nulling after destroy makes a repeat releaseFilter call do nothing.
            this.gpuFilter = null;
        }
    }

    public void initFilter() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 1832079)) {
            PatchProxy.accessDispatch(args, this, redirect, 1832079);
            return;
        }
        // Pruning runs before setStickers, so the filter only receives stickers that passed the
        // checks.
        removeInvalidStickers();
        this.gpuFilter = new GpuFilter();
        this.gpuFilter.setEnabled(true);
        this.gpuFilter.setStickers(this.stickers);
        this.gpuFilter.init();
        this.gpuFilter.onOutputSizeChanged(this.outputWidth, this.outputHeight);
    }

    public int renderTexture(int textureId) {
        Object[] args = new Object[1];
        args[0] = Integer.valueOf(textureId);

        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 7887282)) {
            return ((Integer) PatchProxy.accessDispatch(args, this, redirect, 7887282)).intValue();
        }
        // When the filter is not ready, the input id is returned unchanged, so the caller always
        // gets a texture id.
        if (this.gpuFilter.isReady()) {
            this.gpuFilter.draw(textureId, this.cubeBuffer, this.vertexBuffer, this.textureBuffer);
            textureId = this.gpuFilter.getOutputTexture();
        }
        return textureId;
    }

    public void drawFrame(long timestamp) {
        Object[] args = {new Long(timestamp)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 8373118)) {
            PatchProxy.accessDispatch(args, this, redirect, 8373118);
            return;
        }
        for (StickerInfo stickerInfo : this.stickers) {
            Bitmap bitmap = stickerInfo.bitmap;
            if (bitmap == null || bitmap.isRecycled()) {
                // Only missing or recycled bitmaps are loaded, and each is stored back for later
                // frames; sizes are multiplied by the output size and truncated, e.g. 0.25 × 720
                // gives 180 pixels, and bitmapLoader must be set by then.
                stickerInfo.bitmap = this.bitmapLoader.getBitmap(stickerInfo.path, (int) ((stickerInfo.width * this.outputWidth) / 1.0f), (int) ((stickerInfo.height * this.outputHeight) / 1.0f));
            }
        }
        this.gpuFilter.updateTime(timestamp);
    }

    public void setBitmapLoader(TextureBitmapLoader textureBitmapLoader) {
        this.bitmapLoader = textureBitmapLoader;
    }
}
