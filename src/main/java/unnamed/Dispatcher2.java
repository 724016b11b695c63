package unnamed;

/**
 * The stage the EH page component has reached for the page being opened: 1 while an EH module is
 * being built, 2 once the page was handed to the engine.
 */
public class Dispatcher2 {

    private static final Dispatcher2 INSTANCE = new Dispatcher2();

    private volatile int stage;

    public static Dispatcher2 getInstance() {
        return INSTANCE;
    }

    public void setStage(int stage) {
        this.stage = stage;
    }

    public int getStage() {
        return stage;
    }
}
