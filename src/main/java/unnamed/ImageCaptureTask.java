/*
 * Runs the image-matching step of an "ai" lookup: loads the template image, finds it inside the
 * screenshot taken by ElementFinder, reports the timing, and posts the outcome through
 * TaskExecutor4 as a ResultNotifier or NoResultNotifier. It reads the finder's elementData,
 * locator, nodeReg and logPrefix, so the finder must stay usable for the whole run.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.RectF;

import com.squareup.picasso.Picasso;

import java.util.Arrays;

class ImageCaptureTask implements Runnable {
    ElementFinder finder; final String targetImageUrl; final Activity activity; final LocateCallback callback; final Context context;
    final Bitmap bitmap;

    @Override
    public void run() {
        try {
            // Only the prefix is checked, so both http and https URLs pass.
            if (!targetImageUrl.startsWith("http")) {
                callback.onError("targetImageURL error");
                return;
            }
            final Bitmap target = Picasso.L0(activity).x0(targetImageUrl).E0(new BitmapTransform()).J();
            long timeCost = System.currentTimeMillis();
            // Display densities are cast to int, so 2.75 becomes 2 before matching.
            int[] result = TemplateScaler.getInstance().computeScaledPoints(context,
                    bitmap, target, (int) activity.getResources().getDisplayMetrics().density,
                    (int) finder.elementData.srcDisplayDensity(), 2);
            long costMs = System.currentTimeMillis() - timeCost;
            finder.locator.getHelper().reportImageProcessing(finder.elementData.asgId, costMs, targetImageUrl, result);
            SmartGuideLog.infoMessage("start capture result: " + Arrays.toString(result));
            // Here a zero width or a zero height alone counts as no match, unlike the native path,
            // where both must be zero.
            if (result == null || (result[2] == 0) || (result[3] == 0)) {
                // When preferCache is set, the screenshot that failed to match is saved under the
                // template URL.
                if (AsgSmartManager.preferCache) {
                   BitmapSaver2.saveBitmap(bitmap, targetImageUrl, context, false);
                }
                TaskExecutor4.getInstance().post(new NoResultNotifier(this));
            } else {
                SmartGuideLog.infoMessage("[runLocateElement] onResult: " + Arrays.toString(result) + " | " + finder.nodeReg + "-" + finder.nodeRef);
                int left = result[0];
                int top = result[1];
                int width = result[2];
                int height = result[3];
                // Result is {x, y, width, height}; e.g. {40, 80, 200, 60} gives RectF(40, 80, 240,
                // 140).
                final RectF rectF = new RectF(left, top, left + width, top + height);
                try {
                    TaskExecutor4.getInstance().post(new ResultNotifier(this, rectF));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            // Errors thrown while loading or matching are reported straight from this task's
            // thread rather than posted.
            callback.onError(finder.logPrefix + "ai 查找捕获异常");
            e.printStackTrace();
        }
    }

    ImageCaptureTask(ElementFinder finder, String targetImageUrl, Activity activity, LocateCallback callback, Context context, Bitmap bitmap) {
        this.finder = finder;
        this.targetImageUrl = targetImageUrl;
        this.activity = activity;
        this.callback = callback;
        this.context = context;
        this.bitmap = bitmap;
    }
}
