/*
 * Captures a view as a bitmap and passes it, as a Base64 JPEG inside a screenshot
 * RecordViewAction, to InstanceProvider on a serial background executor. A view reported as shown
 * is copied from its own drawing cache; any other view is drawn onto the current activity's decor
 * view, placed by its window gravity. Each method first asks PatchProxy whether a redirect handles
 * the call, and if so returns that result and skips its own body.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.Base64;
import android.view.View;

import com.meituan.android.hplus.overwatch.track.event.RecordViewAction;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.android.jarvis.Jarvis;

import java.io.ByteArrayOutputStream;

public final class ScreenshotHelper {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(5267968187279469018L);
    }

    private static RecordViewAction buildScreenshotAction(String str, Bitmap bitmap) {
        Object[] objArr = {str, bitmap};
        ChangeQuickRedirect changeQuickRedirect = ScreenshotHelper.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 10131820)) {
            return (RecordViewAction) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 10131820);
        } else {
            RecordViewAction recordViewAction = new RecordViewAction();
            recordViewAction.type = "screenshot";
            recordViewAction.subType = "screenWidth = " + WindowRootCollector.getFlags() + ", screenHeight = " + WindowRootCollector.getWindowCount();
            // Time is uptime since boot, not wall-clock time.
            recordViewAction.time = SystemClock.uptimeMillis();
            recordViewAction.page = str;
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            // Quality 0 gives the smallest, lowest-quality JPEG; flag 0 in the next line is
            // Base64.DEFAULT, which wraps output lines.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 0, byteArrayOutputStream);
            recordViewAction.value = new String(Base64.encode(byteArrayOutputStream.toByteArray(), 0));
            return recordViewAction;
        }
    }


    private static Bitmap mergeBitmaps(Bitmap bitmap, Bitmap bitmap2, int[] iArr) {
        Object[] objArr = {bitmap, bitmap2, iArr};
        ChangeQuickRedirect changeQuickRedirect = ScreenshotHelper.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 206513)) {
            return (Bitmap) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 206513);
        }
        // The background is copied into a mutable ARGB_8888 bitmap, because a Canvas can only draw
        // onto a mutable bitmap, and the view bitmap is drawn at offset (iArr[0], iArr[1]);
        // neither input is changed.
        Bitmap copy = bitmap2.copy(Bitmap.Config.ARGB_8888, true);
        new Canvas(copy).drawBitmap(bitmap, iArr[0], iArr[1], new Paint());
        return copy;
    }

    public static void captureView(View view) {
        Object[] objArr = {view};
        ChangeQuickRedirect changeQuickRedirect = ScreenshotHelper.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 5310112)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 5310112);
        } else if (view != null && WindowViewTracker.getInstance().getCurrentActivity() != null) {
            try {
                Bitmap bitmap2;
                if (WindowViewTracker.getInstance().isViewShown(view)) {
                    view.setDrawingCacheEnabled(true);
                    // The cache is copied before it is disabled, because disabling the drawing
                    // cache releases it.
                    bitmap2 = Bitmap.createBitmap(view.getDrawingCache());
                    view.setDrawingCacheEnabled(false);
                } else {
                    FloatingWindow findViewInfo = WindowViewTracker.getInstance().findViewInfo(view);
                    View decorView = WindowViewTracker.getInstance().getCurrentActivity().getWindow().getDecorView();
                    decorView.setDrawingCacheEnabled(true);
                    Bitmap createBitmap = Bitmap.createBitmap(decorView.getDrawingCache());
                    decorView.setDrawingCacheEnabled(false);
                    view.setDrawingCacheEnabled(true);
                    Bitmap createBitmap2 = Bitmap.createBitmap(view.getDrawingCache());
                    view.setDrawingCacheEnabled(false);
                    int[] iArr = new int[2];
                    int[] iArr2 = {0, 0};
                    view.getLocationOnScreen(iArr);
                    if (createBitmap == null || createBitmap2 == null) {
                        return;
                    }
                    // Place the view's bitmap on the decor view according to the window gravity.
                    int i = findViewInfo.layoutParams.gravity;
                    // 80, 16 and 1 are the Gravity BOTTOM, CENTER_VERTICAL and CENTER_HORIZONTAL
                    // bits, and bottom is tested first; with a decor 1920 high and a view 600
                    // high, bottom gives y 1320 and vertical centring gives 660.
                    if ((i & 80) == 80) {
                        iArr2[1] = createBitmap.getHeight() - createBitmap2.getHeight();
                    } else if ((i & 16) == 16) {
                        iArr2[1] = (createBitmap.getHeight() - createBitmap2.getHeight()) / 2;
                    }
                    if ((findViewInfo.layoutParams.gravity & 1) == 1) {
                        // For widths 1080 and 800 the view is centred at x 140; without the
                        // horizontal bit x stays 0.
                        iArr2[0] = (createBitmap.getWidth() - createBitmap2.getWidth()) / 2;
                    }
                    Bitmap mergeBitmaps = mergeBitmaps(createBitmap2, createBitmap, iArr2);
                    if (mergeBitmaps == null) {
                        return;
                    }
                    bitmap2 = mergeBitmaps;
                }
                // The activity name and bitmap are read on this thread, so the queued record pairs
                // the screenshot with the activity current at capture time, while the JPEG and
                // Base64 work runs on the serial executor.
                final String currentActivityName = WindowViewTracker.getInstance().getCurrentActivityName();
                final Bitmap bitmap = bitmap2;
                Jarvis.obtainSerialExecutor().execute(new Runnable() {
                    public void run() {
                        InstanceProvider.get().onRecordViewAction(ScreenshotHelper.screenshotAction(currentActivityName, bitmap));
                    }
                });
            } catch (Exception e) {
                // An exception raised on this thread during capture is printed, and then no action
                // is queued.
                e.printStackTrace();
            }
        }
    }

    /**
     * Public entry to the same encoding, which captureView reaches from the executor thread.
     */
    public static RecordViewAction screenshotAction(String str, Bitmap bitmap) {
        return ScreenshotHelper.buildScreenshotAction(str, bitmap);
    }
}
