/*
 * Runnable subtype with no added methods; implementers only supply run.
 */
package unnamed;

public interface RunnableTask extends Runnable {
}
