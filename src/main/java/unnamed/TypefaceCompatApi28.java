/*
 * Typeface helper for API 28 that finds Typeface.createFromFamiliesWithDefault by reflection and
 * calls it. The method takes a font family array, a String and two ints.
 */
package unnamed;

import android.graphics.Typeface;
import android.support.annotation.RequiresApi;
import android.support.annotation.RestrictTo;

import java.lang.reflect.Array;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

@RequiresApi(28)
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class TypefaceCompatApi28 extends android.support.v4.graphics.TypefaceCompatApi26Impl {
    @Override
    protected Method obtainCreateFromFamiliesWithDefaultMethod(Class fontFamily)
            throws NoSuchMethodException {
        // The parameter type is the array class of fontFamily, known only at run time, so it is
        // taken from a one-element array instance. setAccessible permits the call even if the
        // method is not public.
        Method m = Typeface.class.getDeclaredMethod("createFromFamiliesWithDefault",
                Array.newInstance(fontFamily, 1).getClass(), String.class, int.class, int.class);
        m.setAccessible(true);
        return m;
    }

    @Override
    protected Typeface createFromFamiliesWithDefault(Object family) {
        try {
            // Wraps the single family in an array of the run-time font family class, then invokes
            // the static method with a null receiver, sans-serif as the String and -1 for both
            // ints.
            Object familyArray = Array.newInstance(mFontFamily, 1);
            Array.set(familyArray, 0, family);
            return (Typeface) mCreateFromFamiliesWithDefault.invoke(null, familyArray, "sans-serif",
                    -1, -1);
        } catch (IllegalAccessException | InvocationTargetException e) {
            // Reflection failures are rethrown unchecked, so callers get a RuntimeException rather
            // than null.
            throw new RuntimeException(e);
        }
    }
}
