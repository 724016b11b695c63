/*
 * Static entry point over ImageEngine for building image requests, cancelling or clearing loads,
 * and pausing or resuming requests per Context. The engine lives in a static field set by
 * initManager, which getRequestBuilder calls each time. getDefaultRequestBuilder and stopLoading
 * read that field directly, so they need an earlier initManager or getRequestBuilder call. config
 * is shared process-wide through its static setter and getter.
 */
package unnamed;

import android.content.Context;
import android.widget.ImageView;

import com.meituan.android.paladin.Paladin;

import java.io.InputStream;

public class ImageLoaderFacade {

  static {
    Paladin.c(4349737505522788902L);
  }

  private static StreamDecorator config;
  private static Listener callback;
  /**
   * Shared by all instances; null until initManager runs, and replaced by each later call.
   */
  protected static ImageEngine engine;
  protected final Context appContext;

  protected ImageLoaderFacade(Context context) {
    this.appContext = context;
  }

  /**
   * Fetches the engine for this context again on every call, before reading its bitmap pool.
   */
  public static BitmapPool getRequestBuilder(Context context) {
    initManager(context);
    return engine.getBitmapPool();
  }

  public static <T> ModelLoader<T, InputStream> createStreamLoader(Class<T> clazz, Context context) {
    return ImageEngine.buildStreamLoader(clazz, context);
  }

  /**
   * Cancels the load request of the given target; a null target is ignored.
   */
  public static void cancelRequest(ImageTarget imageTarget) {
    if (imageTarget == null) {
      return;
    }
    ImageEngine.cancelRequest(imageTarget);
  }

  public static void clearImage(ImageView imageView) {
    ImageEngine.clear(imageView);
  }

  public static BitmapPool getDefaultRequestBuilder() {
    return engine.getBitmapPool();
  }

  public static StreamDecorator getConfig() {
    return config;
  }

  public static Listener getCallback() {
    return callback;
  }

  protected static void initManager(Context context) {
    ImageLoaderFacade.engine = ImageEngine.get(context);
  }

  public static void pauseRequests(Context context) {
    ImageEngine.getRequestManager(context).pauseRequests();
  }

  public static void resumeRequests(Context context) {
    ImageEngine.getRequestManager(context).resumeRequests();
  }

  public static void setConfig(StreamDecorator config) {
    ImageLoaderFacade.config = config;
  }

  public Context getAppContext() {
    return appContext;
  }

  /**
   * Clears the load bound to the given view.
   */
  public void cancelImage(ImageView view) {
    ImageEngine.clear(view);
  }

  /**
   * Acts on the shared static engine, so it stops loads for every caller, not only for this
   * instance.
   */
  public void stopLoading() {
    engine.stopAll();
  }

  public interface Listener {

    void onLoaded(ImageLoadMetrics imageLoadMetrics);

    void remove();

  }

  protected GlideRequestManager getManager(Context context) {
    return ImageEngine.getRequestManager(context);
  }

}
