/*
 * Exposes a Drawable's alpha as an Integer Property, so property-based animators can read and
 * write it through the one shared ALPHA instance; get and set go straight to the Drawable.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.util.Property;

import java.util.WeakHashMap;

/**
 * Drawable的alpha的Property。
 */
public class DrawableAlphaProperty extends Property<Drawable, Integer> {

    public static final Property<Drawable, Integer> ALPHA
            = new DrawableAlphaProperty();

    private final WeakHashMap<Drawable, Integer> alphaCache = new WeakHashMap<>();

    /**
     * Private so that ALPHA is the only instance; the name passed up is only a label, since reads
     * and writes go through get and set.
     */
    private DrawableAlphaProperty() {
        super(Integer.class, "drawableAlphaCompat");
    }

    @Override
    public Integer get(Drawable object) {
        return object.getAlpha();
    }

    @Override
    public void set(Drawable object, Integer value) {
        // The Integer is unboxed here, so a null value throws NullPointerException.
        object.setAlpha(value);
    }
}
