package unnamed;

import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;

import com.meituan.android.paybase.utils.MTPayNeedToPersist;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * Saves the fields of a payment page marked @MTPayNeedToPersist into its saved-state bundle, and
 * puts them back when the page is recreated. Only the fields declared by the given class are
 * handled; each is stored under "class name.field name".
 */
public final class FragmentStateHelper {

    private static final String TAG = "FragmentStateHelper";

    private FragmentStateHelper() {
    }

    public static void saveState(Object target, Class<?> clazz, Bundle outState) {
        if (target == null || clazz == null || outState == null) {
            return;
        }
        for (Field field : clazz.getDeclaredFields()) {
            if (!persisted(field)) {
                continue;
            }
            try {
                field.setAccessible(true);
                Object value = field.get(target);
                String key = key(clazz, field);
                if (value == null) {
                    outState.remove(key);
                } else if (value instanceof Parcelable) {
                    outState.putParcelable(key, (Parcelable) value);
                } else if (value instanceof Serializable) {
                    // Boxed primitives, String and every Serializable object.
                    outState.putSerializable(key, (Serializable) value);
                } else {
                    Log.w(TAG, "cannot persist " + key + " of type " + value.getClass().getName());
                }
            } catch (IllegalAccessException e) {
                Log.w(TAG, "cannot read " + field.getName(), e);
            }
        }
    }

    public static void restoreState(Object target, Class<?> clazz, Bundle savedState) {
        if (target == null || clazz == null || savedState == null) {
            return;
        }
        for (Field field : clazz.getDeclaredFields()) {
            if (!persisted(field)) {
                continue;
            }
            String key = key(clazz, field);
            if (!savedState.containsKey(key)) {
                continue;
            }
            try {
                field.setAccessible(true);
                field.set(target, savedState.get(key));
            } catch (IllegalAccessException | IllegalArgumentException e) {
                Log.w(TAG, "cannot restore " + key, e);
            }
        }
    }

    private static boolean persisted(Field field) {
        int modifiers = field.getModifiers();
        return field.isAnnotationPresent(MTPayNeedToPersist.class)
                && !Modifier.isStatic(modifiers) && !Modifier.isFinal(modifiers);
    }

    private static String key(Class<?> clazz, Field field) {
        return clazz.getName() + "." + field.getName();
    }
}
