/*
 * Extends the given shape path with a line to (toX, 0), ignoring toY entirely.
 */
package unnamed;

import android.support.design.internal.Experimental;
import android.support.design.shape.ShapePath;

@Experimental("The shapes API is currently experimental and subject to change")
public class ShapeHelper {

	public void draw(float toX, float toY, ShapePath shadowPath) {
		shadowPath.lineTo(toX, 0);
	}
}
