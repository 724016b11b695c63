/*
 * Holds a named trim-path description for Lottie: start and end values of type b and an offset of
 * type i, all stored in final fields by the constructor and exposed through getters. createLayer
 * hands this descriptor, together with the drawable and layer, to a new TrimPathRenderer, which
 * receives the object itself rather than copies of its fields.
 */
package unnamed;

import android.support.annotation.Nullable;

import com.airbnb.lottie.LottieDrawable;

public class TrimPath implements LottieLayerFactory {
    private final com.airbnb.lottie.model.animatable.b end;
    private final String name;
    private final com.airbnb.lottie.model.animatable.i offset;
    private final com.airbnb.lottie.model.animatable.b start;

    public String getName() {
        return this.name;
    }

    public com.airbnb.lottie.model.animatable.b getStart() {
        return this.start;
    }

    public com.airbnb.lottie.model.animatable.b getEnd() {
        return this.end;
    }

    public com.airbnb.lottie.model.animatable.i getOffset() {
        return this.offset;
    }

    public TrimPath(String name, com.airbnb.lottie.model.animatable.b start, com.airbnb.lottie.model.animatable.b end, com.airbnb.lottie.model.animatable.i offset) {
        this.name = name;
        this.start = start;
        this.end = end;
        this.offset = offset;
    }

    @Override
    @Nullable
    public LottieContent createLayer(LottieDrawable drawable, com.airbnb.lottie.model.layer.a layer) {
        return new TrimPathRenderer(drawable, layer, this);
    }
}
