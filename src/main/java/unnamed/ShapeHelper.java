package unnamed;

import android.support.design.internal.Experimental;

@Experimental("The shapes API is currently experimental and subject to change")
public class ShapeHelper {

	/**
	 * Draws a straight edge along y = 0 to toX. toY does not affect the path.
	 */
	public void draw(float toX, float toY, PathBuilder shadowPath) {
		shadowPath.lineTo(toX, 0);
	}
}
