/*
 * Abstract base whose subclasses return a fingerprint string from requestfingerPrint.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;

public abstract class FingerprintRequester {

    public static ChangeQuickRedirect changeQuickRedirect;

    public abstract String requestfingerPrint();
}
