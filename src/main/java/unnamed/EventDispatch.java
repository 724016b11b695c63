/*
 * Immutable pair that keeps an EventBus and an event object together in final fields.
 */
package unnamed;

public final class EventDispatch {
  public final org.greenrobot.eventbus.EventBus eventBus;
  public final Object event;

  public EventDispatch(org.greenrobot.eventbus.EventBus eventBus, Object event) {
    this.eventBus = eventBus;
    this.event = event;
  }
}
