/*
 * Renders a voice or video call record inside a chat message row. It picks a left or right layout
 * from the message style, finds a description text and an unread dot, and fills them from the
 * CallMessage. bindView turns the call status and the caller's uid into a short Chinese status
 * line, adding a formatted duration for connected calls. updateStatus shows or hides the unread
 * dot. Each method first asks PatchProxy whether changeQuickRedirect takes the call; if it does,
 * its result replaces the local body. The views found in initViewExtra must exist before bindView
 * or updateStatus touch them.
 */
package com.sankuai.xm.imui.session.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.im.message.bean.CallMessage;
import com.sankuai.xm.imui.R;
import com.sankuai.xm.imui.session.entity.UIMessage;
import com.sankuai.xm.imui.session.view.adapter.ICallMsgAdapter;
import com.sankuai.xm.imui.session.view.adapter.impl.CallMsgAdapter;
import com.sankuai.xm.login.AccountManager;

import java.text.SimpleDateFormat;
import java.util.TimeZone;

/**
 * @Description: 语音视频消息展示类
 */

public class CallMsgView extends BaseCommonView<CallMessage, ICallMsgAdapter> {
    /**
     * Redirect hook read by every PatchProxy.isSupport check in the outer class; when a check
     * passes, PatchProxy.accessDispatch supplies the result and the method's own body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Call status codes matched against CallMessage.getCallStatus() in getCallDescription and
     * updateStatus; any other value gives a null description.
     */
    public static final int CONNECTED = 1;
    public static final int HANGUP_BY_CALLER = 2;
    public static final int HANGUP_BY_CALLEE = 3;
    public static final int TIMEOUT = 4;
    public static final int BUSY = 5;

    /**
     * One hour in milliseconds, 3,600,000; parseCallDur adds an hours field for durations at or
     * above this value.
     */
    public static final long ONE_HOUR = 1000 * 3600;

    /**
     * Set by initViewExtra and written by bindView; mImgUnreadPoint is only shown or hidden by
     * updateStatus.
     */
    private TextView  mTvCallDescription;
    private ImageView mImgUnreadPoint;

    public CallMsgView(final Context context) {
        super(context);
        // The redirect check runs after the superclass constructor has finished, so it cannot skip
        // the work super already did.
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "de1f7134bf4252e4d9987947ad9c7d28", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "de1f7134bf4252e4d9987947ad9c7d28", new Class[]{Context.class}, Void.TYPE);
        }
    }

    public CallMsgView(final Context context, final AttributeSet attributeSet) {
        super(context, attributeSet);
        if (PatchProxy.isSupport(new Object[]{context, attributeSet}, this, changeQuickRedirect, false, "cb60ed47682745b9c6a08cb53b9a48a7", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attributeSet}, this, changeQuickRedirect, false, "cb60ed47682745b9c6a08cb53b9a48a7", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
        }
    }

    public CallMsgView(final Context context, final AttributeSet attributeSet, final int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        if (PatchProxy.isSupport(new Object[]{context, attributeSet, new Integer(defStyleAttr)}, this, changeQuickRedirect, false, "70b327bd236cc297ce7411112d991317", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attributeSet, new Integer(defStyleAttr)}, this, changeQuickRedirect, false, "70b327bd236cc297ce7411112d991317", new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE);
        }
    }

    /**
     * Style 1 selects the left layout; every other style value, including 0 or an unknown one,
     * falls through to the right layout.
     */
    @Override
    public int getContentLayoutResourceId() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "1f90ff9798bb67bd5a411f39fd80f32a", 4611686018427387904L, new Class[0], Integer.TYPE)) {
            return (Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "1f90ff9798bb67bd5a411f39fd80f32a", new Class[0], Integer.TYPE);
        } else {
            // style 1: received message
            return mMsg.getStyle() == 1 ? R.layout.xm_sdk_chatmsg_call_left : R.layout.xm_sdk_chatmsg_call_right;
        }
    }

    @Override
    public void initViewExtra(final View rootView, final UIMessage<CallMessage> uiMessage) {
        if (PatchProxy.isSupport(new Object[]{rootView, uiMessage}, this, changeQuickRedirect, false, "f6ae8aeedde098ecd79b4d879af66bc6", 4611686018427387904L, new Class[]{View.class, UIMessage.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{rootView, uiMessage}, this, changeQuickRedirect, false, "f6ae8aeedde098ecd79b4d879af66bc6", new Class[]{View.class, UIMessage.class}, Void.TYPE);
        } else {
            // Both views are looked up once per inflated root; bindView and updateStatus use them
            // without null checks, so they must run after this.
            mTvCallDescription = (TextView) rootView.findViewById(R.id.xm_sdk_tv_chat_call_msg);
            mImgUnreadPoint = (ImageView) rootView.findViewById(R.id.xm_sdk_iv_chat_call_unread);
        }
    }

    @Override
    public ICallMsgAdapter createExtraAdapter(final ICallMsgAdapter injectAdapter) {
        if (PatchProxy.isSupport(new Object[]{injectAdapter}, this, changeQuickRedirect, false, "c3cf64133dbcc1dd40ab9b63fc0d20e6", 4611686018427387904L, new Class[]{ICallMsgAdapter.class}, ICallMsgAdapter.class)) {
            return (ICallMsgAdapter) PatchProxy.accessDispatch(new Object[]{injectAdapter}, this, changeQuickRedirect, false, "c3cf64133dbcc1dd40ab9b63fc0d20e6", new Class[]{ICallMsgAdapter.class}, ICallMsgAdapter.class);
        } else {
            // Pairs the injected adapter with a fresh CallMsgAdapter as its default; the decorator
            // adds no methods of its own.
            return new CallMsgAdapterDecorator(injectAdapter, new CallMsgAdapter());
        }
    }

    @Override
    public void bindView(final UIMessage<CallMessage> uiMessage) {
        if (PatchProxy.isSupport(new Object[]{uiMessage}, this, changeQuickRedirect, false, "e3dc926319b32b9234a603e323c00e20", 4611686018427387904L, new Class[]{UIMessage.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{uiMessage}, this, changeQuickRedirect, false, "e3dc926319b32b9234a603e323c00e20", new Class[]{UIMessage.class}, Void.TYPE);
        } else {
            // The shared parts of the row are bound by super first, then the call text is set on
            // top.
            super.bindView(uiMessage);
            // A status outside the five known codes yields null, which TextView shows as empty
            // text.
            final String callDes = getCallDescription(uiMessage);
            mTvCallDescription.setText(callDes);
        }
    }

    @Override
    public void updateStatus(int status) {
        if (PatchProxy.isSupport(new Object[]{new Integer(status)}, this, changeQuickRedirect, false, "86ce2238063b26030542be2b4d678936", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(status)}, this, changeQuickRedirect, false, "86ce2238063b26030542be2b4d678936", new Class[]{Integer.TYPE}, Void.TYPE);
        } else {
            super.updateStatus(status);
            // The dot shows only for a caller hangup (2) or a timeout (4) that has no callback
            // yet; for example status 4 with isHasCallback() false makes it VISIBLE, while status
            // 1, 3 or 5, or any status once a callback exists, hides it. The else branch is what
            // clears a dot set by an earlier call.
            if (!mMsg.getRawMsg().isHasCallback() && (mMsg.getRawMsg().getCallStatus() == HANGUP_BY_CALLER || mMsg.getRawMsg().getCallStatus() == TIMEOUT)) {
                setViewVisibility(View.VISIBLE, mImgUnreadPoint);
            } else {
                setViewVisibility(View.GONE, mImgUnreadPoint);
            }
        }
    }

    private String getCallDescription(UIMessage<CallMessage> uiMessage) {
        if (PatchProxy.isSupport(new Object[]{uiMessage}, this, changeQuickRedirect, false, "6613baa38e8ad14e82a71f07ba9ed952", 4611686018427387904L, new Class[]{UIMessage.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{uiMessage}, this, changeQuickRedirect, false, "6613baa38e8ad14e82a71f07ba9ed952", new Class[]{UIMessage.class}, String.class);
        } else {
            boolean isSend;

            // isSend is true when the call's caller uid equals the logged-in account's uid, so the
            // same status reads from the caller's or the callee's side.
            isSend = uiMessage.getRawMsg().getCallUid() == AccountManager.getInstance().getUid() ? true : false;

            // Example: status 3 gives 对方已挂断 when isSend is true and 已挂断 when it is false; only
            // CONNECTED ignores direction and appends the duration.
            switch (uiMessage.getRawMsg().getCallStatus()) {
                case HANGUP_BY_CALLEE:
                    return isSend ? "对方已挂断" : "已挂断";
                case HANGUP_BY_CALLER:
                    return isSend ? "已取消" : "对方已取消";
                case TIMEOUT:
                    return isSend ? "对方无应答" : "对方已取消";
                case BUSY:
                    return isSend ? "对方忙" : "正忙";
                case CONNECTED:
                    return "通话时长 " + parseCallDur(uiMessage.getRawMsg().getCallDur());
                default:
                    return null;
            }
        }
    }

    private String parseCallDur(long ms) {
        if (PatchProxy.isSupport(new Object[]{new Long(ms)}, this, changeQuickRedirect, false, "ff37bcfb431e4509953001cba65fbfa8", 4611686018427387904L, new Class[]{Long.TYPE}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{new Long(ms)}, this, changeQuickRedirect, false, "ff37bcfb431e4509953001cba65fbfa8", new Class[]{Long.TYPE}, String.class);
        } else {
            // Under one hour the pattern is mm:ss, otherwise HH:mm:ss; 65,000 ms gives 01:05 and
            // 3,725,000 ms gives 01:02:05. A new formatter is built on each call, so no instance
            // is shared.
            SimpleDateFormat simpleDateFormat = ms >= ONE_HOUR ? new SimpleDateFormat("HH:mm:ss") : new SimpleDateFormat("mm:ss");
            // SimpleDateFormat renders in its own time zone, so setting it to UTC makes the
            // formatted clock equal the elapsed time from zero. In the default zone, UTC+8 would
            // otherwise add 8 hours.
            simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
            // The millisecond count is formatted as if it were an instant from the epoch, which,
            // with the UTC zone set above, reads back as the elapsed clock time.
            long localTime = ms;
            return simpleDateFormat.format(localTime);

        }
    }

    /**
     * Adapter returned by createExtraAdapter; beyond passing the injected and default adapters to
     * ExtraMsgAdapterDecorator it adds no behavior.
     */
    private final class CallMsgAdapterDecorator extends ExtraMsgAdapterDecorator<ICallMsgAdapter> implements ICallMsgAdapter {
        public static ChangeQuickRedirect changeQuickRedirect;

        public CallMsgAdapterDecorator(final ICallMsgAdapter adapter, final ICallMsgAdapter defaultAdapter) {
            super(adapter, defaultAdapter);
        }
    }
}
