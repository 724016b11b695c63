/*
 * Implements DeviceApi over the IAM API client that getIamApi returns. Both methods turn an SSO id
 * into a single name=value string with a fixed key, pass it to that client and return the client's
 * Observable unchanged. deleteDevice also passes the device UUID.
 */
package unnamed;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.ssologin.entity.response.DeleteDeviceResponse;
import com.meituan.ssologin.entity.response.DeviceBaseResponse;
import com.meituan.ssologin.entity.response.DeviceListResponse;

public class SsoDeviceService extends BaseRepository implements DeviceApi {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.register(3093200507209280616L);
    }

    @Override
    public io.reactivex.Observable<DeviceBaseResponse<DeviceListResponse>> listDevices(String ssoId) {
        Object[] objArr = {ssoId};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 2130300)) {
            return (io.reactivex.Observable) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 2130300);
        }
        // The id is appended after the fixed key and "=", so an id "abc" becomes that key followed
        // by "=abc"; a null id becomes the text "null".
        return getIamApi().queryDevices("com.sankuai.it.iam.iamdc_ssoid=" + ssoId);
    }

    @Override
    public io.reactivex.Observable<DeviceBaseResponse<DeleteDeviceResponse>> deleteDevice(String ssoId, String deviceUuid) {
        Object[] objArr = {ssoId, deviceUuid};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 16414496)) {
            return (io.reactivex.Observable) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 16414496);
        }
        // The same prefixed value as listDevices; the device UUID is passed on as its own
        // argument, untouched.
        return getIamApi().deleteDevice("com.sankuai.it.iam.iamdc_ssoid=" + ssoId, deviceUuid);
    }
}
