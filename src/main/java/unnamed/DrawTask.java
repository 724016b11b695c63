/*
 * An abstract job whose run() sets the volatile running flag, calls the subclass's process(), and
 * clears the flag afterwards, so isRunning() tells another thread whether process() is executing.
 * Each job carries an id, a RecognizeCallback, and an optional bitmap and rect for subclasses to
 * use. Subclasses also supply onFinish() and onCancel(), which nothing here calls.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Rect;
import com.meituan.android.edfu.cardscanner.recognize.RecognizeCallback;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public abstract class DrawTask implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public Bitmap bitmap;

    public int id;

    public RecognizeCallback callback;
    public Rect rect;
    /**
     * This is volatile so that a thread polling isRunning() sees the writes made by whichever
     * thread runs run().
     */
    public volatile boolean running;

    public abstract void onFinish();

    public DrawTask(int i, RecognizeCallback recognizeCallback) {
        Object[] objArr = {new Integer(i), recognizeCallback};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // When PatchProxy.isSupport takes the call, it goes to accessDispatch, and id and callback
        // are left unset here.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 10743985)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 10743985);
            return;
        }
        this.id = i;
        this.callback = recognizeCallback;
    }

    @Override
    public void run() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 13887478)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 13887478);
            return;
        }
        this.running = true;
        process();
        this.running = false;
    }

    public boolean isRunning() {
        return this.running;
    }

    public abstract void onCancel();

    public abstract void process();

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
