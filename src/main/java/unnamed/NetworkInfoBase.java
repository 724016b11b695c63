package unnamed;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * Subclasses must supply the code, host, protocol and version getters.
 */
public abstract class NetworkInfoBase extends AppConfig {
    public static ChangeQuickRedirect changeQuickRedirect;

    public abstract int getCode();

    public abstract String getHost();

    public abstract String getProtocol();

    public abstract String getVersion();
}
