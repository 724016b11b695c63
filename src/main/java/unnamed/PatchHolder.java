/*
 * Abstract base whose only member is a static patch redirect field.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;

public abstract class PatchHolder {
    public static ChangeQuickRedirect changeQuickRedirect;

}
