/*
 * A final FlatTable subclass that adds only a static redirect field and a static initializer.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;

public final class RobustPatchedBase extends FlatTable{public static ChangeQuickRedirect changeQuickRedirect;static{com.meituan.android.paladin.a.c(2324512715411916361L);}
}
