/*
 * Keeps the rows of a chat message list for a RecyclerView and turns list edits into adapter
 * change notices. Every message sits in a MessageWrapper inside mItems. The same list drives
 * getItemCount, the helper's view types and binding. Inserts, deletes and updates change mItems at
 * once, but most report the change in a Runnable posted to recyclerView, often as a full refresh.
 * Ids match related rows: "abc" also covers "abc_1". Selection mode is shared state in the
 * selection flags and counter, driven by the click and long-click listeners and reported to the
 * SelectionListener.
 */
package com.dianping.parrot.kit.adapter;

import android.content.Context;
import android.media.MediaPlayer;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.dianping.parrot.kit.commons.BaseMessageViewHolder;
import com.dianping.parrot.kit.commons.DefaultMsgTypeClickListener;
import com.dianping.parrot.kit.commons.IPicassoVCInput;
import com.dianping.parrot.kit.commons.MessageWrapper;
import com.dianping.parrot.kit.commons.ViewHolder;
import com.dianping.parrot.kit.commons.ViewHolderController;
import com.dianping.parrot.kit.commons.ViewHolderHelperProxy;
import com.dianping.parrot.kit.commons.interfaces.IImageLoader;
import com.dianping.parrot.kit.commons.interfaces.IViewHolderHelper;
import com.dianping.parrot.kit.commons.model.BaseMessage;
import com.dianping.parrot.kit.commons.style.CommonListStyle;
import com.dianping.parrot.parrotlib.common.Sender;
import com.dianping.picassocontroller.vc.PicassoVCInput;
import com.meituan.android.common.statistics.utils.AppUtil;
import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 消息列表适配类
 *
 * @param <MESSAGE>
 */
public class MessageAdapter<MESSAGE extends BaseMessage> extends RecyclerView.Adapter<ViewHolder> {

    /**
     * Set through setOnAvatarClickListener and copied onto every BaseMessageViewHolder when it is
     * bound.
     */
    public interface OnAvatarClickListener<MESSAGE extends BaseMessage> {
        void onAvatarClick(final MESSAGE message);
    }

    public interface OnLoadMoreListener {
        void onLoadMore(int page, int totalItemsCount);
    }

    /**
     * Also filled by registerMsgTypeItemClickListener, which creates a DefaultMsgTypeClickListener
     * when none is set. onMessageClick receives the page key built from the adapter's context.
     */
    public interface OnMsgClickListener<MESSAGE extends BaseMessage> {

        void onMessageClick(MESSAGE message, String vcKey);

        void addMsgTypeItemClickListener(OnMsgTypeItemClickListener<MESSAGE> itemClickListener, String... msgTypes);
    }

    public interface OnMsgLongClickListener<MESSAGE extends BaseMessage> {
        void onMessageLongClick(MESSAGE message, View mView);
    }

    /**
     * Copied onto every bound BaseMessageViewHolder together with the other callbacks.
     */
    public interface OnMsgResendListener<MESSAGE extends BaseMessage> {
        void onMessageResend(Sender sender, MESSAGE message);
    }

    public interface OnMsgTypeItemClickListener<MESSAGE extends BaseMessage> {
        void onMsgTypeItemClickListener(final MESSAGE message);
    }

    /**
     * When set, it turns long clicks into selection toggles instead of long-click callbacks. It
     * receives mSelectedItemCount after each change.
     */
    public interface SelectionListener {
        void onSelectionChanged(int selectionCount);
    }

    /**
     * Read by every PatchProxy.isSupport check. When that check passes, PatchProxy.accessDispatch
     * runs in place of the method body, and the body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        a.c(-6278966084933347922L);
    }

    public IImageLoader imageLoader;
    public IViewHolderHelper mHelper;
    /**
     * Row order here is adapter position. addToEnd and the single-message addToStart insert at
     * index 0, and the list form of addToStart appends at the tail.
     */
    public List<MessageWrapper> mItems;
    /**
     * Set to true by the long-click listener when a SelectionListener is present. Cleared when the
     * selected count drops to zero or on deselectAllItems.
     */
    public boolean mIsSelectedMode;    //是否处于选择模式
    /**
     * Goes up and down with each toggle in the click listener. It is reset to 0 only by
     * deselectAllItems.
     */
    public int mSelectedItemCount;     //当前选择的个数
    /**
     * One instance, created in the constructor and handed to every bound holder, so all rows share
     * a single player.
     */
    public MediaPlayer mediaPlayer;    //音频播放的设备
    public CommonListStyle mStyle;
    public SelectionListener selectionListener;//监听选择数量的变化
    public OnMsgLongClickListener<MESSAGE> msgLongClickListener;
    public OnMsgClickListener<MESSAGE> msgClickListener;
    public OnAvatarClickListener<MESSAGE> avatarClickListener;
    public OnMsgResendListener<MESSAGE> msgResendListener;
    /**
     * May stay null; every scroll request is skipped in that case, though inserts still happen.
     */
    public LinearLayoutManager layoutManager;
    public Context context;
    /**
     * Gathers the PicassoVCInput of each IPicassoVCInput holder as it is bound. Entries are only
     * added here, never removed.
     */
    public ArrayList<PicassoVCInput> picassoVCInputArrayList;
    /**
     * Used to post notify and scroll Runnables so they run later on the view's message queue, not
     * inside the caller's frame.
     */
    public RecyclerView recyclerView;

    /**
     * The item list is created here and passed to ViewHolderHelperProxy. View types and holders
     * therefore come from the helper built over this list.
     */
    public MessageAdapter(IImageLoader imageLoader, Context context, CommonListStyle style, RecyclerView recyclerView) {
        if (PatchProxy.isSupport(new Object[]{imageLoader, context, style, recyclerView}, this, changeQuickRedirect, 3362928)) {
            PatchProxy.accessDispatch(new Object[]{imageLoader, context, style, recyclerView}, this, changeQuickRedirect, 3362928);
            return;
        }
        mediaPlayer = new MediaPlayer();
        picassoVCInputArrayList = new ArrayList<>();
        this.imageLoader = imageLoader;
        this.context = context;
        mStyle = style;
        mItems = new ArrayList<MessageWrapper>();   //列表数据
        // The helper is given this exact list instance, the same one later edited by the add,
        // delete and update methods.
        mHelper = new ViewHolderHelperProxy(mItems, style);
        this.recyclerView = recyclerView;
    }

    /**
     * Inserts each message at index 0 in turn, so the batch ends up reversed at the head of the
     * list. An empty or null list does nothing, including no scroll.
     */
    public void addToEnd(List<MESSAGE> messages, boolean isScrollToLast) {
        if (PatchProxy.isSupport(new Object[]{messages, new Byte(isScrollToLast ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, 16032254)) {
            PatchProxy.accessDispatch(new Object[]{messages, new Byte(isScrollToLast ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, 16032254);
            return;
        }
        if (messages != null && messages.size() > 0) {
            for (MESSAGE message : messages) {
                // Example: for input [m1, m2, m3] over an existing list [x], the result is [m3,
                // m2, m1, x].
                mItems.add(0, new MessageWrapper<MESSAGE>(message));
            }
            // The insert is told at once: a layout pass between the change and a posted notice
            // finds positions the list does not know (RecyclerView's "Inconsistency detected").
            notifyItemRangeInserted(0, messages.size());
            // The scroll is posted so it runs after the insert notice has been handled. It targets
            // index 0, where the new rows are.
            if (layoutManager != null && isScrollToLast) {
                recyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        layoutManager.scrollToPosition(0);
                    }
                });
            }
        }
    }

    /**
     * Puts one message at index 0. The insert notice and the optional scroll to index 0 are both
     * posted to recyclerView.
     */
    public void addToStart(final MESSAGE message, boolean isScrollToLast) {
        if (PatchProxy.isSupport(new Object[]{message, new Byte(isScrollToLast ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, 11763811)) {
            PatchProxy.accessDispatch(new Object[]{message, new Byte(isScrollToLast ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, 11763811);
            return;
        }
        MessageWrapper msg = new MessageWrapper<MESSAGE>(message);
        mItems.add(0, msg);
        // Posted before the scroll Runnable. Runnables posted to the same view run in order, so
        // RecyclerView learns of the row before scrolling to it.
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                notifyItemRangeInserted(0, 1);
            }
        });
        if (layoutManager != null && isScrollToLast) {
            recyclerView.post(new Runnable() {
                @Override
                public void run() {
                    layoutManager.scrollToPosition(0);
                }
            });
        }
    }

    /**
     * Appends the batch at the tail in reverse order, then posts a range-insert notice and an
     * optional scroll to the last row. A null or empty list changes nothing.
     */
    public void addToStart(List<MESSAGE> messages, boolean isScrollToLast) {
        if (PatchProxy.isSupport(new Object[]{messages, new Byte(isScrollToLast ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, 10870481)) {
            PatchProxy.accessDispatch(new Object[]{messages, new Byte(isScrollToLast ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, 10870481);
            return;
        }
        if (messages != null && messages.size() > 0) {
            // Example: with 5 existing rows and input [m1, m2, m3], rows 5 to 7 become m3, m2, m1,
            // and the posted notice covers range (5, 3).
            final int oldSize = mItems.size();
            final int insertedCount = messages.size();
            // 倒序追加到列表末尾
            for (int i = messages.size() - 1; i >= 0; i--) {
                BaseMessage message = messages.get(i);
                mItems.add(new MessageWrapper<BaseMessage>(message));
            }
            recyclerView.post(new Runnable() {
                @Override
                public void run() {
                    // oldSize and insertedCount are fixed now, so the range covers only the
                    // entries appended by this call.
                    notifyItemRangeInserted(oldSize, insertedCount);
                }
            });
            if (layoutManager != null && isScrollToLast) {
                recyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        // The size is read when the Runnable runs, so the scroll goes to whatever
                        // row is last at that moment.
                        layoutManager.scrollToPosition(mItems.size() - 1);
                    }
                });
            }
        }
    }

    /**
     * 删除多个消息
     *
     * @param messages
     */
    public void delete(List<MESSAGE> messages) {
        if (PatchProxy.isSupport(new Object[]{messages}, this, changeQuickRedirect, 1829036)) {
            PatchProxy.accessDispatch(new Object[]{messages}, this, changeQuickRedirect, 1829036);
            return;
        }
        // Each id goes through deleteById, so related "_" rows are removed too. Each id that
        // matches posts its own full refresh.
        for (MESSAGE message : messages) {
            String messageId = message.getMessageId();
            deleteById(messageId);
        }

    }

    /**
     * 删除单个消息
     *
     * @param message
     */
    public void delete(MESSAGE message) {
        if (PatchProxy.isSupport(new Object[]{message}, this, changeQuickRedirect, 10196775)) {
            PatchProxy.accessDispatch(new Object[]{message}, this, changeQuickRedirect, 10196775);
            return;
        }

        // Deletes by id rather than by identity, so every row whose id matches or starts with this
        // id plus "_" is removed.
        deleteById(message.getMessageId());
    }

    /**
     * 删除messageId对应的消息，以及与此messageId关联的消息
     *
     * @param messageId
     */
    public void deleteById(String messageId) {
        if (PatchProxy.isSupport(new Object[]{messageId}, this, changeQuickRedirect, 736300)) {
            PatchProxy.accessDispatch(new Object[]{messageId}, this, changeQuickRedirect, 736300);
            return;
        }
        // Collects the exact match plus every row whose id splits on "_" to this id. Example:
        // deleting "abc" also removes "abc_tip" but not "xabc".
        List<MessageWrapper> messagesToBeDeleted = getMessageListById(messageId);
        if (messagesToBeDeleted != null && messagesToBeDeleted.size() > 0) {
            mItems.removeAll(messagesToBeDeleted);
            recyclerView.post(new Runnable() {
                @Override
                public void run() {
                    // Emptying the recycled pool means no cached holder is reused by the full
                    // rebind that follows.
                    recyclerView.getRecycledViewPool().clear();
                    notifyDataSetChanged();
                }
            });
        }
    }

    /**
     * 删除多个messageId对应的消息
     *
     * @param messageIds
     */
    public void deleteByIds(String[] messageIds) {
        if (PatchProxy.isSupport(new Object[]{messageIds}, this, changeQuickRedirect, 11301693)) {
            PatchProxy.accessDispatch(new Object[]{messageIds}, this, changeQuickRedirect, 11301693);
            return;
        }
        // Processes ids one by one through deleteById. A null array throws when the loop starts.
        for (String id : messageIds) {
            deleteById(id);
        }
    }

    /**
     * 删除已经选择的消息
     */
    public void deleteSelectedMessages() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 9081140)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 9081140);
        } else {
            // Order matters: getSelectedMessages reads the isSelected flags, which
            // deselectAllItems then clears. Reversing the calls would delete nothing.
            delete(getSelectedMessages());
            deselectAllItems();
        }
    }

    /**
     * 取消已选中的item
     */
    public void deselectAllItems() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 5833194)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 5833194);
            return;
        }
        // Only rows that were selected get a change notice, each at its current index.
        for (int i = 0; i < mItems.size(); i++) {
            MessageWrapper item = mItems.get(i);
            if (item.isSelected) {
                item.isSelected = false;
                notifyItemChanged(i);
            }
        }

        // Mode and count are reset after the loop. The listener, if still set, is then told the
        // count is 0.
        mIsSelectedMode = false;
        mSelectedItemCount = 0;
        notifySelectionChanged();
    }

    /**
     * 关闭选择模式并取消全部选中的item
     */
    public void disableSelectionMode() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 9922765)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 9922765);
        } else {
            // The listener is dropped before deselecting, so it gets no final count-0 call. Long
            // clicks then go back to the long-click callback.
            selectionListener = null;
            deselectAllItems();
        }
    }

    public void enableSelectionMode(SelectionListener listener) {
        if (PatchProxy.isSupport(new Object[]{listener}, this, changeQuickRedirect, 3442403)) {
            PatchProxy.accessDispatch(new Object[]{listener}, this, changeQuickRedirect, 3442403);
            return;
        }
        // A null listener is refused, because a null value is how the adapter tells that selection
        // is off. Setting a listener does not enter selection mode; a long click does that.
        if (listener == null) {
            throw new IllegalArgumentException("SelectionListener must not be null.");
        }
        selectionListener = listener;
    }

    public MESSAGE getMessageById(String messageId) {
        if (PatchProxy.isSupport(new Object[]{messageId}, this, changeQuickRedirect, 16276317)) {
            return (MESSAGE) PatchProxy.accessDispatch(new Object[]{messageId}, this, changeQuickRedirect, 16276317);
        }
        // Exact id match only, with no "_" prefix rule. Returns the first match from index 0, or
        // null when nothing matches.
        MESSAGE message = null;
        for (int i = 0; i < mItems.size(); i++) {
            BaseMessage baseMessage = mItems.get(i).message;
            if (baseMessage instanceof BaseMessage && baseMessage.getMessageId().contentEquals(messageId)) {
                message = (MESSAGE) baseMessage;
                break;
            }
        }
        return message;
    }

    public List<MESSAGE> getMessageList() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 2521560)) {
            return (List) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 2521560);
        }
        // Builds a new list, so callers can change it without touching mItems. Rows whose message
        // is not a BaseMessage are skipped.
        List<MESSAGE> list = new ArrayList<MESSAGE>();
        for (MessageWrapper itemInfo : mItems) {
            Object o = itemInfo.message;
            if (o instanceof BaseMessage) {
                list.add((MESSAGE) o);
            }
        }
        return list;
    }

    public List<MessageWrapper> getMessageListById(String messageId) {
        if (PatchProxy.isSupport(new Object[]{messageId}, this, changeQuickRedirect, 11342545)) {
            return (List) PatchProxy.accessDispatch(new Object[]{messageId}, this, changeQuickRedirect, 11342545);
        }
        List<MessageWrapper> list = new ArrayList<MessageWrapper>();
        for (MessageWrapper itemInfo : mItems) {
            // Rows with a null message are skipped. The check passes on an exact id or when
            // isSelfMessage treats this id as the row id's first "_" segment.
            if (itemInfo.message != null && (itemInfo.message.getMessageId().equals(messageId) || isSelfMessage(messageId, itemInfo.message.getMessageId()))) {
                list.add(itemInfo);
            }
        }

        return list;
    }

    public Integer[] getMessagePositionByIds(String messageId) {
        if (PatchProxy.isSupport(new Object[]{messageId}, this, changeQuickRedirect, 9537687)) {
            return (Integer[]) PatchProxy.accessDispatch(new Object[]{messageId}, this, changeQuickRedirect, 9537687);
        }
        List<Integer> list = new ArrayList<Integer>();
        for (int i = 0; i < mItems.size(); i++) {
            BaseMessage baseMessage = mItems.get(i).message;
            if (baseMessage instanceof BaseMessage && (baseMessage.getMessageId().contentEquals(messageId) || isSelfMessage(messageId, baseMessage.getMessageId()))) {
                list.add(i);
            }
        }

        // Returns null instead of an empty array when nothing matches, so callers must check for
        // null.
        Integer[] positions = null;
        if (list.size() > 0) {
            positions = list.toArray(new Integer[list.size()]);
        }

        return positions;
    }

    /**
     * 获取当前所有选中的消息
     *
     * @return the selectedMessages
     */
    public ArrayList<MESSAGE> getSelectedMessages() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 6662540)) {
            return (ArrayList) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 6662540);
        }
        ArrayList<MESSAGE> selectedMessages = new ArrayList<MESSAGE>();
        for (MessageWrapper itemInfo : mItems) {
            Object o = itemInfo.message;
            if (o instanceof BaseMessage && itemInfo.isSelected) {
                selectedMessages.add((MESSAGE) o);
            }
        }

        return selectedMessages;
    }

    /**
     * messageId 是否等于 id，或以 "_" 分隔后的第一段等于 id
     *
     * @param id
     * @param messageId
     * @return
     */
    public boolean isSelfMessage(String id, String messageId) {
        if (PatchProxy.isSupport(new Object[]{id, messageId}, this, changeQuickRedirect, 3135630)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{id, messageId}, this, changeQuickRedirect, 3135630);
        }

        // Either id being null or empty yields false, so an empty id never matches anything
        // through this rule.
        if (TextUtils.isEmpty(id) || TextUtils.isEmpty(messageId)) {
            return false;
        }

        if (id.equals(messageId)) {
            return true;
        }

        // Example: id "abc" with messageId "abc_1" gives ["abc", "1"], which matches. "_abc" gives
        // ["", "abc"], which does not.
        if (messageId.contains("_")) {
            String[] splitedMsgIds = messageId.split("_");
            // The length guard matters: "_" alone splits to an empty array, because String.split
            // drops trailing empty strings.
            if (splitedMsgIds != null && splitedMsgIds.length > 0 && id.equals(splitedMsgIds[0])) {
                return true;
            }
        }

        return false;
    }


    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        if (PatchProxy.isSupport(new Object[]{recyclerView}, this, changeQuickRedirect, 8859882)) {
            PatchProxy.accessDispatch(new Object[]{recyclerView}, this, changeQuickRedirect, 8859882);
            return;
        }
        super.onDetachedFromRecyclerView(recyclerView);
        // Releases the shared ViewHolderController once this adapter leaves its RecyclerView.
        ViewHolderController.getInstance().release();
    }

    public void reSendMessage(BaseMessage message) {
        if (PatchProxy.isSupport(new Object[]{message}, this, changeQuickRedirect, 5778162)) {
            PatchProxy.accessDispatch(new Object[]{message}, this, changeQuickRedirect, 5778162);
            return;
        }
        // The existing entry and its related "_" entries are removed, and the message found in the
        // list (or the given message if none is found) is then re-added at index 0 with a scroll to it.
        MESSAGE m = getMessageById(message.getMessageId());
        if (m != null) {
            delete(m);
        }
        addToStart((MESSAGE) (m != null ? m : message), true);
    }

    public void reSendMessage(String messageId) {
        if (PatchProxy.isSupport(new Object[]{messageId}, this, changeQuickRedirect, 8344459)) {
            PatchProxy.accessDispatch(new Object[]{messageId}, this, changeQuickRedirect, 8344459);
            return;
        }
        // Acts only when an exact match exists. It removes that row and its related "_" rows, then
        // re-adds the found message at index 0 and scrolls to it.
        MESSAGE m = getMessageById(messageId);
        if (m != null) {
            deleteById(messageId);
            addToStart(m, true);
        }
    }

    public void registerMsgTypeItemClickListener(OnMsgTypeItemClickListener<MESSAGE> itemClickListener, String... msgTypes) {
        if (PatchProxy.isSupport(new Object[]{itemClickListener, msgTypes}, this, changeQuickRedirect, 15963463)) {
            PatchProxy.accessDispatch(new Object[]{itemClickListener, msgTypes}, this, changeQuickRedirect, 15963463);
            return;
        }
        // A default listener is created on first use, so type-specific handlers can be registered
        // before any click listener is set.
        if (msgClickListener == null) {
            msgClickListener = new DefaultMsgTypeClickListener<MESSAGE>();
        }
        msgClickListener.addMsgTypeItemClickListener(itemClickListener, msgTypes);
    }

    public void updateMessage(MESSAGE message) {
        if (PatchProxy.isSupport(new Object[]{message}, this, changeQuickRedirect, 4043868)) {
            PatchProxy.accessDispatch(new Object[]{message}, this, changeQuickRedirect, 4043868);
            return;
        }
        updateMessageCommon(message.getMessageId(), message);
    }

    public void updateMessage(String messageId, MESSAGE message) {
        if (PatchProxy.isSupport(new Object[]{messageId, message}, this, changeQuickRedirect, 14380961)) {
            PatchProxy.accessDispatch(new Object[]{messageId, message}, this, changeQuickRedirect, 14380961);
            return;
        }
        // Replaces a message and all its related "_" rows with the message plus its tips. The new
        // group goes where the earliest old row was. If nothing matches, nothing changes.
        Integer[] positions = getMessagePositionByIds(messageId);
        if (positions != null && positions.length > 0) {
            // After sorting, positions[0] is the smallest index among the matched rows.
            Arrays.sort(positions);
            Integer minPosition = positions[0];
            List<MessageWrapper> messagesToBeDeleted = getMessageListById(messageId);
            // Every removed row sat at or after minPosition. So minPosition is still a valid
            // insert index after removal, at most the new size.
            mItems.removeAll(messagesToBeDeleted);
            //按order降序排列
            List<BaseMessage> tipLists = message.getTips();
            // getTips must return a non-null list that accepts add. The message itself joins its
            // tips here before sorting.
            tipLists.add(message);
            Collections.sort(tipLists, new Comparator<BaseMessage>() {
                @Override
                public int compare(BaseMessage o1, BaseMessage o2) {
                    // Higher order comes first. Example: a tip with order 5 and the message with
                    // order 3 give [tip, message].
                    return o2.getOrder() - o1.getOrder();
                }
            });

            List<MessageWrapper> messageWrappers = new ArrayList<>();
            for (BaseMessage itemMessage : tipLists) {
                messageWrappers.add(new MessageWrapper<BaseMessage>(itemMessage));
            }
            // Example: rows [A, X, X_1, B] with id X give minPosition 1. After removal the list is
            // [A, B]. Inserting [tip, X] gives [A, tip, X, B].
            mItems.addAll(minPosition, messageWrappers);
            recyclerView.post(new Runnable() {
                @Override
                public void run() {
                    recyclerView.getRecycledViewPool().clear();
                    notifyDataSetChanged();
                }
            });
        }
    }

    public void updateMessageCommon(String messageId, MESSAGE message) {
        if (PatchProxy.isSupport(new Object[]{messageId, message}, this, changeQuickRedirect, 172671)) {
            PatchProxy.accessDispatch(new Object[]{messageId, message}, this, changeQuickRedirect, 172671);
            return;
        }
        // Exact id only. Related "_" rows stay as they are, and the row gets a new wrapper for the
        // given message.
        int position = getMessagePositionById(messageId);
        if (position >= 0) {
            mItems.set(position, new MessageWrapper<MESSAGE>(message));
            recyclerView.post(new Runnable() {
                @Override
                public void run() {
                    notifyDataSetChanged();
                }
            });
        }
    }

    public void updateMessageReadStatusByIds(String[] messageIds) {
        if (PatchProxy.isSupport(new Object[]{messageIds}, this, changeQuickRedirect, 7586438)) {
            PatchProxy.accessDispatch(new Object[]{messageIds}, this, changeQuickRedirect, 7586438);
            return;
        }
        // Sets read on the first exact match for each id. Ids with no match are skipped.
        for (String messageId : messageIds) {
            MESSAGE msg = getMessageById(messageId);
            if (msg != null) {
                msg.setRead(true);
            }
        }
        // One full refresh is posted whether or not any id matched.
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                notifyDataSetChanged();
            }
        });

    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        if (PatchProxy.isSupport(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, 10642275)) {
            PatchProxy.accessDispatch(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, 10642275);
            return;
        }
        // The row is looked up by the holder's adapter position instead of the position parameter.
        final int adapterPosition = holder.getAdapterPosition();
        final MessageWrapper messageToBind = mItems.get(adapterPosition);
        //这里进行数据的绑定
        Object message = messageToBind.message;
        if (message instanceof BaseMessage) {
            // Rows holding a BaseMessage must have a BaseMessageViewHolder, or this cast throws.
            // Adapter-wide state is copied onto the holder on every bind.
            BaseMessageViewHolder privateViewHolder = (BaseMessageViewHolder) holder;
            privateViewHolder.position = holder.getAdapterPosition();
            privateViewHolder.context = context;
            // Screen density is read from the context's display metrics on each bind.
            privateViewHolder.density = context.getResources().getDisplayMetrics().density;
            privateViewHolder.isSelected = messageToBind.isSelected;
            privateViewHolder.imageLoader = imageLoader;//图片的加载
            privateViewHolder.msgLongClickListener = msgLongClickListener;
            privateViewHolder.msgClickListener = msgClickListener;
            privateViewHolder.avatarClickListener = avatarClickListener;
            privateViewHolder.msgResendListener = msgResendListener;
            privateViewHolder.mediaPlayer = mediaPlayer;
        }
        // Called for every row, including rows whose message is not a BaseMessage and so receive
        // none of the fields above.
        holder.onBind(messageToBind.message);
        if (holder instanceof IPicassoVCInput) {
            PicassoVCInput picassoVCInput = ((IPicassoVCInput) holder).getPicassoVCInput();
            if (picassoVCInput != null) {
                // Appended on every bind of such a holder, so a holder bound more than once adds
                // more than one entry.
                picassoVCInputArrayList.add(picassoVCInput);
            }
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int holderType) {
        if (PatchProxy.isSupport(new Object[]{parent, new Integer(holderType)}, this, changeQuickRedirect, 11399446)) {
            return (ViewHolder) PatchProxy.accessDispatch(new Object[]{parent, new Integer(holderType)}, this, changeQuickRedirect, 11399446);
        }

        // Holder creation is left entirely to the helper, using the type it returned from
        // getItemType.
        return mHelper.getViewHolder(parent, holderType);
    }


    @Override
    public void onViewDetachedFromWindow(ViewHolder holder) {
        if (PatchProxy.isSupport(new Object[]{holder}, this, changeQuickRedirect, 16111800)) {
            PatchProxy.accessDispatch(new Object[]{holder}, this, changeQuickRedirect, 16111800);
            return;
        }

        super.onViewDetachedFromWindow(holder);
        // The holder's adapter position at detach time is what gets removed from the shared
        // controller.
        ViewHolderController.getInstance().remove(holder.getAdapterPosition());
    }

    public void clear() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 8876200)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 8876200);
        } else {
            // Empties the backing list only; nothing here tells RecyclerView of the change.
            mItems.clear();
        }
    }

    public IViewHolderHelper getHelper() {
        return mHelper;
    }

    @Override
    public int getItemCount() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 11076139)) {
            return (Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 11076139);
        }
        return mItems.size();
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so a row's id changes whenever rows are inserted or removed
        // before it.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        if (PatchProxy.isSupport(new Object[]{new Integer(position)}, this, changeQuickRedirect, 3153886)) {
            return (Integer) PatchProxy.accessDispatch(new Object[]{new Integer(position)}, this, changeQuickRedirect, 3153886);
        }
        // The view type comes from the helper, which was built over mItems.
        return mHelper.getItemType(position);
    }

    public RecyclerView.LayoutManager getLayoutManager() {
        return layoutManager;
    }

    public ArrayList<PicassoVCInput> getPicassoVCInputArrayList() {
        return picassoVCInputArrayList;
    }

    /**
     * Returns the live list itself, so changes through it skip every notify call made by this
     * adapter.
     */
    public List<MessageWrapper> getmItems() {
        return mItems;
    }

    /**
     * 当前列表是否含有 messageId的message
     *
     * @param messageId
     * @return
     */
    public boolean hasMessageId(String messageId) {
        if (PatchProxy.isSupport(new Object[]{messageId}, this, changeQuickRedirect, 13670231)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{messageId}, this, changeQuickRedirect, 13670231);
        }
        // Uses exact id matching only, so a row like "abc_1" does not count as containing "abc".
        MESSAGE msg = getMessageById(messageId);
        if (msg == null) {
            return false;
        }

        return true;
    }

    public void setLayoutManager(LinearLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    /**
     * 设置消息长按的回调
     *
     * @param msgLongClickListener the onMsgLongClickListener to set
     */
    public void setMsgLongClickListener(OnMsgLongClickListener<MESSAGE> msgLongClickListener) {
        this.msgLongClickListener = msgLongClickListener;
    }

    public void setOnAvatarClickListener(OnAvatarClickListener<MESSAGE> avatarClickListener) {
        this.avatarClickListener = avatarClickListener;
    }

    /**
     * 列表中消息的点击的回调
     *
     * @param msgClickListener the onMsgClickListener to set
     */
    public void setOnMsgClickListener(OnMsgClickListener<MESSAGE> msgClickListener) {
        this.msgClickListener = msgClickListener;
    }

    /**
     * 设置重新发送消息的回调
     *
     * @param msgResendListener the onMsgResendListener to set
     */
    public void setOnMsgResendListener(OnMsgResendListener<MESSAGE> msgResendListener) {
        this.msgResendListener = msgResendListener;
    }

    /**
     * First exact id match, or -1. updateMessageCommon and the click listener rely on the -1 when
     * nothing is found.
     */
    private int getMessagePositionById(String messageId) {
        if (PatchProxy.isSupport(new Object[]{messageId}, this, changeQuickRedirect, 12508911)) {
            return (Integer) PatchProxy.accessDispatch(new Object[]{messageId}, this, changeQuickRedirect, 12508911);
        }
        for (int i = 0; i < mItems.size(); i++) {
            BaseMessage baseMessage = mItems.get(i).message;
            if (baseMessage instanceof BaseMessage && baseMessage.getMessageId().contentEquals(messageId)) {
                return i;
            }
        }
        return -1;
    }

    private View.OnLongClickListener getMessageLongClickListener(final MessageWrapper<MESSAGE> itemInfo) {
        if (PatchProxy.isSupport(new Object[]{itemInfo}, this, changeQuickRedirect, 12722251)) {
            return (View.OnLongClickListener) PatchProxy.accessDispatch(new Object[]{itemInfo}, this, changeQuickRedirect, 12722251);
        }
        return new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View view) {
                // Without a selection listener a long click goes to the long-click callback. With
                // one, it enters selection mode and toggles the row through its click listener.
                if (selectionListener == null) {
                    notifyMessageLongClicked(itemInfo.message, view);
                } else {
                    mIsSelectedMode = true;
                    // callOnClick runs the view's click listener right away, after mIsSelectedMode
                    // has been set, so that click takes the selection branch.
                    view.callOnClick();
                }
                // Returning true consumes the long press.
                return true;
            }
        };
    }

    private View.OnClickListener getMsgClickListener(final MessageWrapper<MESSAGE> itemInfo) {
        if (PatchProxy.isSupport(new Object[]{itemInfo}, this, changeQuickRedirect, 9568197)) {
            return (View.OnClickListener) PatchProxy.accessDispatch(new Object[]{itemInfo}, this, changeQuickRedirect, 9568197);
        }
        return new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Both a listener and selection mode are needed to toggle. Otherwise the click
                // goes to the message click callback.
                if (selectionListener != null && mIsSelectedMode) {
                    itemInfo.isSelected = !itemInfo.isSelected;

                    if (itemInfo.isSelected) {
                        incrementSelectedItemsCount();
                    } else {
                        decrementSelectedItemsCount();
                    }

                    BaseMessage message = itemInfo.message;
                    // The row is found again by exact id, so the notice goes to its current index
                    // even after earlier inserts.
                    notifyItemChanged(getMessagePositionById(message.getMessageId()));
                } else {
                    notifyMessageClicked(itemInfo.message);
                }
            }
        };
    }

    private void decrementSelectedItemsCount() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 5892800)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 5892800);
            return;
        }
        --mSelectedItemCount;
        // Example: count 1 drops to 0, which ends selection mode; count 2 drops to 1, which keeps
        // it.
        mIsSelectedMode = mSelectedItemCount > 0 ? true : false;
        notifySelectionChanged();
    }

    private void incrementSelectedItemsCount() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 12607230)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 12607230);
            return;
        }
        // Selection mode is not set here; the long-click path already set it.
        ++mSelectedItemCount;
        notifySelectionChanged();
    }

    private void notifyMessageClicked(MESSAGE message) {
        if (PatchProxy.isSupport(new Object[]{message}, this, changeQuickRedirect, 13080280)) {
            PatchProxy.accessDispatch(new Object[]{message}, this, changeQuickRedirect, 13080280);
            return;
        }
        if (msgClickListener != null) {
            // The page key is built from the adapter's context on each click and passed to
            // onMessageClick.
            String utmKey = AppUtil.generatePageInfoKey(context);
            msgClickListener.onMessageClick(message, utmKey);
        }
    }

    private void notifyMessageLongClicked(MESSAGE message, View mView) {
        if (PatchProxy.isSupport(new Object[]{message, mView}, this, changeQuickRedirect, 3844175)) {
            PatchProxy.accessDispatch(new Object[]{message, mView}, this, changeQuickRedirect, 3844175);
            return;
        }
        // A missing long-click listener makes the long press a no-op, though it is still consumed.
        if (msgLongClickListener != null) {
            msgLongClickListener.onMessageLongClick(message, mView);
        }
    }

    private void notifySelectionChanged() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 1336465)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 1336465);
        } else if (selectionListener != null) {
            selectionListener.onSelectionChanged(mSelectedItemCount);
        }
    }
}
