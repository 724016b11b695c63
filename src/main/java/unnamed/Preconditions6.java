/*
 * Static argument checks that throw at once: NullPointerException for null values and
 * IllegalArgumentException for a false condition. The checkNotNull forms return their argument, so
 * they can wrap a value inside an expression or assignment.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Objects;

public final class Preconditions6 {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Checks the elements in order and throws on the first null; an empty call passes, and a null
     * array makes the loop itself throw NullPointerException.
     */
    public static void requireAllNonNull(Object... obj) {
        if(PatchProxy.isSupport(new Object[]{obj}, null, changeQuickRedirect, 3965256)) {
            PatchProxy.accessDispatch(new Object[]{obj}, null, changeQuickRedirect, 3965256);
        } else {

            for(Object object: obj) {
                Objects.requireNonNull(object);
            }
        }
    }

    /**
     * errorMessage becomes the exception message and is used only when expression is false.
     */
    public static void checkArgument(boolean expression, String errorMessage) {
        if(PatchProxy.isSupport(new Object[]{Byte.valueOf((byte) (expression ? 1 : 0)), errorMessage}, null, changeQuickRedirect, 3638409)) {
            PatchProxy.accessDispatch(new Object[]{Byte.valueOf((byte) (expression ? 1 : 0)), errorMessage}, null, changeQuickRedirect, 3638409);
        } else {
            if (!expression) {
                throw new IllegalArgumentException(errorMessage);
            }
        }
    }

    public static <T> T checkNotNull(T obj) {
        if(PatchProxy.isSupport(new Object[]{obj}, null, changeQuickRedirect, 5962704)) {
            return (T)PatchProxy.accessDispatch(new Object[]{obj}, null, changeQuickRedirect, 5962704);
        } else {
            return Objects.requireNonNull(obj);
        }
    }

    /**
     * Like checkNotNull, but the thrown exception carries message.
     */
    public static <T> T checkNotNullWithMessage(T obj, String message) {
        if(PatchProxy.isSupport(new Object[]{obj, message}, null, changeQuickRedirect, 14210320)) {
            return (T)PatchProxy.accessDispatch(new Object[]{obj, message}, null, changeQuickRedirect, 14210320);
        } else {
            return Objects.requireNonNull(obj, message);
        }
    }

    static {
        com.meituan.android.paladin.a.c(4441139669928149930L);
    }
}
