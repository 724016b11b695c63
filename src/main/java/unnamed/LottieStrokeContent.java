/*
 * Lottie stroke content whose colour comes from the stroke's colour animation and whose colour
 * filter can be set through a value callback. The constructor passes the stroke's cap, join and
 * remaining settings up to the base class and keeps the colour animation. Each draw applies the
 * colour, and the filter when one exists, before the base class draws. The override of g routes
 * callbacks for the colour key and the colour-filter key to these two animations.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.support.annotation.Nullable;

import com.airbnb.lottie.LottieDrawable;
import com.airbnb.lottie.model.content.ShapeStroke;

public class LottieStrokeContent extends br {
    private final jo<Integer, Integer> colorAnimation;
    @Nullable
    private jo<ColorFilter, ColorFilter> colorFilterAnimation;
    private final com.airbnb.lottie.model.layer.a layerModel;
    private final String name;

    public LottieStrokeContent(LottieDrawable lottieDrawable, com.airbnb.lottie.model.layer.a layer, ShapeStroke shapeStroke) {
        super(lottieDrawable, layer, shapeStroke.b().toPaintCap(), shapeStroke.e().toPaintJoin(), shapeStroke.g(), shapeStroke.i(), shapeStroke.j(), shapeStroke.f(), shapeStroke.d());
        this.layerModel = layer;
        this.name = shapeStroke.h();
        jo<Integer, Integer> animation = shapeStroke.c().a();
        this.colorAnimation = animation;
        animation.a(this);
        layer.h(animation);
    }

    @Override
    public String getName() {
        return this.name;
    }

    @Override
    public void d(Canvas canvas, Matrix matrix, int i) {
        // The colour and optional filter are applied on every draw, just before the base class
        // draws.
        this.i.setColor(this.colorAnimation.h().intValue());
        jo<ColorFilter, ColorFilter> baseKeyframeAnimation = this.colorFilterAnimation;
        if (baseKeyframeAnimation != null) {
            this.i.setColorFilter(baseKeyframeAnimation.h());
        }
        super.d(canvas, matrix, i);
    }

    @Override
    public <T> void g(T t, @Nullable m15<T> lottieValueCallback) {
        // The base class handles the key first. The colour key then passes the callback to the
        // colour animation, and the colour-filter key builds or clears the filter animation.
        super.g(t, lottieValueCallback);
        if (t == i15.b) {
            this.colorAnimation.m((m15<Integer>) lottieValueCallback);
        } else if (t == i15.x) {
            // With a null callback the filter animation is dropped, and draw then skips the
            // setColorFilter call.
            if (lottieValueCallback == null) {
                this.colorFilterAnimation = null;
                return;
            }
            // A non-null callback is wrapped in an oqa, which gets the same calls with this object
            // and the layer as the colour animation did in the constructor.
            oqa valueCallbackKeyframeAnimation = new oqa(lottieValueCallback);
            this.colorFilterAnimation = valueCallbackKeyframeAnimation;
            valueCallbackKeyframeAnimation.a(this);
            this.layerModel.h(this.colorFilterAnimation);
        }
    }
}
