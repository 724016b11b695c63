/*
 * Turns the presenter's message list into ListView rows, building one BaseCommonView per message
 * and reusing a recycled row only when its packed view type matches. A view type is packed as
 * (type index) * 3 plus a style offset. Built-in types from MsgViewType.TYPES take the first
 * indices, and subtypes of business-defined type 16 messages are appended after them. When a row
 * cannot be reused, getView falls back to placeholder type 18 for unresolved or unsupported
 * messages and rewrites them as UNKnownMessage entries in the shared list.
 */
package com.sankuai.xm.imui.session;

import android.content.Context;
import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.meituan.android.paladin.Paladin;
import com.sankuai.xm.im.message.bean.GeneralMessage;
import com.sankuai.xm.im.message.bean.UNKnownMessage;
import com.sankuai.xm.imui.common.processors.IEmotionProcessor;
import com.sankuai.xm.imui.common.processors.MarkupParser;
import com.sankuai.xm.imui.common.processors.ProcessorManager;
import com.sankuai.xm.imui.session.entity.SessionParams;
import com.sankuai.xm.imui.session.entity.UIMessage;
import com.sankuai.xm.imui.session.presenter.AudioMsgViewPresenter;
import com.sankuai.xm.imui.session.view.AudioMsgView;
import com.sankuai.xm.imui.session.view.BaseCommonView;
import com.sankuai.xm.imui.session.view.EmotionMsgView;
import com.sankuai.xm.imui.session.view.ImageMsgView;
import com.sankuai.xm.imui.session.view.MsgViewFactory;
import com.sankuai.xm.imui.session.view.MsgViewType;
import com.sankuai.xm.imui.session.view.UnknownMsgView;
import com.sankuai.xm.imui.session.view.adapter.IExtraAdapter;
import com.sankuai.xm.imui.session.view.adapter.IGeneralMsgAdapter;
import com.sankuai.xm.imui.session.view.adapter.IUnknownMsgAdapter;

import java.util.List;
import java.util.Set;

public class SessionMsgListAdapter extends BaseAdapter {
    /**
     * Each base type gets three consecutive slots: style 2 adds 1, style 3 adds 2, and any other
     * style adds 0.
     */
    public static final int MSG_STYLE_COUNT = 3;
    public static final int MSG_TIME_SHOW_SEPARATE = 180000;   //超过此阀值显示时间戳

    static {
        Paladin.record(2121955270443062886L);
    }

    public Context mContext;
    public SessionContract.Presenter mSessionPresenter;
    public SessionContract.View mSessionView;
    public AudioMsgViewPresenter mAudioMsgViewPresenter;
    //视图类型到索引的映射
    public SparseIntArray mItemTypes;
    /**
     * Maps each subtype reported by the type 16 extra adapter to its index among the slots
     * appended after the built-in types.
     */
    public SparseIntArray mGeneralItemTypes = new SparseIntArray();
    /**
     * This is the presenter's own list, so replacements made by checkUnknownMsg are seen by the
     * presenter too.
     */
    public List<UIMessage> mMsgList;
    public IGeneralMsgAdapter mGeneralMsgAdapter;

    public SessionMsgListAdapter(Context context, SessionContract.Presenter presenter, AudioMsgViewPresenter audioMsgViewPresenter) {
        mItemTypes = new SparseIntArray();
        mContext = context;
        mSessionPresenter = presenter;
        mAudioMsgViewPresenter = audioMsgViewPresenter;
        mMsgList = presenter.getMsgList();
        mSessionView = presenter.getView();
        // Type 16 gets no slot of its own, which keeps built-in indices dense; with 10 built-in
        // types, the first general subtype later lands on index 10.
        int index = 0;
        for (int type : MsgViewType.TYPES) {
            if (type != 16) {
                mItemTypes.put(type, index++);
            }
        }
        int genIndex = 0;
        // General subtypes are mapped only when the type 16 adapter is an IGeneralMsgAdapter;
        // otherwise the map stays empty and every type 16 message falls back to placeholder 18.
        IExtraAdapter adapter = mSessionView.getSafeMsgViewAdapter().getExtraAdapter(16);
        if (adapter instanceof IGeneralMsgAdapter) {
            mGeneralMsgAdapter = (IGeneralMsgAdapter) adapter;
            Set<Integer> types = mGeneralMsgAdapter.getViewTypes();
            if (types != null) {
                for (int type : types) {
                    mGeneralItemTypes.put(type, genIndex++);
                }
            } else {
                // A null subtype set still reserves a single slot, so general messages keep a type
                // to map to.
                mGeneralItemTypes.put(0, 0);
            }
        }
    }

    @Override
    public int getViewTypeCount() {
        // This must exceed every value getItemViewType can return; for example, 10 built-in types
        // plus 2 general subtypes give 36.
        return (mItemTypes.size() + mGeneralItemTypes.size()) * MSG_STYLE_COUNT;
    }

    @Override
    public int getItemViewType(int position) {
        return getItemViewType(getItem(position));
    }

    private int getItemViewType(UIMessage message) {
        int type = MsgViewType.getMsgViewType(message.getRawMsg());
        if (type == 16) {
            //业务自定义处理
            if (mGeneralMsgAdapter != null) {
                int subType = mGeneralMsgAdapter.getViewType((GeneralMessage) message.getRawMsg());
                //子类别判断
                int subIndex = 0;
                // With at most one entry the lookup is skipped and index 0 is used, whatever
                // subtype is reported. With more entries, an unmapped subtype gives -1 and falls
                // through to the placeholder.
                if (mGeneralItemTypes.size() > 1) {
                    subIndex = mGeneralItemTypes.get(subType, -1);
                }
                if (subIndex >= 0) {
                    // Example: subIndex 1 with 10 built-in types and style 3 gives (1 + 10) * 3 +
                    // 2 = 35.
                    int viewType = (subIndex + mItemTypes.size()) * MSG_STYLE_COUNT;
                    switch (message.getStyle()) {
                        default:
                            return viewType;
                        case 2:
                            return viewType + 1;
                        case 3:
                            return viewType + 2;
                    }
                }
            }
            //自定义处理失败时使用占位类型
            type = 18;
        }
        // SparseIntArray.get returns 0 for a missing key, so a type absent from mItemTypes shares
        // the first slot. Example: index 4 with style 2 gives 13.
        int viewType = mItemTypes.get(type) * MSG_STYLE_COUNT;
        switch (message.getStyle()) {
            default:
                return viewType;
            case 2:
                return viewType + 1;
            case 3:
                return viewType + 2;
        }
    }

    @Override
    public UIMessage getItem(int position) {
        return mMsgList.get(position);
    }

    @Override
    public long getItemId(int pos) {
        // The position serves as the id, so ids are not stable across list changes.
        return pos;
    }

    @Override
    public int getCount() {
        return mMsgList.size();
    }

    private boolean showTimeStamp(UIMessage msg, int position) {
        // A null message or an out-of-range position never shows a timestamp.
        if (msg == null || position >= mMsgList.size() || position < 0) return false;
        if (position >= 1) {
            UIMessage lastMsg = getItem(position - 1);
            if (lastMsg != null) {
                // The first row, or a row after a null entry, always shows a timestamp; other rows
                // show one only when the gap exceeds 180000.
                return (msg.getTimeStamp() - lastMsg.getTimeStamp()) > MSG_TIME_SHOW_SEPARATE;
            }
        }
        return true;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        UIMessage message = mMsgList.get(position);
        // A null entry hands back the recycled view unchanged.
        if (message == null) return convertView;
        BaseCommonView baseCommonView = null;

        if (convertView instanceof BaseCommonView) {
            BaseCommonView view = (BaseCommonView) convertView;
            if (view.getMessage() != null) {
                // A row is reused only if its previous message packs to the same type, so the view
                // class and style both fit the new message.
                if (getItemViewType(view.getMessage()) == getItemViewType(message)) {
                    baseCommonView = view;
                }
            }
        }

        if (baseCommonView == null) {

            // This starts as the raw type; it is switched to 18 when the packed type lands in the
            // placeholder's slot, which covers general messages that failed to resolve.
            int msgViewType = MsgViewType.getMsgViewType(message.getRawMsg());
            //自定义处理类型转换，落在占位类型位置时使用占位类型
            if (getItemViewType(message) / MSG_STYLE_COUNT == mItemTypes.get(18))
                msgViewType = 18;
            SessionParams param = null;
            SessionContext sessionContext = SessionContext.obtain(mContext);
            if (null != sessionContext) {
                param = sessionContext.getParams();
            }
            // The session parameters can also force the placeholder for message types the session
            // does not support.
            if (param != null && !param.isSupportMsgType(message.getRawMsg().getMsgType())) {
                msgViewType = 18;
            }
            IExtraAdapter msgViewAdapter = mSessionView.getSafeMsgViewAdapter().getExtraAdapter(msgViewType);
            BaseCommonView baseMsgView = MsgViewFactory.createMsgView(mContext, msgViewType, msgViewAdapter, true);
            // If the factory gave an UnknownMsgView but the adapter is not an unknown-message
            // adapter, initView gets the type 18 adapter instead.
            if (baseMsgView instanceof UnknownMsgView && !(msgViewAdapter instanceof IUnknownMsgAdapter)) {
                msgViewAdapter = mSessionView.getSafeMsgViewAdapter().getExtraAdapter(18);
            }
            baseCommonView = baseMsgView;
            // The message is converted before initView, so a new unknown view is initialised with
            // an UNKnownMessage.
            message = checkUnknownMsg(baseCommonView, message, position);
            MarkupParser markupParser = new MarkupParser();
            // The send panel's processor is preferred, with the shared ProcessorManager one as
            // fallback. The same instance parses markup and drives EmotionMsgView.
            IEmotionProcessor emotionProcessor = mSessionView.getSendPanel().getEmotionProcessor();
            if(emotionProcessor == null) {
                emotionProcessor = ProcessorManager.getInstance().getEmotionProcessor(mContext);
            }
            markupParser.addProcessor(emotionProcessor);
            if (baseMsgView instanceof EmotionMsgView) {
                ((EmotionMsgView) baseMsgView).setEmotionProcessor(emotionProcessor);
            } else if (baseMsgView instanceof AudioMsgView) {
                ((AudioMsgView) baseMsgView).setPresenter(mAudioMsgViewPresenter);
            } else if (baseMsgView instanceof ImageMsgView) {
                ((ImageMsgView) baseMsgView).setPresenter(mSessionPresenter);
            }
            baseCommonView.setMarkupParser(markupParser);
            baseCommonView.initView(message, mSessionView.getSafeMsgViewAdapter().getCommonAdapter(), msgViewAdapter);
        }

        //重复状态设置
        message = checkUnknownMsg(baseCommonView, message, position);
        // Timestamp visibility depends on the previous entry, so it is recomputed on every bind,
        // including reused rows.
        baseCommonView.setShowTimeStamp(showTimeStamp(message, position));
        baseCommonView.setMessage(message);
        return baseCommonView;
    }

    /**
     * Copies the raw message into a new UNKnownMessage, wraps it through the presenter and stores
     * it at the same position. This happens only when an UnknownMsgView holds a message of another
     * class.
     */
    private UIMessage checkUnknownMsg(BaseCommonView baseMsgView, UIMessage message, int position) {
        if (baseMsgView instanceof UnknownMsgView && !(message.getRawMsg() instanceof UNKnownMessage)) {
            UNKnownMessage unKnownMessage = new UNKnownMessage();
            unKnownMessage.copyFrom(message.getRawMsg());
            message = mSessionPresenter.createUIMessage(unKnownMessage);
            mMsgList.set(position, message);
            // The refresh rebinds the list; on that pass the entry is already an UNKnownMessage,
            // so no further replacement or refresh is triggered.
            notifyDataSetChanged();
        }
        return message;
    }
}
