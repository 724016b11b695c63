package unnamed;

import android.graphics.Typeface;
import android.support.annotation.RequiresApi;
import android.support.annotation.RestrictTo;

import java.lang.reflect.Array;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

@RequiresApi(28)
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class TypefaceCompatApi28 extends android.support.v4.graphics.e {
    @Override
    protected Method s(Class fontFamily)
            throws NoSuchMethodException {
        // Finds Typeface's declared createFromFamiliesWithDefault taking a fontFamily array, a
        // String and two ints; setAccessible allows the reflective call.
        Method m = Typeface.class.getDeclaredMethod("createFromFamiliesWithDefault",
                Array.newInstance(fontFamily, 1).getClass(), String.class, int.class, int.class);
        m.setAccessible(true);
        return m;
    }

    @Override
    protected Typeface l(Object family) {
        try {
            Object familyArray = Array.newInstance(a_4, 1);
            Array.set(familyArray, 0, family);
            // Static method, so the receiver is null; reflection failures are rethrown unchecked.
            return (Typeface) g.invoke(null, familyArray, "sans-serif",
                    -1, -1);
        } catch (IllegalAccessException | InvocationTargetException e) {
            throw new RuntimeException(e);
        }
    }
}
