package unnamed;

import android.media.MediaFormat;
import android.net.Uri;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class VideoTranscoder {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(1433780126225987378L);
    }

    public interface EncodeListener {
        void onResult(boolean z);

        void onProgress(float f);

        void onStart();
    }

    /**
     * Starts the task and returns it once execute has been called. The task receives uri, str, i,
     * i2 and i3 in that order, with the H.264/AVC mime type appended last.
     */
    public static FileUploadTask startVideoEncode(Uri uri, String str, int i, int i2, int i3, EncodeListener encodeListener) {
        Object[] objArr = {uri, str, Integer.valueOf(i), Integer.valueOf(i2), Integer.valueOf(i3), encodeListener};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 16396704)) {
            return (FileUploadTask) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 16396704);
        }
        FileUploadTask fileUploadTask = new FileUploadTask(encodeListener);
        fileUploadTask.execute(new Object[]{uri, str, Integer.valueOf(i), Integer.valueOf(i2), Integer.valueOf(i3), MediaFormat.MIMETYPE_VIDEO_AVC});
        return fileUploadTask;
    }
}
