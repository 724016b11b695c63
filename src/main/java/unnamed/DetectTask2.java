/*
 * Resolves an image URI to a file path on PointDetector's worker thread, asks PerspectiveCorrector
 * for the region corners, converts them to android.graphics.Point and starts an asynchronous
 * correction whose results reach the caller through UploadCallback. A URI that yields no path ends
 * the run early with onFailure.
 */
package unnamed;

import android.content.Context;
import android.graphics.Point;
import android.net.Uri;
import android.text.TextUtils;

import com.dianping.camscanner.PerspectiveCorrector;

import java.util.ArrayList;
import java.util.List;

/**
 * 后台处理任务类
 */
final class DetectTask2 implements Runnable {

  final String uriString;
  final Context context;

  final PointDetector.DetectionCallback callback;

  DetectTask2(String uriString, Context context, PointDetector.DetectionCallback callback) {
    this.uriString = uriString;
    this.context = context;
    this.callback = callback;
  }

  @Override
  public void run() {
    Uri uri = Uri.parse(uriString);
    String filePathFromUri = ImageUtils2.getFilePathFromUri(context, uri);
    if (TextUtils.isEmpty(filePathFromUri)) {
      // Posted so that onFailure runs on the main thread, like every DetectionCallback call except
      // start().
      PointDetector.getMainHandler().post(new Runnable() {
        @Override
        public void run() {
          if(callback!=null){
            callback.onFailure();
          }
        }
      });
      return;
    }
    List<org.opencv.core.Point> parseRoi = PerspectiveCorrector.getInstance().parseRoi(filePathFromUri);

    // Filled once before correction starts and later passed to onPointsDetected. It stays empty
    // when ListUtils3.isEmpty(parseRoi) is true, yet parseRoi still goes to correctFileAsync.
    final List<Point> pointList = new ArrayList<>();
    if (!ListUtils3.isEmpty(parseRoi)) {
      List<Point> list = PerspectiveCorrector.getInstance().toPointList(parseRoi);
      pointList.addAll(list);
    }

    PerspectiveCorrector.getInstance().correctFileAsync(filePathFromUri, parseRoi, new UploadCallback(this, pointList));

  }

}
