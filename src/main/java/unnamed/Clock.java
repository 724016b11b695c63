package unnamed;

/**
 * A source of the current time in milliseconds (ClockProvider hands out the one in use).
 */
public interface Clock {
    long getTime();
}
