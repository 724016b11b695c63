package unnamed;

/**
 * Which server the card scanner's recognition requests go to: the online service, or the test
 * one that a debug build may pick.
 */
public final class ApiEnvironment {

    public static final int ONLINE = 0;
    public static final int TEST = 1;

    /**
     * The environment new recognition clients use.
     */
    public static volatile int current = ONLINE;

    private ApiEnvironment() {
    }
}
