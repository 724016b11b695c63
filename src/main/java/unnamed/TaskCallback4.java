package unnamed;

/**
 * The host of a step-by-step flow (find or reset a password): a page asks it to show the next step,
 * or to finish the flow once the last step is done.
 */
public interface TaskCallback4 {
  void onFinish();
  void onNextStep();
}
