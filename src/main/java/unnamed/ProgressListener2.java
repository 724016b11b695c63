package unnamed;

/**
 * The host of a step-by-step flow (CustomerFindManagerActivity): a page asks it to go on to the
 * next step or back to the previous one. Neither call carries any state or result.
 */
public interface ProgressListener2 {

    void onNextStep();

    void onPreviousStep();
}
