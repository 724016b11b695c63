/*
 * Packs the shop and user identity from a view's presenter into a JSON object of the form
 * {"imBaseInfo": {...}}. The shop is the self side and the user is the peer side.
 */
package unnamed;

import android.support.annotation.NonNull;

import com.dianping.parrot.kit.mvp.IView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONException;
import org.json.JSONObject;

public class ImBaseInfoBuilder {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-3851524716716152035L);
    }

    @NonNull
    public static JSONObject buildImBaseInfo(IView iView) {
        Object[] objArr = {iView};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 5507105)) {
            return (JSONObject) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 5507105);
        }
        // Never returns null. If any put throws JSONException, the outer object comes back empty,
        // because the inner object is attached only after all six fields succeed.
        JSONObject extraJsonObject = new JSONObject();
        try {
            JSONObject innerInfo = new JSONObject();
            // Presenter values go in as returned; JSONObject.put with a null value removes that
            // key instead of storing it.
            innerInfo.put("selfId", iView.getPresenter().getShopId());
            innerInfo.put("peerId", iView.getPresenter().getUserId());
            innerInfo.put("selfAvatar", iView.getPresenter().getShopLogo());
            innerInfo.put("peerAvatar", iView.getPresenter().getUserLogo());
            innerInfo.put("selfName", iView.getPresenter().getShopName());
            innerInfo.put("peerName", iView.getPresenter().getUserName());
            extraJsonObject.put("imBaseInfo", innerInfo);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return extraJsonObject;
    }
}
