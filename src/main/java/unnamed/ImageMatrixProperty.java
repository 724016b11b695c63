/*
 * Exposes an ImageView's image matrix as a Property, copying it into one reused Matrix on read and
 * writing values straight back to the view.
 */
package unnamed;

import android.graphics.Matrix;
import android.util.Property;
import android.widget.ImageView;

public class ImageMatrixProperty extends Property<ImageView, Matrix> {
    private final Matrix matrix = new Matrix();

    public ImageMatrixProperty() {
        super(Matrix.class, "imageMatrixProperty");
    }

    @Override
    public Matrix get(ImageView object) {
        // Each get overwrites and returns this same instance, so a caller holding an earlier
        // result sees it change.
        this.matrix.set(object.getImageMatrix());
        return this.matrix;
    }

    @Override
    public void set(ImageView object, Matrix value) {
        object.setImageMatrix(value);
    }
}
