/*
 * Keeps a list of elements and a cursor that steps through them in a loop; current() reads the
 * element under the cursor.
 */
package unnamed;

import android.support.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

public class CircularList<T> {
    @NonNull
    private final List<T> elements = new ArrayList<>();
    private int index;

    public void addElements(@NonNull List<T> list) {
        if (!list.isEmpty()) {
            this.elements.addAll(list);
            return;
        }
        throw new IllegalArgumentException("elements can not be empty");
    }

    public void next() {
        // The cursor wraps around: with 3 elements, index 2 becomes (2+1)%3 = 0. This needs at
        // least one element added, since the modulus is the size.
        this.index = (this.index + 1) % this.elements.size();
    }

    public int size() {
        return this.elements.size();
    }

    @NonNull
    public T current() {
        return this.elements.get(this.index);
    }

    public int getIndex() {
        return this.index;
    }
}
