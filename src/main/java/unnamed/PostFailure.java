/*
 * Value object holding four final public fields: an EventBus, a Throwable, an event and a
 * subscriber. The constructor stores them as given, with no null checks.
 */
package unnamed;

public final class PostFailure {
  public final org.greenrobot.eventbus.EventBus eventBus;
  public final Throwable throwable;
  public final Object event;
  public final Object subscriber;

  public PostFailure(
      org.greenrobot.eventbus.EventBus eventBus,
      Throwable throwable,
      Object event,
      Object subscriber) {
    this.eventBus = eventBus;
    this.throwable = throwable;
    this.event = event;
    this.subscriber = subscriber;
  }
}
