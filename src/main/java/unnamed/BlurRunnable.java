/*
 * Runs the blur steps of BlurEventListener later: prepare the host's renderer with the listener's
 * radius, render the view, and set the bitmap as the only blur layer. It relies on the listener
 * having created the renderer before handing this over.
 */
package unnamed;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

class BlurRunnable implements Runnable {
    final BlurEventListener listener;

    @Override
    public void run() {
        BackgroundHost.getRenderer(listener.host).prepare(listener.blurRadius, listener.host.view);
        BackgroundHost.getRenderer(listener.host).render(listener.host.view);
        Drawable drawable = new BitmapDrawable(BackgroundHost.getRenderer(listener.host).getBitmap());
        listener.host.getOrCreateBackgroundDrawable().setBlurLayers(new Drawable[]{drawable});
    }

    BlurRunnable(BlurEventListener listener) {
        this.listener = listener;
    }
}
