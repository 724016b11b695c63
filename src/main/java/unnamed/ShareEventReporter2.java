/*
 * Publishes a share-panel button click as a JSON notification through PublishCenter, carrying the
 * panel type and button name. Any exception raised while building or publishing the event is
 * swallowed, so callers never see a reporting failure.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.titans.protocol.utils.PublishCenter;

import org.json.JSONObject;

public class ShareEventReporter2 {

    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-1396045837426268896L);
    }

    public static void reportShareClick(String panelType, String buttonName){
        Object[] objArr = {panelType, buttonName};
        ChangeQuickRedirect chgQuickRtch = changeQuickRedirect;
        // When PatchProxy reports support for this method index, the call goes to accessDispatch
        // and the default publish below is skipped entirely.
        if (PatchProxy.isSupport(objArr, null, chgQuickRtch, 2800263)) {
            PatchProxy.accessDispatch(objArr, null, chgQuickRtch, 2800263);
        }else{
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("panelType", panelType);
                jsonObject.put("buttonName", buttonName);
                PublishCenter.getInstance().publish("com.meituan.notification.share.click",jsonObject);
            } catch (Exception e) {
            }
        }
    }
}
