package unnamed;

/**
 * An event on a tunnel connection's channel, as handed to ConnectionListener3.onEvent. The
 * callers hand it on without reading it, so it carries nothing yet.
 */
public class ChannelEvent {
}
