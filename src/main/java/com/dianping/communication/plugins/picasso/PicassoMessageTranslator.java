/*
 * Converts incoming IM data into PicassoMessage objects for display, and outgoing ones into text
 * senders. On receive, setTypeToReceive reads the type and fullwidth parameters from the JS VC
 * name to pick one of six message types. setContentToReceive builds a PicassoVCInput, adds sender
 * and peer info to its JSON, starts the render and blocks until a result arrives or 4 seconds
 * pass. Every input created is kept in a shared copy-on-write list so onDestroy can destroy them.
 * A holder class creates one shared instance lazily.
 */
package com.dianping.communication.plugins.picasso;

import com.dianping.models.ImMessageData;
import com.dianping.parrot.kit.generate.MessageTypeGenerate;
import com.dianping.parrot.kit.mvp.BaseMessageTranslator;
import com.dianping.parrot.kit.utils.PicassoJsHelper;
import com.dianping.parrot.parrotlib.common.Sender;
import com.dianping.parrot.parrotlib.entity.SenderMessage;
import com.dianping.picasso.rx.PicassoSubscriber;
import com.dianping.picassocontroller.vc.PicassoVCInput;
import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

import unnamed.DisplayUtils;
import unnamed.ScreenUtils5;

public class PicassoMessageTranslator extends BaseMessageTranslator<PicassoMessage> {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.record(3734680295986135264l);
    }

    public final static String TAG = PicassoMessageTranslator.class.getSimpleName();
    public Object lock;
    /**
     * This list is written on the receive path and iterated in onDestroy; a copy-on-write list
     * allows removal during that iteration without a ConcurrentModificationException.
     */
    public CopyOnWriteArrayList<PicassoVCInput> picassoVCInputArrayList;

    public PicassoMessageTranslator() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 6451724)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 6451724);
            return;
        }

        lock = new Object();
        picassoVCInputArrayList = new CopyOnWriteArrayList<>();
    }

    public static PicassoMessageTranslator getInstance() {
        // The holder class is loaded, and the instance built, on the first call; the constructor
        // is public, so separate instances can still be made.
        return PicassoMessageTranslatorHolder.translate;
    }

    @Override
    public PicassoMessage getMessageInstance() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 16234219)) {
            return (PicassoMessage) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 16234219);
        }

        return PicassoMessage.build();
    }

    @Override
    public void setTypeToReceive(final PicassoMessage message, ImMessageData data) {
        if (PatchProxy.isSupport(new Object[]{message, data}, this, changeQuickRedirect, 16652775)) {
            PatchProxy.accessDispatch(new Object[]{message, data}, this, changeQuickRedirect, 16652775);
            return;
        }

        // type selects the layout. For a sent message (status 1), 0 gives SEND_PICASSO, 1 gives
        // SEND_PICASSOEMPTY and any other value gives SEND_PICASSOEMPTYAVATAR; every other status
        // uses the RECEIVE counterparts.
        String type = PicassoJsHelper.getParameter(data.jsVcName, "type");
        String fullwidth = PicassoJsHelper.getParameter(data.jsVcName, "fullwidth");
        // Only the exact string 1 turns full width on; a missing value or any other value leaves
        // it off.
        message.setFullwidth("1".equals(fullwidth));
        if (data.messageStatus == 1) {
            message.messageType(type.equals("0") ? MessageTypeGenerate.SEND_PICASSO :
                    (type.equals("1") ? MessageTypeGenerate.SEND_PICASSOEMPTY : MessageTypeGenerate.SEND_PICASSOEMPTYAVATAR));
        } else {
            message.messageType(type.equals("0") ? MessageTypeGenerate.RECEIVE_PICASSO :
                    (type.equals("1") ? MessageTypeGenerate.RECEIVE_PICASSOEMPTY : MessageTypeGenerate.RECEIVE_PICASSOEMPTYAVATAR));
        }
    }

    /**
     * 耗时
     */
    @Override
    public void setContentToReceive(final PicassoMessage message, ImMessageData data) {
        if (PatchProxy.isSupport(new Object[]{message, data}, this, changeQuickRedirect, 5944545)) {
            PatchProxy.accessDispatch(new Object[]{message, data}, this, changeQuickRedirect, 5944545);
            return;
        }

        message.jsName(data.jsName);
        message.picassoVcJsName(data.jsVcName);

        PicassoVCInput picassoVCInput = new PicassoVCInput();
        // The input is added before rendering, so onDestroy also destroys inputs whose render
        // timed out or failed.
        picassoVCInputArrayList.add(picassoVCInput);
        String jsonData = data.picassoData;

        try {
            // Adds imBaseInfo to the payload, with shopId as selfId, userId as peerId and the send
            // flag. If picassoData does not parse as JSON, the exception is logged and the
            // original string is used unchanged.
            JSONObject jsonObject = new JSONObject(jsonData);
            JSONObject imBaseInfo = new JSONObject();
            imBaseInfo.put("selfId", data.shopId);
            imBaseInfo.put("peerId", data.userId);
            imBaseInfo.put("isSend", data.messageStatus == 1);
            jsonObject.put("imBaseInfo", imBaseInfo);
            jsonData = jsonObject.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }

        picassoVCInput.jsonData = jsonData;
        picassoVCInput.jsName = data.jsVcName;
        picassoVCInput.jsContent = PicassoJsHelper.getJsFile(picassoVCInput.jsName);

        if (mContext != null && mContext.get() != null) {
            // Two thirds of the screen width in pixels, converted to dp. For 1080 px this is 1080
            // / 3 * 2 = 720 px; the integer division runs first, so 1000 px gives 333 * 2 = 666
            // rather than 667.
            picassoVCInput.width = DisplayUtils.px2dip(mContext.get(), ScreenUtils5.getScreenWidth(mContext.get()) / 3 * 2);
        } else {
            // 250 is used only when no context is held, and in that case the method returns at the
            // next check without rendering.
            picassoVCInput.width = 250;
        }

        // Without a context nothing is rendered, and this call attaches no picassoVCInput to the
        // message.
        if (mContext == null || mContext.get() == null) {
            return;
        }

        final CountDownLatch latch = new CountDownLatch(1);
        picassoVCInput.computeObservable(mContext.get()).subscribe(new PicassoSubscriber<PicassoVCInput>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // On failure the latch is released without a result, so the caller stops waiting
                // and this call attaches no rendered input.
                latch.countDown();

            }

            @Override
            public void onNext(PicassoVCInput input) {
                // The result is stored before the latch is released so the waiting thread sees it.
                message.picassoVCInput(input);
                latch.countDown();
            }
        });


        // 等待渲染结果，最多4秒
        // Blocks the calling thread for up to 4000 ms. It returns earlier when onNext or
        // onError releases the latch.
        try {
            // If the wait times out, the method returns anyway; a later onNext can still set the
            // input on the message after this call has ended.
            latch.await(4000, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setExtraToReceive(PicassoMessage message, ImMessageData data) {
    }

    @Override
    public void setSenderToSend(PicassoMessage message, SenderMessage senderMessage) {
        if (PatchProxy.isSupport(new Object[]{message, senderMessage}, this, changeQuickRedirect, 5450530)) {
            PatchProxy.accessDispatch(new Object[]{message, senderMessage}, this, changeQuickRedirect, 5450530);
            return;
        }

        // Outgoing Picasso messages are sent as plain text that carries the message body.
        senderMessage.sender(Sender.TXT);
    }

    @Override
    public void setContentToSend(PicassoMessage message, SenderMessage senderMessage) {
        if (PatchProxy.isSupport(new Object[]{message, senderMessage}, this, changeQuickRedirect, 7053738)) {
            PatchProxy.accessDispatch(new Object[]{message, senderMessage}, this, changeQuickRedirect, 7053738);
            return;
        }

        senderMessage.message(message.getMessageBody());
    }

    @Override
    public void setExtraToSend(PicassoMessage message, SenderMessage senderMessage) {
    }


    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 6981996)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 6981996);
            return;
        }

        // Destroys every input created so far and removes each from the list; later receives start
        // filling it again.
        for (PicassoVCInput input : picassoVCInputArrayList) {
            // The loop runs over a snapshot, so removing each entry inside it is allowed; inputs
            // added while the loop runs are not destroyed in this pass.
            input.destroy();
            picassoVCInputArrayList.remove(input);
        }
    }

    private static class PicassoMessageTranslatorHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        public static PicassoMessageTranslator translate = new PicassoMessageTranslator();

        public PicassoMessageTranslatorHolder() {
        }
    }
}
