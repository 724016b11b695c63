/*
 * Contract that supplies an ApiPortal through getApiPortal and can be asked to refresh.
 */
package unnamed;

import com.meituan.msi.ApiPortal;

public interface ApiPortalProvider {

    ApiPortal getApiPortal();

    void refresh();
}
