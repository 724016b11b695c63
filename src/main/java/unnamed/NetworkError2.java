package unnamed;

/**
 * A client-side error of a storage (MSS) request: exceptionType says what went wrong (0 the
 * network or I/O, 1 a bad request), reasonType which check failed (101 bucket name, 102 object
 * name or missing file, ...), with the exception behind it if any.
 */
public class NetworkError2 extends Exception {

    public static final int TYPE_NETWORK = 0;
    public static final int TYPE_CLIENT = 1;

    public final int exceptionType;
    public final int reasonType;
    /** How many times the request was retried before this error. */
    public int retryTime;

    public NetworkError2(String message) {
        super(message);
        this.exceptionType = TYPE_CLIENT;
        this.reasonType = 0;
    }

    public NetworkError2(int exceptionType, Throwable cause) {
        this(exceptionType, 0, cause);
    }

    public NetworkError2(int exceptionType, int reasonType) {
        this(exceptionType, reasonType, null);
    }

    public NetworkError2(int exceptionType, int reasonType, Throwable cause) {
        super(cause == null ? "error " + exceptionType + "/" + reasonType : cause.getMessage(), cause);
        this.exceptionType = exceptionType;
        this.reasonType = reasonType;
    }

    public int getExceptionType() {
        return exceptionType;
    }

    public int getReasonType() {
        return reasonType;
    }

    /** The reason code: reasonType. */
    public int getCode() {
        return reasonType;
    }

    public int getErrorCode() {
        return reasonType;
    }

    /** What went wrong, in words: the message of the exception behind it, or the type and reason. */
    public String getDetail() {
        return getMessage();
    }

    public int getRetryTime() {
        return retryTime;
    }

    @Override
    public String toString() {
        return "NetworkError2{exceptionType=" + exceptionType + ", reasonType=" + reasonType + ", message="
                + getMessage() + "}";
    }
}
