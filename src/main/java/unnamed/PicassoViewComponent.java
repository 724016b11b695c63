/*
 * Hosts a PicassoView for an item and routes its events to a JS bridge host. bind creates the
 * view, so it must run before refresh, which uses this.view. refresh installs an observer that
 * maps notification names to host methods through the item's event map. When the item carries a
 * different input object than last time, refresh also paints it and installs a listener that
 * forwards SendEvent and CallModuleMethod messages to the host. vcInput remembers the last painted
 * input.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.dianping.picasso.PicassoNotificationCenter;
import com.dianping.picasso.PicassoView;
import com.dianping.picassocontroller.vc.PicassoController;
import com.dianping.picassocontroller.vc.PicassoVCInput;
import com.dianping.shield.dynamic.utils.DMConstant$SendMsgType;
import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Map;

import org.jetbrains.annotations.Nullable;
import org.json.JSONObject;

public class PicassoViewComponent extends ViewProvider2 {
    public static ChangeQuickRedirect changeQuickRedirect;
    public PicassoVCInput vcInput;
    public PicassoView view;

    static {
        Paladin.record(-4718742917572029297L);
    }

    @Override
    public void refresh(Object host, ItemView itemView) {
        Object[] objArr = {host, itemView};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 1692581)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 1692581);
            return;
        }
        // Both listeners capture this map; when it is null no observer is set, and the message
        // listener then forwards only module method calls.
        final Map<String, String> events = itemView.viewInfo.getEvents();
        if (events != null) {
            this.view.setObserver(new PicassoNotificationCenter.NotificationListener() {
                @Override
                public void notificationName(int i, String s, String s1, String s2) {
                    // The third string is the event key and the fourth is parsed as the JSON
                    // payload; a host that is not a JsBridgeHost, or a key with no mapped method,
                    // is ignored.
                    if ((host instanceof JsBridgeHost) && !TextUtils.isEmpty((CharSequence) events.get(s1))) {
                        ((JsBridgeHost) host).callMethod((String) events.get(s1), DeviceUtils4.parseJson(s2));
                    }
                }
            });
        }
        // The cast requires the view state to be a PicassoVcSizeProvider, or a ClassCastException
        // is thrown.
        final PicassoVCInput input = ((PicassoVcSizeProvider) itemView.viewState).input;
        // Compared by identity, so the same input object is not painted twice, while a different
        // object with equal content is painted again.
        if (input != null && this.vcInput != input) {
            this.view.paintPicassoInput(input);
            input.setListener(new PicassoController.LoadListener() {
                @Override
                public void onReceiveMsg(JSONObject msg) {
                    String methodName;
                    if (host instanceof JsBridgeHost) {
                        int type = msg.optInt("type");
                        // optInt gives 0 when type is missing, which matches whichever constant
                        // has ordinal 0.
                        if (type == DMConstant$SendMsgType.SendEvent.ordinal()) {
                            // The message tag is mapped through events to a host method, which
                            // receives the data object; an empty or unmapped tag is dropped.
                            if (events != null && !TextUtils.isEmpty(msg.optString("tag")) && !TextUtils.isEmpty((CharSequence) events.get(msg.optString("tag")))) {
                                ((JsBridgeHost) host).callMethod((String) events.get(msg.optString("tag")), msg.optJSONObject("data"));
                            }
                        } else if (type == DMConstant$SendMsgType.CallModuleMethod.ordinal() && !TextUtils.isEmpty(methodName = msg.optString("methodName"))) {
                            ((JsBridgeHost) host).callMethod(methodName, msg.optJSONObject("data"));
                        }
                    }
                }
            });
            // Set only after painting and listener setup, so a null input leaves the previous
            // value in place.
            this.vcInput = input;
        }
    }

    @Override
    public void bind(Object host, Context context, @Nullable ItemView itemView) {
        Object[] objArr = {host, context, itemView};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 11957399)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 11957399);
            return;
        }
        // Each call replaces the view; getView returns null until bind has run.
        this.view = new PicassoView(context);
    }

    @Override
    public View getView() {
        return this.view;
    }
}
