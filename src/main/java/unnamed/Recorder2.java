package unnamed;

/**
 * A control that a label can forward its taps to (radio, checkbox, button): while it is recording,
 * a tap on its label reaches it as a frame.
 */
public interface Recorder2 {

    boolean isRecording();

    /** Takes a tap forwarded from a label; returns whether the control used it. */
    boolean onFrame(LabelTapEvent event);
}
