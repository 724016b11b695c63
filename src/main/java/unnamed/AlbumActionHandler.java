/*
 * Turns an image picked from the album into a card recognition request. startForResult shows a
 * loading overlay, opens the image behind the intent's data URI through the resolver wrapper,
 * decodes it and hands the bitmap to the callback's onPreview together with a RecognizeCallback.
 * When recognition reports back, the overlay is hidden and the result is forwarded to
 * onRecognized. Overlay calls are posted to the UI thread, and the overlay itself is created on
 * the first show.
 */
package unnamed;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;
import android.view.ViewGroup;

import com.meituan.android.edfu.cardscanner.recognize.RecognizeCallback;
import com.meituan.android.edfu.cardscanner.recognize.RecognizeResult;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.InputStream;

public class AlbumActionHandler implements ActivityResultDelegate {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(9189944243541709519L);
    }

    /**
     * Null until the first showScanner runnable runs on the UI thread; dismissScanner uses it
     * without a check, so a show has to come first.
     */
    public LoadingOverlay handler;
    public CardRecognizeCallback callback;
    public FragmentActivity activity;

    public ViewGroup container;

    public AlbumActionHandler(FragmentActivity activity, ViewGroup container, CardRecognizeCallback callback) {
        // When PatchProxy.isSupport answers true, the same arguments go to accessDispatch and the
        // body is skipped; most methods in this class follow that pattern.
        if (!PatchProxy.isSupport(new Object[]{activity, container, callback}, this, changeQuickRedirect, 12348041)) {
            this.callback = callback;
            this.activity = activity;
            this.container = container;
        } else {
            PatchProxy.accessDispatch(new Object[]{activity, container, callback}, this, changeQuickRedirect, 12348041);
        }
    }

    @Override
    public void startForResult(Intent intent, int requestCode, int resultCode, ContentResolverWrapper resolverWrapper) {
        if (!PatchProxy.isSupport(new Object[]{intent, new Integer(requestCode), new Integer(resultCode), resolverWrapper}, this, changeQuickRedirect, 2403240)) {
            // The overlay is shown before the stream is opened, so it stays up through both the
            // decode and recognition.
            showScanner();
            Uri dataUri = intent.getData();
            InputStream inputStream = null;
            try {
                inputStream = resolverWrapper.openInputStream(dataUri);
                // The maxPixels limit comes from the shared CardScanner config and is passed to
                // the decoder along with the stream.
                Bitmap bitmap = BitmapUtils4.decodeSampled(inputStream, CardScanner.getInstance().getConfig().getMaxPixels());
                callback.onPreview(bitmap, new RecognizeCallback() {
                    @Override
                    public void onRecognize(RecognizeResult result) {
                        // The overlay is hidden before the result is forwarded, so onRecognized
                        // runs with the overlay already scheduled to close.
                        dismissScanner();
                        callback.onRecognized(result);
                    }
                });
            } catch (Exception e) {
                LogUtils4.logException("DefaultAlbumActionHandler", e);
            } finally {
                // The stream is still null if openInputStream threw, and a failure on close is
                // swallowed so it cannot escape the method.
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (Exception ignored) {
                    }
                }
            }
        } else {
            PatchProxy.accessDispatch(new Object[]{intent, new Integer(requestCode), new Integer(resultCode), resolverWrapper}, this, changeQuickRedirect, 2403240);
        }
    }

    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        // Always false, so no activity result is reported as consumed by this handler.
        return false;
    }

    @Override
    public int getResultCode() {
        return 1;
    }

    public void dismissScanner() {
        if (!PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 14569759)) {
            // Posted with runOnUiThread so dismissScanner can be called from any thread, including
            // the recognition callback.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    handler.hideLoading();
                }
            });
        } else {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 14569759);
        }
    }

    public void showScanner() {
        if (!PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 1995566)) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The overlay is built lazily here, on the UI thread, from the activity and
                    // container given to the constructor.
                    if (handler == null) {
                        handler = new LoadingOverlay(activity, container);
                    }
                    handler.showLoading();
                }
            });
        } else {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 1995566);
        }
    }
}
