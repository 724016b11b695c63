/*
 * Declares two Observable calls keyed by a client id: one emits a wrapped device list, and the
 * other deletes a single device by id and emits the wrapped result.
 */
package unnamed;

import com.meituan.ssologin.entity.response.DeleteDeviceResponse;
import com.meituan.ssologin.entity.response.DeviceBaseResponse;
import com.meituan.ssologin.entity.response.DeviceListResponse;

public interface DeviceApi {

    io.reactivex.Observable<DeviceBaseResponse<DeviceListResponse>> listDevices(final String clientId);

    io.reactivex.Observable<DeviceBaseResponse<DeleteDeviceResponse>> deleteDevice(final String clientId, final String deviceId);
}
