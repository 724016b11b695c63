/*
 * Converts between PicassoMessage objects and the SenderMessage and ImMessageData types for
 * Picasso card messages. On send, only the message body and the TXT sender are set. On receive, it
 * sets the script name and message type, then builds a PicassoVCInput from the message's extra
 * data and ids, loads its script and sets its width. It then blocks the calling thread for up to 4
 * seconds while the layout is computed. Each PicassoVCInput it creates stays in
 * picassoVCInputArrayList until onDestroy destroys it, and getInstance returns one shared
 * instance.
 */
package com.dianping.communication.plugins.card;

import com.dianping.communication.plugins.picasso.PicassoMessage;
import com.dianping.models.ImMessageData;
import com.dianping.parrot.kit.generate.MessageTypeGenerate;
import com.dianping.parrot.kit.mvp.BaseMessageTranslator;
import com.dianping.parrot.kit.utils.PicassoJsHelper;
import com.dianping.parrot.parrotlib.common.Sender;
import com.dianping.parrot.parrotlib.entity.SenderMessage;
import com.dianping.picasso.rx.PicassoSubscriber;
import com.dianping.picassocontroller.vc.PicassoVCInput;
import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;

import unnamed.DisplayUtils;
import unnamed.ScreenUtils5;

/**
 * Picasso消息转换
 */
public class CardMessageTranslator extends BaseMessageTranslator<PicassoMessage> {
    static {
        a.c(5412306714693129872L);
    }

    public static final String TAG = CardMessageTranslator.class.getSimpleName();
    /**
     * Monitor shared by the layout subscriber and the waiting code in setContentToReceive; it
     * guards the done flag and the update of output.
     */
    public Object lock;
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Holder idiom: translate is created the first time the holder class is touched, which is the
     * first non-dispatched getInstance call; the public constructor still allows separate
     * instances.
     */
    private static class CardMessageTranslatorHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        public static CardMessageTranslator translate = new CardMessageTranslator();
    }

    public CardMessageTranslator() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 9282912)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 9282912);
            return;
        }
        this.lock = new Object();
        this.picassoVCInputArrayList = new CopyOnWriteArrayList<>();
    }

    /**
     * Copy-on-write, so onDestroy can remove entries while iterating and receives can add entries
     * concurrently.
     */
    public CopyOnWriteArrayList<PicassoVCInput> picassoVCInputArrayList;

    public static CardMessageTranslator getInstance() {
        return PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, 9433713) ? (CardMessageTranslator) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, 9433713) : CardMessageTranslatorHolder.translate;
    }

    @Override
    public void setExtraToSend(PicassoMessage output, SenderMessage input) {
        // empty
    }

    @Override
    public void setExtraToReceive(PicassoMessage output, ImMessageData input) {

    }

    @Override
    public void setContentToSend(PicassoMessage output, SenderMessage input) {
        if (PatchProxy.isSupport(new Object[]{output, input}, this, changeQuickRedirect, 6764373)) {
            PatchProxy.accessDispatch(new Object[]{output, input}, this, changeQuickRedirect, 6764373);
            return;
        }
        // Copies the body CardFunctionItem set (the shop id) as the outgoing text.
        input.message(output.getMessageBody());
    }

    @Override
    public void setContentToReceive(final PicassoMessage output, ImMessageData input) {

        if (PatchProxy.isSupport(new Object[]{output, input}, this, changeQuickRedirect, 1855261)) {
            PatchProxy.accessDispatch(new Object[]{output, input}, this, changeQuickRedirect, 1855261);
            return;
        }
        output.jsName(input.jsName);

        PicassoVCInput picassoVCInput = new PicassoVCInput();
        // Registered before layout starts, so onDestroy releases it even if the layout never
        // completes.
        picassoVCInputArrayList.add(picassoVCInput);

        // Stays empty if building the JSON fails, e.g. when extraData is not a valid JSON object,
        // and that empty string becomes jsonData.
        String dataString = "";
        try {
            JSONObject dataJSONObject = new JSONObject();
            // Same shape CardFunctionItem sends: extraData plus imBaseInfo with selfId as the shop
            // id and peerId as the user id.
            dataJSONObject.put("extraData", new JSONObject(input.imSendUnit.extraData));

            JSONObject baseInfoJSONObject = new JSONObject();
            baseInfoJSONObject.put("selfId", input.shopId);
            baseInfoJSONObject.put("peerId", input.userId);

            dataJSONObject.put("imBaseInfo", baseInfoJSONObject);
            dataString = dataJSONObject.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }

        picassoVCInput.jsonData = dataString;

        // The script content is loaded by jsVcName, while the output's name above came from
        // jsName.
        String jsContent = PicassoJsHelper.getJsFile(input.jsVcName);
        picassoVCInput.jsContent = jsContent;

        if (null != mContext && null != mContext.get()) {
            // two thirds of the screen width
            int carWidth = DisplayUtils.px2dp(mContext.get(), ScreenUtils5.getScreenWidth(mContext.get()) / 3 * 2);

            picassoVCInput.width = carWidth;
        } else {
            // 250 is used only without a context, and then no layout is computed below, so output
            // gets no PicassoVCInput from this method.
            picassoVCInput.width = 250;
        }

        if (null != mContext && null != mContext.get()) {
            // One-element array so the anonymous subscriber can set a flag the waiting code reads.
            final boolean[] layoutDone = new boolean[1];
            // If onNext or onError runs before subscribe returns, the flag is already true and the
            // wait below is skipped.
            picassoVCInput.computeObservable(mContext.get()).subscribe(new PicassoSubscriber<PicassoVCInput>() {

                // Neither sets the flag nor notifies, so a stream that completes without onNext
                // leaves the waiter to run out the full timeout.
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    // The flag is still set so the waiter stops early, but output gets no
                    // PicassoVCInput.
                    synchronized (lock) {
                        layoutDone[0] = true;
                        try {
                            lock.notifyAll();
                        } catch (Exception notifyEx) {
                            notifyEx.printStackTrace();
                        }
                    }
                }

                @Override
                public void onNext(PicassoVCInput picassoVCInput) {
                    synchronized (lock) {
                        // Set under the lock, so once the waiter sees the flag true, the laid-out
                        // input is already on output.
                        output.picassoVCInput(picassoVCInput);
                        layoutDone[0] = true;
                        try {
                            lock.notifyAll();
                        } catch (Exception notifyEx) {
                            notifyEx.printStackTrace();
                        }
                    }
                }
            });

            // block until the Picasso layout is computed or the timeout elapses
            synchronized (lock) {
                try {
                    long deadline = System.currentTimeMillis() + 4000;
                    long remaining = 4000;
                    // Looping on the flag covers spurious wakeups, and remaining is recomputed
                    // from the fixed deadline: a wakeup at 1500 ms leaves 2500 ms, so the total
                    // wait stays near 4000 ms.
                    while (!layoutDone[0] && remaining > 0) {
                        lock.wait(remaining);
                        remaining = deadline - System.currentTimeMillis();
                    }
                } catch (InterruptedException e) {
                    // An interrupt ends the wait early, and the method returns whether or not the
                    // layout finished.
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void setSenderToSend(PicassoMessage output, SenderMessage input) {
        if (PatchProxy.isSupport(new Object[]{output, input}, this, changeQuickRedirect, 8342927)) {
            PatchProxy.accessDispatch(new Object[]{output, input}, this, changeQuickRedirect, 8342927);
            return;
        }
        // Card messages always go out with the TXT sender type.
        input.sender(Sender.TXT);
    }

    @Override
    public void setTypeToReceive(PicassoMessage output, ImMessageData input) {
        if (PatchProxy.isSupport(new Object[]{output, input}, this, changeQuickRedirect, 1623872)) {
            PatchProxy.accessDispatch(new Object[]{output, input}, this, changeQuickRedirect, 1623872);
            return;
        }
        // messageStatus 1 maps to the send layout; any other value, including 0, maps to the
        // receive layout.
        if (input.messageStatus == 1) {
            output.messageType(MessageTypeGenerate.SEND_PICASSO);
        } else {
            output.messageType(MessageTypeGenerate.RECEIVE_PICASSO);
        }
    }

    @Override
    public PicassoMessage getMessageInstance() {
        // Each non-dispatched call builds a fresh PicassoMessage.
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 7070214) ? (PicassoMessage) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 7070214) : PicassoMessage.build();
    }

    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 12585072)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 12585072);
            return;
        }
        // Each destroyed input is removed from the list, so the shared instance can keep being used
        // afterwards and an input added meanwhile stays for the next call.
        for (PicassoVCInput picassoVCInput : picassoVCInputArrayList) {
            // The loop walks a snapshot of the copy-on-write list, so removing entries inside it
            // does not throw ConcurrentModificationException.
            picassoVCInput.destroy();
            picassoVCInputArrayList.remove(picassoVCInput);
        }
    }
}
