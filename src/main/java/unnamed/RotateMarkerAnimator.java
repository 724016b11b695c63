/*
 * Animates a map marker's rotation from a RotateAnimation's start angle to its end angle, pinning
 * the marker's anchor to the animation's pivot on every frame.
 */
package unnamed;

import android.animation.ValueAnimator;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.mapsdk.maps.interfaces.IMarker;
import com.sankuai.meituan.mapsdk.maps.model.animation.Animation;
import com.sankuai.meituan.mapsdk.maps.model.animation.RotateAnimation;

public class RotateMarkerAnimator extends MarkerAnimator {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(7786730618918776232L);
    }

    /**
     * Both angles are negated before animating, e.g. a rotation from 30 to 90 degrees runs values
     * from -30 to -90. The animation must be a RotateAnimation; any other type fails the cast
     * here.
     */
    public RotateMarkerAnimator(IMarker marker, Animation animation) {
        super(marker, animation);
        Object[] objArr = {marker, animation};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 16774214)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 16774214);
            return;
        }
        float fromdegree = 0.0f - ((RotateAnimation) animation).getFromdegree();
        float todegree = 0.0f - ((RotateAnimation) animation).getTodegree();
        setObjectValues(fromdegree, todegree);
    }

    /**
     * Sets the anchor before the rotation on each frame so the marker turns about the pivot; the
     * animated value is read as a Float because the animator was given float values.
     */
    @Override
    public void onValueUpdate(ValueAnimator valueAnimator) {
        Object[] objArr = {valueAnimator};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 16540731)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 16540731);
            return;
        }
        this.marker.setAnchor(((RotateAnimation) this.animation).getPivotx(), ((RotateAnimation) this.animation).getPivoty());
        this.marker.setRotation(((Float) valueAnimator.getAnimatedValue()).floatValue());
    }
}
