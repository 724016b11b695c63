/*
 * Immutable description of a rectangle in a Lottie composition: name, position provider, corner
 * radius value and hidden flag, all fixed in the constructor. createLayer builds a
 * RectangleShapeContent from this model for a given drawable and layer, and the getters return the
 * stored values.
 */
package unnamed;

import android.graphics.PointF;

import com.airbnb.lottie.LottieDrawable;

public class RectangleShape implements ContentModel {
    private final com.airbnb.lottie.model.animatable.e cornerRadius;
    private final boolean hidden;
    private final String name;
    private final Provider3<PointF, PointF> position;

    public RectangleShape(String name, Provider3<PointF, PointF> position, com.airbnb.lottie.model.animatable.e cornerRadius, boolean hidden) {
        this.name = name;
        this.position = position;
        this.cornerRadius = cornerRadius;
        this.hidden = hidden;
    }

    /**
     * A new content object is created on every call, so each layer gets its own.
     */
    @Override
    public Content createLayer(final LottieDrawable lottieDrawable, final com.airbnb.lottie.model.layer.a aVar) {
        return new RectangleShapeContent(lottieDrawable, aVar, this);
    }

    public String getName() {
        return this.name;
    }

    public Provider3<PointF, PointF> getPosition() {
        return this.position;
    }

    public com.airbnb.lottie.model.animatable.e getCornerRadius() {
        return this.cornerRadius;
    }

    public boolean isHidden() {
        return this.hidden;
    }
}
