package unnamed;

/** Runs the given runnable with the given options. */
public interface TaskDispatcher4 {
  /**
   * Whether run executes synchronously is up to the implementation.
   */
  void execute(ImmutableOptions immediate, Runnable run);
}
