/*
 * Shares the shop's business card as a Picasso message from the chat panel. On selection, the
 * listener asks the activity's IChatPresenter for the card through a callback. When a non-null
 * card arrives, it builds a JSON message that names the card's Picasso script, uses the shop id as
 * body, and adds a picassoData string holding imBaseInfo (selfId, peerId) and the card JSON as
 * extraData. PicassoMessageSender then sends it with this item's name and type 1.
 * CardMessageTranslator rebuilds the same data shape on receive, and type 1 matches
 * CardViewHolder's viewType "1".
 */
package com.dianping.communication.plugins.card;

import android.app.Activity;

import com.dianping.models.BusinessCardDO;
import com.dianping.parrot.annotation.ExtraFunctionItem;
import com.dianping.parrot.kit.commons.callback.IFunctionSelectedListener;
import com.dianping.parrot.kit.commons.function.AFunction;
import com.dianping.parrot.kit.commons.interfaces.IFunction;
import com.dianping.parrot.kit.mvp.IChatPresenter;
import com.dianping.parrot.kit.mvp.IView;
import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.BusinessCardCallback;
import unnamed.PicassoMessageSender;

@ExtraFunctionItem(linkName = "Card")
public class CardFunctionItem extends AFunction {

    static {
        a.c(-1142779447075435349L);
    }

    public static ChangeQuickRedirect changeQuickRedirect;
    public IFunctionSelectedListener listener;

    public CardFunctionItem() {
        super("名片");
        // A dispatched constructor returns before the listener exists, so getListener would return
        // null.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 9665912)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 9665912);
            return;
        }
        listener = new IFunctionSelectedListener() {
            @Override
            public void onFunctionSelected(IFunction function, WeakReference<Activity> activityWeakReference) {
                if (null != activityWeakReference && null != activityWeakReference.get()) {

                    Activity activity = activityWeakReference.get();

                    // Only IView activities can supply the presenter; any other activity is
                    // ignored.
                    if (activity instanceof IView) {
                        final IChatPresenter presenter = ((IView) activity).getPresenter();

                        if (null != presenter) {

                            // Sending happens inside this callback, so nothing goes out until
                            // getBusinessCard answers.
                            presenter.getBusinessCard(new BusinessCardCallback<BusinessCardDO>() {

                                @Override
                                public void onReceive(BusinessCardDO shopDO) {
                                    // A null card is dropped without any message.
                                    if (null != shopDO) {

                                        JSONObject picassoMessage = new JSONObject();
                                        try {
                                            picassoMessage.put("jsName", "MTAParrotPicassoJS/src/message/BusinessCardItem-bundle.js");
                                            // messageBody carries only the shop id;
                                            // CardMessageTranslator.setContentToSend copies it
                                            // into the outgoing message text.
                                            picassoMessage.put("messageBody", presenter.getShopId());

                                            JSONObject picassoDataJsonObject = new JSONObject();
                                            JSONObject imBaseInfoJsonObject = new JSONObject();
                                            imBaseInfoJsonObject.put("selfId", presenter.getShopId());
                                            imBaseInfoJsonObject.put("peerId", presenter.getUserId());
                                            picassoDataJsonObject.put("imBaseInfo", imBaseInfoJsonObject);
                                            // shopDO.toJson() must yield a JSON object string;
                                            // otherwise JSONException is thrown, printed below,
                                            // and nothing is sent.
                                            picassoDataJsonObject.put("extraData", new JSONObject(shopDO.toJson()));
                                            // picassoData is stored as a serialized string, not a
                                            // nested object, e.g.
                                            // {"imBaseInfo":{"selfId":…,"peerId":…},"extraData":{…}}
                                            // as text.
                                            picassoMessage.put("picassoData", picassoDataJsonObject.toString());

                                            PicassoMessageSender.sendPicassoMessage(picassoMessage, (IView) activity, getName(), getType(), activity);
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }

                                // Lookup errors are swallowed: nothing is sent and nothing is
                                // shown.
                                @Override
                                public void onReceiveError(String errMsg) {
                                }
                            });
                        }
                    }
                }
            }
        };
    }

    @Override
    public int getDefIconId() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 3187698)) {
            return (Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 3187698);
        }
        return a.d(R.drawable.chatplug_button_card);
    }

    @Override
    public IFunctionSelectedListener getListener() {
        return listener;
    }

    /**
     * Ignores its argument, so getListener keeps returning the listener built in the constructor.
     */
    @Override
    public void setListener(IFunctionSelectedListener listener) {
        // empty
    }

    @Override
    public int getType() {
        // Type 1, the same value as CardViewHolder's viewType.
        return 1;
    }
}
