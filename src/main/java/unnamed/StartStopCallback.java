/*
 * Callback that is notified when something starts and again when it stops.
 */
package unnamed;

public interface StartStopCallback {
	void onStart();

	void onStop();
}
