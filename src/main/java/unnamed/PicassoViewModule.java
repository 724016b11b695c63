/*
 * Provides a Picasso-backed view for a list item and wires its imported Picasso input to a
 * JsBridgeHost. bind() creates the PicassoView and getView() returns it. refresh() attaches each
 * newly seen input to that view and registers a listener that turns incoming messages into method
 * calls on the host. The last attached input is kept in importedInput, so repeated refreshes with
 * the same input do nothing. picassoView stays null until bind() runs, so a refresh before bind
 * passes null along.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.dianping.picasso.PicassoView;
import com.dianping.picassomodule.objects.PicassoImportedInput;
import com.dianping.shield.dynamic.utils.DMConstant$SendMsgType;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Map;

import org.jetbrains.annotations.Nullable;
import org.json.JSONObject;

public class PicassoViewModule extends ViewProvider2 {
    public static ChangeQuickRedirect changeQuickRedirect;
    public PicassoView picassoView;
    public PicassoImportedInput importedInput;

    static {
        com.meituan.android.paladin.a.c(7709991123255984677L);
    }

    @Override
    public void refresh(Object obj, ItemView itemView) {
        Object[] objArr = {obj, itemView};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 13682469)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 13682469);
            return;
        }
        Map events = itemView.viewInfo.getEvents();
        // viewState must be a PicassoImportedWrapper; any other type makes this cast throw.
        PicassoImportedWrapper picassoImportedWrapper = (PicassoImportedWrapper) itemView.viewState;
        PicassoImportedInput picassoImportedInput = picassoImportedWrapper.importedInput;
        // A null input is ignored, and an input identical to the one already attached is neither
        // attached nor subscribed again.
        if (picassoImportedInput != null && picassoImportedInput != this.importedInput) {
            picassoImportedInput.g.B0(picassoImportedInput.g(), picassoImportedInput.d, this.picassoView);
            picassoImportedInput.k(new com.dianping.picassocontroller.vc.b.j() {
                @Override
                public void onReceiveMsg(JSONObject jSONObject) {
                    // Messages are dropped unless the obj given to refresh is a JsBridgeHost.
                    if (obj instanceof JsBridgeHost) {
                        int optInt = jSONObject.optInt("type");
                        if (optInt == DMConstant$SendMsgType.SendEvent.ordinal()) {
                            Map map = events;
                            // SendEvent maps the message tag through the item's events: tag
                            // "click" with events {"click": "onTap"} calls onTap with the
                            // message's data, while unknown or empty tags are ignored.
                            if (map != null && !TextUtils.isEmpty(jSONObject.optString("tag")) && !TextUtils.isEmpty((CharSequence) map.get(jSONObject.optString("tag")))) {
                                ((JsBridgeHost) obj).callMethod((String) map.get(jSONObject.optString("tag")), jSONObject.optJSONObject("data"));
                            }
                        } else if (optInt == DMConstant$SendMsgType.CallModuleMethod.ordinal() && !TextUtils.isEmpty(jSONObject.optString("methodName"))) {
                            ((JsBridgeHost) obj).callMethod(jSONObject.optString("methodName"), jSONObject.optJSONObject("data"));
                        }
                    }
                }
            });
            // Remembering the input here is what makes later refreshes with the same input skip
            // the block above.
            this.importedInput = picassoImportedInput;
        }
    }

    @Override
    public void bind(Object obj, Context context, @Nullable ItemView itemView) {
        Object[] objArr = {obj, context, itemView};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 5870152)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 5870152);
        } else {
            // A new view is created on every bind, so the previously created view is no longer
            // returned by getView().
            this.picassoView = new PicassoView(context);
        }
    }

    @Override
    public View getView() {
        return this.picassoView;
    }
}
