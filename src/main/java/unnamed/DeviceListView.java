/*
 * Callbacks a device-list screen implements: show the list or an empty state, show a message, and
 * report success or failure for each request by request type and URL.
 */
package unnamed;

import com.meituan.ssologin.entity.response.DeviceListResponse;
import com.meituan.ssologin.retrofit.IBaseView;

import java.util.List;

public interface DeviceListView extends IBaseView {

    void showDeviceList(List<DeviceListResponse.DeviceInfo> deviceInfoList);

    void showEmpty();

    void onRequestSucceeded(int requestType, String url);

    void showMessage(String msg);

    void onRequestFailed(int requestType, String url);
}
