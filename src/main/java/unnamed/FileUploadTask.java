/*
 * Runs one upload as an AsyncTask and relays its lifecycle to an optional listener: onStart before
 * the work, progress values while it runs, and a true or false result at the end. The background
 * step unpacks six positional arguments and calls FileUploader2.upload with a progress callback
 * that publishes each value. Any exception becomes false. AsyncTask delivers onPreExecute,
 * onProgressUpdate and onPostExecute on the main thread, so the listener is called there.
 */
package unnamed;

import android.net.Uri;
import android.os.AsyncTask;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class FileUploadTask extends AsyncTask<Object, Float, Boolean> {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * May be null; each callback checks it before use, so the upload still runs with no listener.
     */
    public VideoTranscoder.EncodeListener listener;

    static {
        com.meituan.android.paladin.a.c(-2871051367370432290L);
    }

    public FileUploadTask(VideoTranscoder.EncodeListener encodeListener) {
        Object[] objArr = {encodeListener};
        ChangeQuickRedirect changeQuickRedirect = FileUploadTask.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 11864631)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 11864631);
        } else {
            this.listener = encodeListener;
        }
    }

    @Override
    public Boolean doInBackground(Object... objArr) {
        // The varargs array is wrapped as one element so PatchProxy receives it as a single
        // argument.
        Object[] args = {objArr};
        ChangeQuickRedirect changeQuickRedirect = FileUploadTask.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 16642698)) {
            return (Boolean) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 16642698);
        }
        try {
            // Expects, in order, a Uri, a String, three Integers and a String, for example
            // execute(uri, s1, 1, 2, 3, s2). Too few arguments or a wrong type throws inside this
            // try, so the task reports false instead of crashing.
            return Boolean.valueOf(new FileUploader2().upload((Uri) objArr[0], (String) objArr[1], (Integer) objArr[2], (Integer) objArr[3], (Integer) objArr[4], (String) objArr[5], new ProgressListener10() {
                @Override
                public void onProgress(float f) {
                    // Runs on the background thread; publishProgress hands f to onProgressUpdate
                    // on the main thread.
                    FileUploadTask.this.publishProgress(new Float[]{Float.valueOf(f)});
                }
            }));
        } catch (Exception unused) {
            return Boolean.valueOf(Boolean.FALSE.booleanValue());
        }
    }

    @Override
    public void onPostExecute(Boolean bool) {
        Object[] objArr = {bool};
        ChangeQuickRedirect changeQuickRedirect = FileUploadTask.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 5785075)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 5785075);
            return;
        }
        super.onPostExecute(bool);
        if (this.listener != null) {
            if (bool.booleanValue()) {
                this.listener.onResult(true);
            } else {
                this.listener.onResult(false);
            }
        }
    }

    @Override
    public void onProgressUpdate(Float... fArr) {
        Object[] objArr = {fArr};
        ChangeQuickRedirect changeQuickRedirect = FileUploadTask.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 2862997)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 2862997);
            return;
        }
        super.onProgressUpdate(fArr);
        if (this.listener != null) {
            // Only the first value is forwarded, which matches the single-element array built in
            // onProgress above.
            this.listener.onProgress(fArr[0].floatValue());
        }
    }

    @Override
    public void onPreExecute() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = FileUploadTask.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 2461254)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 2461254);
            return;
        }
        super.onPreExecute();
        if (this.listener != null) {
            this.listener.onStart();
        }
    }
}
