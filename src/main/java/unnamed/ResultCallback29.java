/*
 * Callback interface taking a typed result through onResult and answering isFinished.
 */
package unnamed;

public interface ResultCallback29<T> {
	public void onResult(T t);

	boolean isFinished();
}
