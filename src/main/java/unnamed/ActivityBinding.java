package unnamed;

/**
 * The binding of an activity event listener to the activity it follows (see
 * ActivityEventListener2.onBind).
 */
public interface ActivityBinding {
}
