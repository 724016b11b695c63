/*
 * Draws the blur set through setBlur: on each ImageEvent dispatched on the UI thread it makes sure
 * the host has a renderer. It then renders the host's view into a bitmap and sets that as the blur
 * layer of the host's background drawable. When the page config flag is on and the view has no
 * width and no height yet, the same work is handed to a BlurRunnable via
 * UiThreadUtil.runOnUiThread. Other events, and events seen off the UI thread, are ignored.
 */
package unnamed;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.RequiresApi;

import com.meituan.msc.jse.bridge.UiThreadUtil;

class BlurEventListener implements EventDispatchListener {
    final float blurRadius;
    final BackgroundHost host;

    @Override
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventDispatch(RenderEvent event) {
        if (event instanceof ImageEvent) {

            if (!UiThreadUtil.isOnUiThread()) {
                return;
            }
            // One renderer per host, created on the first event and shared with BlurRunnable
            // through the host.
            if (BackgroundHost.getRenderer(host) == null) {
                BackgroundHost.setRenderer(host, new BlurRenderer());
            }

            if (BackgroundHost.isReady(host) && (host.view.getWidth() <= 0 && host.view.getHeight() <= 0)) {
                UiThreadUtil.runOnUiThread(new BlurRunnable(this));
            } else {
                BackgroundHost.getRenderer(host).prepare(blurRadius, host.view);
                BackgroundHost.getRenderer(host).render(host.view);
                // The rendered bitmap replaces the blur layers each time, as a single drawable.
                Drawable drawable = new BitmapDrawable(BackgroundHost.getRenderer(host).getBitmap());
                host.getOrCreateBackgroundDrawable().setBlurLayers(new Drawable[]{drawable});
            }
        }
    }

    BlurEventListener(BackgroundHost host, float blurRadius) {
        this.host = host;
        this.blurRadius = blurRadius;
    }
}
