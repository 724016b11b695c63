/*
 * Builds the drawing content for one Lottie layer model inside a drawable, returning null when it
 * creates none.
 */
package unnamed;

import android.support.annotation.Nullable;

import com.airbnb.lottie.LottieDrawable;

public interface LottieLayerFactory {
  @Nullable
  LayerContent createLayer(LottieDrawable drawable, com.airbnb.lottie.model.layer.a layerModel);
}
