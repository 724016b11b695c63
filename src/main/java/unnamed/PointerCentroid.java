package unnamed;

import android.view.MotionEvent;

/**
 * Screen-space positions of touch pointers. During ACTION_POINTER_UP the pointer being lifted is
 * left out.
 */
public class PointerCentroid {

    public static float getCentroidX(MotionEvent event, boolean segregated) {
        // Find X offset by raw location
        final float xOffset = event.getRawX() - event.getX();
        // Pointer that is going up is ignored
        final int ignorePointer = event.getActionMasked() == MotionEvent.ACTION_POINTER_UP ? event.getActionIndex() : -1;

        float sumPositionX = 0;
        float pointerCount = 0;

        if (segregated) {   // Average of all remaining pointers
            final int nPointers = event.getPointerCount();
            for (int i = 0; i < nPointers; i++) {
                if (i != ignorePointer) {   // Don't add last coords on the ACTION_POINTER_UP event!
                    sumPositionX += event.getX(i) + xOffset;
                    pointerCount += 1;
                }
            }

            // Example: pointers at x 100 and 300 with offset 0 give 200. On ACTION_POINTER_UP of
            // the second, the result is 100.
            return sumPositionX / pointerCount;
        } else {    // Position of the last remaining pointer
            final int nPointers = event.getPointerCount() - 1;
            // If the lifted pointer is the last index, the one before it is read: with 3 pointers
            // and index 2 lifting, index 1 is used.
            if (nPointers == ignorePointer)    // Don't add last coords on the ACTION_POINTER_UP event!
                return event.getX(nPointers - 1) + xOffset;

            return event.getX(nPointers) + xOffset;
        }
    }

    /**
     * Same rules as getCentroidX, applied to Y with the raw Y offset.
     */
    public static float getCentroidY(MotionEvent event, boolean segregated) {
        // Find Y offset by raw location
        final float yOffset = event.getRawY() - event.getY();
        // Pointer that is going up is ignored
        final int ignorePointer = event.getActionMasked() == MotionEvent.ACTION_POINTER_UP ? event.getActionIndex() : -1;

        float sumPositionY = 0;
        float pointerCount = 0;

        if (segregated) {   // Average of all remaining pointers
            final int nPointers = event.getPointerCount();
            for (int i = 0; i < nPointers; i++) {
                if (i != ignorePointer) {   // Don't add last coords on the ACTION_POINTER_UP event!
                    sumPositionY += event.getY(i) + yOffset;
                    pointerCount += 1;
                }
            }

            return sumPositionY / pointerCount;
        } else {    // Position of the last remaining pointer
            final int nPointers = event.getPointerCount() - 1;
            if (nPointers == ignorePointer)    // Don't add last coords on the ACTION_POINTER_UP event!
                return event.getY(nPointers - 1) + yOffset;

            return event.getY(nPointers) + yOffset;
        }
    }


}
