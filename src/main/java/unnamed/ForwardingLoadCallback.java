/*
 * Wraps another load callback and forwards each success or failure to it when it is non-null. When
 * timing has been switched on through setTiming, the matching timed hook runs first with the
 * stored start time. Subclasses override those hooks, which are empty here.
 */
package unnamed;

import android.support.annotation.Nullable;

import com.meituan.android.mercury.msc.adaptor.core.MSCLoadExeption;
import com.meituan.met.mercury.load.core.DDResource;

public abstract class ForwardingLoadCallback implements MscLoadCallback {

	public MscLoadCallback delegate;

	public ForwardingLoadCallback(MscLoadCallback delegate) {
		this.delegate = delegate;
	}

	public boolean timingEnabled;
	public long startTime;

	/**
	 * Must be called before the result arrives. Otherwise the hooks are skipped or get a start
	 * time of 0.
	 */
	public void setTiming(boolean timingEnabled, long startTime) {
		this.timingEnabled = timingEnabled;
		this.startTime = startTime;
	}

	@Override
	public void onSuccess(@Nullable DDResource resource) {
		if (timingEnabled) {
			// The hook runs before the delegate is notified, so the measurement excludes the
			// delegate's own work.
			onSuccessTimed(resource, startTime);
		}
		if (delegate != null) {
			delegate.onSuccess(resource);
		}
	}

	public void onSuccessTimed(@Nullable DDResource resource,
	                           long startTime) {
	}

	@Override
	public void onFailure(MSCLoadExeption exception) {
		if (timingEnabled) {
			onErrorTimed(exception, startTime);
		}
		if (delegate != null) {
			delegate.onFailure(exception);
		}
	}

	public void onErrorTimed(MSCLoadExeption exception,
	                         long startTime) {
	}

}
