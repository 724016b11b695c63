/*
 * Gives subclasses a toString that returns the runtime class's simple name, so an instance of a
 * subclass named Foo prints as Foo unless PatchProxy dispatches the call.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public abstract class SimpleNameBase {
	public static ChangeQuickRedirect changeQuickRedirect;

	@Override
	public String toString() {
		final ChangeQuickRedirect changeQuickRedirect = SimpleNameBase.changeQuickRedirect;
		return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 16646146)
				? ((String)PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 16646146))
				: this.getClass().getSimpleName();
	}
}
