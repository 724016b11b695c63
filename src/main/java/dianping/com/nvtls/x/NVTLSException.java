package dianping.com.nvtls.x;

/**
 * A failure of the NVTLS body encryption, with the status code it is reported under.
 */
public class NVTLSException extends Exception {

    public final int errorCode;

    public NVTLSException(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public NVTLSException(String message, int errorCode, Throwable cause) {
        super(message, cause);
        this.errorCode = errorCode;
    }
}
