/*
 * Builds an outgoing chat message whose body is rendered from a script-driven view, and sends it
 * once that view's input has been computed. sendPicassoMessage fills the message from the given
 * JSON and creates a PicassoVCInput, which it registers in the shared pendingInputs list. It then
 * computes that input asynchronously, and in onNext attaches the result and hands the message to
 * the view's presenter. clearPending destroys and drops every input registered so far.
 */
package unnamed;

import android.content.Context;

import com.dianping.communication.plugins.picasso.PicassoMessage;
import com.dianping.parrot.kit.commons.interfaces.IMsgType;
import com.dianping.parrot.kit.generate.MessageTypeGenerate;
import com.dianping.parrot.kit.mvp.IView;
import com.dianping.parrot.kit.utils.PicassoJsHelper;
import com.dianping.picasso.rx.PicassoSubscriber;
import com.dianping.picassocontroller.vc.PicassoVCInput;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Iterator;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;

public class PicassoMessageSender {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The list is static and copy-on-write, so clearPending can iterate it while other sends
     * append to it; entries stay until clearPending runs, even after their message has been sent.
     */
    public static CopyOnWriteArrayList<PicassoVCInput> pendingInputs;

    static {
        com.meituan.android.paladin.a.c(-9016402318868988423L);
        pendingInputs = new CopyOnWriteArrayList<>();
    }

    public static void sendPicassoMessage(JSONObject jSONObject, final IView iView, final String str, final int i, Context context) {
        if (PatchProxy.isSupport(new Object[]{jSONObject, iView, str, new Integer(i), context}, null, changeQuickRedirect, 15692466)) {
            PatchProxy.accessDispatch(new Object[]{jSONObject, iView, str, new Integer(i), context}, null, changeQuickRedirect, 15692466);
            return;
        }
        final PicassoMessage build = PicassoMessage.build();
        build.messageId(UUID.randomUUID().toString());
        // The type parameter is read from the jsName value: exactly "0" selects SEND_PICASSO, and
        // anything else selects SEND_PICASSOEMPTY.
        build.messageType(PicassoJsHelper.getParameter(jSONObject.optString("jsName"), "type").equals("0") ? MessageTypeGenerate.SEND_PICASSO : MessageTypeGenerate.SEND_PICASSOEMPTY);
        build.setMultiType(new IMsgType() {
            public String getType() {
                return i + "";
            }

            public String getName() {
                return str;
            }
        });
        build.messageBody(jSONObject.optString("messageBody"));
        PicassoVCInput picassoVCInput = new PicassoVCInput();
        pendingInputs.add(picassoVCInput);
        build.picassoVcJsName(jSONObject.optString("jsName"));
        picassoVCInput.jsContent = PicassoJsHelper.getJsFile(jSONObject.optString("jsName"));
        String optString = jSONObject.optString("picassoData");
        // picassoData is parsed and given an imBaseInfo object carrying selfId and peerId from the
        // presenter; if parsing fails, the exception is printed and the raw string is used
        // unchanged.
        try {
            JSONObject jSONObject2 = new JSONObject(optString);
            JSONObject jSONObject3 = new JSONObject();
            if (iView.getPresenter() != null) {
                jSONObject3.put("selfId", iView.getPresenter().getShopId());
                jSONObject3.put("peerId", iView.getPresenter().getUserId());
            }
            jSONObject2.put("imBaseInfo", jSONObject3);
            optString = jSONObject2.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        picassoVCInput.jsonData = optString;
        if (context != null) {
            // Two thirds of the screen width in pixels, converted to dp, with the integer division
            // done first: a 1080 px screen gives 360 * 2 = 720 px before conversion. Without a
            // context the width is 250.
            picassoVCInput.width = DisplayUtils.px2dp(context, (ScreenUtils5.getScreenWidth(context) / 3) * 2);
        } else {
            picassoVCInput.width = 250;
        }
        // Errors and completion are ignored, so a failed computation sends nothing; the message is
        // sent only if the view and its presenter are present when the result arrives.
        picassoVCInput.computeObservable(context).subscribe(new PicassoSubscriber<PicassoVCInput>() {
            public void onCompleted() {
            }

            public void onError(Throwable th) {
            }

            public void onNext(PicassoVCInput picassoVCInput) {
                build.picassoVCInput(picassoVCInput);
                if (iView != null && iView.getPresenter() != null) {
                    iView.getPresenter().sendMessage(build);
                }
            }
        });
    }

    public static void clearPending() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, 13857877)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, 13857877);
            return;
        }
        Iterator<PicassoVCInput> it = pendingInputs.iterator();
        while (it.hasNext()) {
            // Each pending input is destroyed before the list is emptied.
            it.next().destroy();
        }
        pendingInputs.clear();
    }
}
