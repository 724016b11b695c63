package unnamed;

import android.graphics.BitmapFactory;
import android.net.Uri;

import com.meituan.msi.api.ApiErrorInfo;
import com.meituan.msi.api.component.camera.CameraApi;
import com.meituan.msi.api.component.camera.cameralmode.event.CameraOnErrorEvent;
import com.meituan.msi.api.component.camera.cameralmode.options.Size;
import com.meituan.msi.api.component.camera.cameralmode.param.TakePhotoParam;
import com.meituan.msi.api.component.camera.cameralmode.param.TakePhotoResponse;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Writes a JPEG the camera took to a temp file of the mini-app and answers the takePhoto call
 * with its path and size.
 */
public class TakePhotoTask implements Runnable {
    public final int facing;
    public final int viewId;
    public final byte[] data;
    public final TakePhotoParam param;
    public final CameraApi.ApiCallback callback;
    public final EventDispatcher5 eventDispatcher;
    public final MiniAppFileApi fileManager;
    public final Size viewSize;
    public final int deviceOrientation;

    public TakePhotoTask(int facing, int viewId, byte[] data, TakePhotoParam param, CameraApi.ApiCallback callback,
                         EventDispatcher5 eventDispatcher, MiniAppFileApi fileManager, Size viewSize, int deviceOrientation) {
        this.facing = facing;
        this.viewId = viewId;
        this.data = data;
        this.param = param;
        this.callback = callback;
        this.eventDispatcher = eventDispatcher;
        this.fileManager = fileManager;
        this.viewSize = viewSize;
        this.deviceOrientation = deviceOrientation;
    }

    @Override
    public void run() {
        try {
            if (data == null) {
                throw new IOException("no picture data");
            }
            String name = fileManager.getTempFileName(CameraUtils.generateUniqueName(".jpg"), 0);
            File file = new File(CameraUtils.createFilePath(new File(fileManager.getTmpDir()), name));
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(data);
            }
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            BitmapFactory.decodeByteArray(data, 0, data.length, bounds);

            TakePhotoResponse response = new TakePhotoResponse();
            response.tempImagePath = fileManager.getContainerTmpFile(file.getName());
            response.uri = Uri.fromFile(file).toString();
            response.width = bounds.outWidth;
            response.height = bounds.outHeight;
            response.orientation = deviceOrientation;
            callback.onSuccess(response);
        } catch (IOException e) {
            if (eventDispatcher != null) {
                CameraOnErrorEvent event = new CameraOnErrorEvent(viewId, "takePhoto failed: " + e.getMessage());
                eventDispatcher.dispatchEvent(event.getEventName(), event);
            }
            callback.onFail(e.getMessage(), ApiErrorInfo.create(20004));
        }
    }
}
