/*
 * Wraps a Callback3 as a Transformer2 whose apply casts its input to TaskResult and passes both to
 * ObservableOps.mapTaskResult.
 */
package unnamed;

final class ArgBindingFunction implements Transformer2 {
  private final Callback3 scope;

  private ArgBindingFunction(Callback3 scope) {
    this.scope = scope;
  }

  public static Transformer2 create(Callback3 scope) {
    return new ArgBindingFunction(scope);
  }

  @Override
  public Object apply(Object result) {
    return ObservableOps.mapTaskResult(scope, (TaskResult) result);
  }
}
