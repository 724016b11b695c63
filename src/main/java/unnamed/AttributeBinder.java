/*
 * Lets a view type apply attribute values read from a TypedArray.
 */
package unnamed;

import android.content.res.TypedArray;
import android.view.View;

public interface AttributeBinder<T extends View> {
    void applyAttributes(TypedArray typedArray);
}
