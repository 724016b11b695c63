package unnamed;

/**
 * Completion callback. Exactly one of onFinish or onError is expected, and neither carries data.
 */
public interface TaskCallback4 {
  void onFinish();

  void onError();
}
