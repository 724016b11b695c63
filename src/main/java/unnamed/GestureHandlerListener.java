/*
 * Four boolean callbacks, each given two handlers, that decide whether the first is cancelled by,
 * runs together with, requires the failure of, or waits for the failure of the second.
 */
package unnamed;

public interface GestureHandlerListener {
    boolean shouldBeCancelledBy(com.swmansion.gesturehandler.a handler, com.swmansion.gesturehandler.a otherHandler);

    boolean shouldRecognizeSimultaneously(com.swmansion.gesturehandler.a handler, com.swmansion.gesturehandler.a otherHandler);

    boolean shouldRequireFailureOf(com.swmansion.gesturehandler.a handler, com.swmansion.gesturehandler.a otherHandler);

    boolean shouldWaitForFailureOf(com.swmansion.gesturehandler.a handler, com.swmansion.gesturehandler.a otherHandler);
}
