/*
 * Posted on a successful match; delivers the found rectangle to the task's callback under the
 * bean's reg.
 */
package unnamed;

import android.graphics.RectF;

class ResultNotifier implements Runnable {
    ImageCaptureTask captureTask;
    final RectF rect;

    @Override
    public void run() {
        captureTask.callback.onSuccess(captureTask.finder.elementData.getReg(), rect);
    }

    ResultNotifier(ImageCaptureTask captureTask, RectF rect) {
        this.captureTask = captureTask;
        this.rect = rect;
    }
}
