package unnamed;

import android.graphics.Bitmap;
import android.net.Uri;

import java.util.List;

/**
 * Adapts the CacheStore calls made on the instance passed to correctFileAsync into
 * DetectionCallback results on the main thread. putString means failure, and so does a null bitmap
 * or one that cannot be saved. A saved bitmap means success with its file path, and clear means
 * completion with the detected points. removeEntry does nothing.
 */
class UploadCallback implements CacheStore {
    final DetectTask2 detectTask;
    final List pointList;

    UploadCallback(DetectTask2 detectTask, List pointList) {
        this.detectTask = detectTask;
        this.pointList = pointList;
    }

    @Override
    public void putString(String key, String value) {
        PointDetector.getMainHandler().post(new NotifyUploadErrorRunnable(this));
    }

    @Override
    public void putBitmap(String key, Bitmap value) {

        if(value == null){
            PointDetector.getMainHandler().post(new NotifyEmptyBitmapRunnable(this));

        } else {
            // Saving and the path lookup run on the thread that called putBitmap; only the
            // notification is posted.
            Uri waterPhotoUrl = ImageUtils2.saveClipBitmap(detectTask.context, value);
            if(waterPhotoUrl == null){
                PointDetector.getMainHandler().post(new NotifyUriFailureRunnable(this));
            } else {
                final String filePathFromUri = ImageUtils2.getFilePathFromUri(detectTask.context, waterPhotoUrl);
                PointDetector.getMainHandler().post(new NotifyUriSuccessRunnable(this,filePathFromUri));
            }
        }
    }

    @Override
    public void removeEntry(String key) {

    }

    @Override
    public void clear() {
        PointDetector.getMainHandler().post(new NotifyCompleteRunnable(this));
    }
}
