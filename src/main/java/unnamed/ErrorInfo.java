package unnamed;

/**
 * A caught exception and the place ("dialog", "broadcast", ...) it was caught in, as ErrorReporter
 * reports it.
 */
public final class ErrorInfo {
    public final String scene;
    public final Throwable throwable;

    private ErrorInfo(String scene, Throwable throwable) {
        this.scene = scene;
        this.throwable = throwable;
    }

    public static ErrorInfo of(String scene, Throwable throwable) {
        return new ErrorInfo(scene, throwable);
    }
}
