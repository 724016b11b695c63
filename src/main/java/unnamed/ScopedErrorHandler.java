package unnamed;

/**
 * A slot of SingletonRegistry a host may fill with its own subclass; the screens ask it nothing
 * yet, so it carries no hooks of its own.
 */
public class ScopedErrorHandler {
}
