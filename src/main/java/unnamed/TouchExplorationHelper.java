package unnamed;

import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.view.accessibility.AccessibilityManager;

public final class TouchExplorationHelper {

	private TouchExplorationHelper() {
	}

	/**
	 * Listener interface.
	 *
	 */
	public interface TouchExplorationListener {

		/**
		 * Callback with new touch exploration state.
		 */
		void onTouchExplorationStateChanged(boolean isEnabled);
	}

	/**
	 * Adds a listener for observing the touch exploration state of the device.
	 *
	 * @return true if the listener was successfully added, false otherwise
	 */
	public static boolean addTouchExplorationListener(
			AccessibilityManager am, TouchExplorationListener listener) {
		// A null listener returns false without touching am; am itself must not be null.
		if (listener == null) {
			return false;
		}

		TouchExplorationListenerWrapper listenerWrapper = new TouchExplorationListenerWrapper(listener);
		return am.addTouchExplorationStateChangeListener(listenerWrapper);
	}

	/**
	 * Removes a listener for observing the touch exploration state of the device.
	 *
	 * @return true if the listener was successfully removed, false otherwise
	 */
	public static boolean removeTouchExplorationListener(
			AccessibilityManager am, TouchExplorationListener listener) {
		if (listener == null) {
			return false;
		}

		// A fresh wrapper can remove the registered one because wrappers are equal whenever their
		// wrapped listeners are equal.
		TouchExplorationListenerWrapper listenerWrapper = new TouchExplorationListenerWrapper(listener);
		return am.removeTouchExplorationStateChangeListener(listenerWrapper);
	}

	@RequiresApi(19)
	private static class TouchExplorationListenerWrapper implements AccessibilityManager.TouchExplorationStateChangeListener {
		final TouchExplorationListener listener;

		TouchExplorationListenerWrapper(@NonNull TouchExplorationListener listener) {
			this.listener = listener;
		}

		/**
		 * Equality and hashCode delegate to the wrapped listener. Keep them consistent, or
		 * removeTouchExplorationListener stops matching the wrapper added earlier.
		 */
		@Override
		public boolean equals(Object o) {
			if (this == o) {
				return true;
			}
			if (o == null || getClass() != o.getClass()) {
				return false;
			}

			TouchExplorationListenerWrapper that = (TouchExplorationListenerWrapper) o;
			return listener.equals(that.listener);
		}

		@Override
		public int hashCode() {
			return listener.hashCode();
		}

		@Override
		public void onTouchExplorationStateChanged(boolean enabled) {
			listener.onTouchExplorationStateChanged(enabled);
		}

	}
}
