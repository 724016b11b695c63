/*
 * Holds a request outcome: a status code, a message, and an optional MssError with error detail
 * fields. The error's toString prints those fields in one line.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class MssResult {
    public static ChangeQuickRedirect changeQuickRedirect;
    public int statusCode;
    public String message;
    public MssError error;

    static {
        com.meituan.android.paladin.a.c(2839629691779419072L);
    }

    public MssResult() {
    }

    /**
     * The error stays null until setError is called.
     */
    public MssResult(int statusCode, String message) {
        if (PatchProxy.isSupport(new Object[]{Integer.valueOf(statusCode), message}, this, changeQuickRedirect, 13040045)) {
            PatchProxy.accessDispatch(new Object[]{Integer.valueOf(statusCode), message}, this, changeQuickRedirect, 13040045);
        } else {
            this.statusCode = statusCode;
            this.message = message;
        }
    }

    public int getStatusCode() {
        return this.statusCode;
    }

    public String getMessage() {
        return this.message;
    }

    public boolean isSuccessful() {
        // Integer division keeps only the hundreds digit: 200 and 299 give 2 and succeed, while
        // 304 gives 3 and 199 gives 1 and both fail. The no-arg constructor leaves the code at 0,
        // so that result is never successful.
        return this.statusCode / 100 == 2;
    }

    public void setError(MssError mssError) {
        // isSuccessful ignores this field, so a 2xx result with an error set still reports
        // success.
        this.error = mssError;
    }

    public static class MssError {
        public static ChangeQuickRedirect changeQuickRedirect;
        public String code;
        public String errorMessage;
        public String requestId;
        public String hostId;
        public String resource;
        public String key;
        public String statusMessage;

        public MssError() {
        }

        @Override
        public String toString() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 16596278)) {
                return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 16596278);
            }
            // Null fields print as the text null inside the quotes. errorMessage is printed under
            // the label message.
            return "MSSError{code='" + this.code + "', message='" + this.errorMessage + "', resource='" + this.resource + "', requestId='" + this.requestId + "', hostId='" + this.hostId + "', key='" + this.key + "', statusMessage='" + this.statusMessage + "'}";
        }
    }
}
