package unnamed;

/**
 * The errors a web page reports for the white-screen record: a page load failure with its error
 * code, and a JavaScript error with its message.
 */
public final class PageErrors {
    private PageErrors() {
    }

    public static class PageLoadErrorInfo {
        private final int errorCode;

        public PageLoadErrorInfo(int errorCode) {
            this.errorCode = errorCode;
        }

        public int getErrorCode() {
            return errorCode;
        }
    }

    public static class JsErrorInfo {
        private final String message;

        public JsErrorInfo(String message) {
            this.message = message;
        }

        public String getMessage() {
            return message;
        }
    }
}
