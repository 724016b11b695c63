package unnamed;

/**
 * An event of a response, as EventCallback2 is told it.
 */
public class ResponseEvent {
}
