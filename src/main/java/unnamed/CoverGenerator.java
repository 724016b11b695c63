/*
 * Renders a template's composed timeline offscreen with GL and turns chosen frames into bitmaps:
 * either one JPEG cover file, or a series of frames handed to a callback. The constructor builds
 * the VideoTimelineProcessor from the model. Each public run then creates a GlRenderer, asks the
 * processor to render a time, draws the result through a lazily made FilterRenderer, and reads the
 * pixels back. Both public runs release the processor, renderer and grabber in a finally block.
 * Every method first lets PatchProxy dispatch to a registered replacement by its numeric id, and
 * skips its own body when one exists.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.opengl.GLES20;

import com.dianping.video.template.constant.TemplateProcessException;
import com.dianping.video.template.model.TemplateModel;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.IntBuffer;

public class CoverGenerator {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-654457139630760275L);
    }


    /**
     * Receives each extracted frame in order; the index starts at 0 on every extractFrames call.
     */
    public interface FrameCallback {
        /**
         * @param bitmap a frame bitmap
         * @param i      index of the frame
         */
        void onFrame(Bitmap bitmap, int i);
    }

    /**
     * Built once in the constructor and released at the end of each createCover or extractFrames
     * run.
     */
    public VideoTimelineProcessor trackComposer;
    public GlRenderer renderer;
    /**
     * Created on first draw and set back to null on release, so a later run builds a fresh one.
     */
    public FilterRenderer frameGrabber;
    public int canvasWidth;
    public int canvasHeight;
    /**
     * Optional output bound for captureBitmap; while either value is 0, no scaling happens.
     */
    public int targetWidth;
    public int targetHeight;
    /**
     * Volatile so that a cancel from another thread is seen by the extraction loop.
     */
    public volatile boolean cancelled;
    public TemplateModel model;

    public CoverGenerator(TemplateModel model) {
        // Delegates with a null context, which the two-argument constructor then stores through
        // AppGlobals.setContext.
        this(model, null);
        Object[] objArr = {model};
        ChangeQuickRedirect changeQuickRedirect = CoverGenerator.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 8593260)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 8593260);
        }
    }

    public CoverGenerator(TemplateModel model, Context context) {
        Object[] objArr = {model, context};
        ChangeQuickRedirect changeQuickRedirect = CoverGenerator.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 7050170)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 7050170);
            return;
        }
        this.cancelled = false;
        this.model = model;
        this.canvasWidth = model.getCanvasWidth();
        this.canvasHeight = model.getCanvasHeight();
        // The context is stored globally before the timeline is built; createCover and
        // extractFrames later read it back as AppGlobals.context.
        AppGlobals.setContext(context);
        this.trackComposer = new VideoTimelineProcessor.VideoTimelineBuilder()
                .withSize(canvasWidth, canvasHeight)
                .withMaxDuration(model.getDuration() + model.getClipStartTime())
                .withMainSegments(model.getVideoTrackSegments())
                .withEffectSegments(model.getEffectTrackSegments())
                .withStickers(model.getStickerTrackSegments())
                .withOverlaySegments(model.getVideoOverlayTrackSegments())
                .withTextureEffects(model.getTextureEffectTrackSegment())
                .withAltDecoder(false)
                .build();
    }

    /**
     * seek到指定的帧
     */
    private void seekToCoverFrame() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = CoverGenerator.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 10700011)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 10700011);
            return;
        }
        long expectCoverTimestamp = this.model.getExpectCoverTimestamp();
        // Model timestamps are multiplied by 1000 before renderAt, the same conversion
        // extractFrames uses; renderFrame then returns the int handle that drawFrame consumes.
        this.trackComposer.renderAt(expectCoverTimestamp * 1000);
        int renderFrame = this.trackComposer.renderFrame();
        if (this.frameGrabber == null) {
            this.frameGrabber = new FilterRenderer(canvasWidth, canvasHeight, false);
        }
        this.frameGrabber.drawFrame(renderFrame);
    }

    /**
     * 销毁Renderer
     */
    private void releaseResources() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = CoverGenerator.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 13309189)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 13309189);
            return;
        }
        // Called from finally blocks, whose callers catch and print any exception thrown here.
        this.trackComposer.release();
        this.renderer.release();
        if (this.frameGrabber != null) {
            this.frameGrabber.destroy();
            this.frameGrabber = null;
        }
    }

    /**
     * 截取一帧Bitmap
     *
     * @return Bitmap
     */
    private Bitmap captureBitmap() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = CoverGenerator.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 5012593)) {
            return (Bitmap) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 5012593);
        }
        // Reads the whole canvas from the current GL framebuffer, one int per pixel, so the frame
        // must have been drawn just before this call.
        IntBuffer allocate = IntBuffer.allocate(canvasWidth * canvasHeight);
        GLES20.glReadPixels(0, 0, canvasWidth, canvasHeight, 6408, 5121, allocate);
        Bitmap createBitmap = Bitmap.createBitmap(canvasWidth, canvasHeight, Bitmap.Config.ARGB_8888);
        if (createBitmap != null) {
            createBitmap.copyPixelsFromBuffer(IntBuffer.wrap(allocate.array()));
        }
        // Scaling runs only when both target dimensions are nonzero.
        if (!(targetWidth == 0 || targetHeight == 0)) {
            try {
                Bitmap bitmap = createBitmap;
                Matrix matrix = new Matrix();
                // The larger ratio is used so the result still covers both targets at the same
                // aspect ratio. For example, a 720x1280 canvas with a 360x480 target gives ratios
                // 0.5 and 0.375, so the bitmap becomes 360x640. A ratio of 1 or more leaves the
                // size unchanged, so this step only shrinks.
                float max = Math.max(((float) targetWidth) / canvasWidth, ((float) targetHeight) / canvasHeight);
                if (max < 1) {
                    matrix.postScale(max, max);
                    bitmap = Bitmap.createBitmap(createBitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                }
                // When a scaled copy was made, the full-size bitmap is recycled so only one
                // remains; a failure while scaling falls through and returns the unscaled bitmap.
                if (bitmap != createBitmap) {
                    createBitmap.recycle();
                }
                return bitmap;
            } catch (Throwable th) {
                th.printStackTrace();
            }
        }
        return createBitmap;
    }

    /**
     * 创建Renderer
     */
    private void createRenderer() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = CoverGenerator.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 11874295)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 11874295);
            return;
        }
        this.renderer = new GlRenderer(canvasWidth, canvasHeight);
        this.renderer.init();
    }
    /**
     * Renders the cover frame of the template and saves it as JPEG.
     *
     * @return whether the cover was written
     */
    public boolean createCover(String coverSavePath, String templatePath) {
        Object[] objArr = new Object[]{coverSavePath, templatePath};
        ChangeQuickRedirect changeQuickRedirect = CoverGenerator.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 3539067)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 3539067)).booleanValue();
        }
        try {
            // The model's media paths and the writability of the cover path are both checked
            // before any GL work; the early false return still passes through the finally block.
            if (!TemplateUtils.checkMediaPaths(AppGlobals.context, this.model, templatePath) || !VideoMediaUtils.canWritePath(AppGlobals.context, coverSavePath, templatePath)) {
                return false;
            }
            AppGlobals.setTemplatePath(templatePath);
            // The renderer is created before the seek, and the capture reads pixels only after the
            // seek has drawn the cover frame.
            createRenderer();
            seekToCoverFrame();
            Bitmap captureBitmap = captureBitmap();
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            // Encoded as JPEG at quality 70 in memory, then written to the file in one call.
            captureBitmap.compress(Bitmap.CompressFormat.JPEG, 70, byteArrayOutputStream);
            FileUtils3.writeBytes(new File(coverSavePath), byteArrayOutputStream.toByteArray());
        } catch (TemplateProcessException e) {
            Logger16.getInstance().error(CoverGenerator.class, "createCover error ", "error code = " + e.getErrorCode() + " : error message = " + e.getMessage());
            return false;
        } finally {
            try {
                releaseResources();
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
        return true;
    }


    /**
     * extract frames with selected timestamp
     */
    public void extractFrames(long startTime, long duration, String templatePath, FrameCallback callback) {
        Object[] objArr = {new Long(startTime), new Long(duration), templatePath, callback};
        ChangeQuickRedirect changeQuickRedirect = CoverGenerator.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 13907510)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 13907510);
            return;
        }
        try {
            // Unlike createCover, only the media paths are checked here. Any Throwable is logged
            // and swallowed, so callers see a failure only as fewer frames.
            if (TemplateUtils.checkMediaPaths(AppGlobals.context, this.model, templatePath)) {
                AppGlobals.setTemplatePath(templatePath);
                createRenderer();
                long j = startTime;
                int i = 0;
                // Frames are sampled at startTime, startTime plus duration, and so on, while the
                // time does not exceed the model duration. For example, start 0, step 500 and
                // model duration 2000 give indices 0 to 4 at 0, 500, 1000, 1500 and 2000. A step
                // of zero or less keeps looping until cancel is called.
                while (j <= this.model.getDuration() && !this.cancelled) {
                    this.trackComposer.renderAt(j * 1000);
                    int renderFrame = this.trackComposer.renderFrame();
                    if (this.frameGrabber == null) {
                        this.frameGrabber = new FilterRenderer(this.canvasWidth, this.canvasHeight, false);
                    }
                    this.frameGrabber.drawFrame(renderFrame);
                    // Checked again after drawing, so a cancel that arrives during rendering skips
                    // the pixel read and the callback.
                    if (this.cancelled) {
                        break;
                    }
                    // Each callback receives a new bitmap from captureBitmap.
                    callback.onFrame(captureBitmap(), i);
                    j += duration;
                    i++;
                }
            }
        } catch (Throwable e) {
            Logger16.getInstance().error(CoverGenerator.class, "getTemplateFrame error ", "error message = " + ThrowableUtils.getStackTraceString(e));
            e.printStackTrace();
        } finally {
            try {
                releaseResources();
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
    }

    /**
     * cancel extract frames
     */
    public void cancel() {
        // Only sets the flag; the loop sees it at its next check, and the running call's finally
        // block releases the resources.
        this.cancelled = true;
    }
}
