/*
 * Keeps a private HashMap from string keys to Integer counts; RestrictTo limits use of the class
 * to its library group.
 */
package unnamed;

import android.support.annotation.RestrictTo;

import com.meituan.android.paladin.Paladin;

import java.util.HashMap;
import java.util.Map;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class ParamCounterMap {
    static {
        Paladin.register(-7568875309118252165L);
    }

    private Map<String, Integer> paramCounts = new HashMap<>();
}
