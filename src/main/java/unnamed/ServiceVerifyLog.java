/*
 * Single shared logger instance tagged "ServiceVerifyKit", built on AppGallery's LogAdaptor.
 */
package unnamed;

import com.huawei.appgallery.log.LogAdaptor;

public class ServiceVerifyLog extends LogAdaptor {
    public static final ServiceVerifyLog INSTANCE = new ServiceVerifyLog();

    private ServiceVerifyLog() {
        super("ServiceVerifyKit", 1);
    }
}
