/*
 * Lets a Callback2 be handed to anything that takes a Runnable. Each run() calls execute() once
 * inside a catch of Throwable and passes any error to Analytics.reportError, so the callback's
 * failures do not reach the thread or executor running it.
 */
package com.sankuai.eh.component.service.utils.thread;

import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.eh.component.service.tools.Analytics;

/**
 * Runs a callback and reports anything it throws instead of letting it propagate.
 */
public class SafeRunnable implements Runnable {
	
	public static ChangeQuickRedirect changeQuickRedirect;
	
	/**
	 * Assigned once in the constructor and not checked for null; a null callback makes execute()
	 * throw NullPointerException inside the try, and that is reported too.
	 */
	private Callback2 callback;

	static {
		b.a("");
	}
	
	public static interface Callback2 {
		
		public void execute();
	}
	
	public SafeRunnable(Callback2 callback) {
		if (PatchProxy.isSupport(new Object[]{callback}, this, changeQuickRedirect, false, "", 4611686018427387904L)) {
			PatchProxy.accessDispatch(new Object[]{callback}, this, changeQuickRedirect, false, "");
			return;
		}
		this.callback = callback;
	}

	@Override
	public final void run() {
        // When a patch is installed for this method, it takes over and the try block below is
        // skipped.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "");
            return;
        }

        try {
			callback.execute();
		} catch (Throwable t) {
			Analytics.reportError(t);
		}
	}

}
