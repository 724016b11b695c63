/*
 * Adapts an IRuntimeDelegate into a Supplier whose get() asks the delegate for its CSS file on
 * every call, caching nothing.
 */
package unnamed;

import com.meituan.msc.jse.bridge.IRuntimeDelegate;

final class CssFileProvider implements Supplier {
	private final IRuntimeDelegate delegate;

	private CssFileProvider(IRuntimeDelegate delegate) {
		this.delegate = delegate;
	}

	public static Supplier of(IRuntimeDelegate delegate) {
		return new CssFileProvider(delegate);
	}

	@Override
	public Object get() {
		return delegate.getCssFile();
	}
}
