/*
 * Lists recent chat sessions newest first, lets the user pick one, and returns that session's
 * identifiers plus msgUuid to the hosting activity as its result before finishing it. initView
 * loads the sessions asynchronously from IMKit, sorts them by stamp and hands them to the adapter.
 * onItemClick keeps a single selection in chooseInfo, mirrors it into the adapter, and enables the
 * confirm button only while a selection exists. onQueryUIInfoRes patches names and avatars of
 * on-screen rows when profile info arrives. The fragment is registered with ListenerManager under
 * TAG in onCreate and removed under the same TAG in onDestroy.
 */
package com.sankuai.xm.ui.rosterlist;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.sankuai.xm.base.util.ToastUtils;
import com.sankuai.xm.im.OperationUICallback;
import com.sankuai.xm.imageloader.utils.ImgLoadUtils;
import com.sankuai.xm.imageloader.utils.UriHelper;
import com.sankuai.xm.imageloader.view.shape.RoundShape;
import com.sankuai.xm.ui.IMKit;
import com.sankuai.xm.ui.R;
import com.sankuai.xm.ui.activity.BaseFragment;
import com.sankuai.xm.ui.adapter.PickRecentChatAdapter;
import com.sankuai.xm.ui.chatbridge.ListenerManager;
import com.sankuai.xm.ui.entity.UIChatlistInfo;
import com.sankuai.xm.ui.entity.UIInfo;
import com.sankuai.xm.ui.service.ISessionListFragmentListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class PickRecentChatFragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener,
        AdapterView.OnItemLongClickListener, ISessionListFragmentListener {
    public static final String TAG = "PickRecentChatFragment";

    /**********
     * 会话列表
     **********/
    private PickRecentChatAdapter mListAdapter;
    private ListView mListView;
    private Button mBtnConfirm;

    public String msgUuid;
    /**
     * Currently selected session, or null when nothing is picked; onClick reads its fields, so
     * confirming relies on it being non-null.
     */
    private UIChatlistInfo chooseInfo;

    /**
     * Only appears in the toast text; the click logic never lets more than one session be
     * selected, whatever this value is.
     */
    public int limit = 1;//最多选择几个

    /**
     * Starts as an empty list shared with the adapter, so the list shows nothing until the session
     * callback replaces it.
     */
    private List<UIChatlistInfo> chatlistInfos = new ArrayList<>();

    public static final String INTENT_STRING_CHATID = "chatId";
    public static final String INTENT_STRING_APPID = "appid";
    public static final String INTENT_STRING_CUSTOMER_UID = "customerId";
    public static final String INTENT_STRING_CHAT_FORMAT = "chatFormat";
    public static final String INTENT_STRING_CHAT_CHANNEL = "channel";
    public static final String INTENT_STRING_MSGUUID = "msgUuid";
    public static final String INTENT_STRING_UNREAD = "unReadCount";


    public PickRecentChatFragment() {

    }

    /**
     * Sets the limit used in the toast and the msgUuid returned in the result intent; it should
     * run before the user confirms.
     */
    public void setParams(int params, String name) {
        limit = params;
        msgUuid = name;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The TAG key must match the one used in onDestroy, or the listener entry is never
        // removed.
        ListenerManager.getInstance().registerIChatListFragmentListener(TAG, this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.pick_recent_chat_fragment_layout, container, false);
        initView(view);
        return view;
    }

    private void initView(View view) {
        /**********
         * 会话列表
         **********/
        mBtnConfirm = (Button) view.findViewById(R.id.btn_pick_recent_chat_confirm);
        mBtnConfirm.setText(R.string.chat_btn_ok);
        // Keeps confirm unusable until a row is selected, which guards the chooseInfo dereferences
        // in onClick.
        mBtnConfirm.setEnabled(false);
        mBtnConfirm.setOnClickListener(this);
        mListView = (ListView) view.findViewById(R.id.list_pick_recent_chat);
        mListAdapter = new PickRecentChatAdapter(chatlistInfos, getChildFragmentManager());
        mListView.setAdapter(mListAdapter);
        mListView.setOnItemClickListener(this);

        IMKit.getInstance().getSessionList(new OperationUICallback<List<UIChatlistInfo>>() {
            @Override
            public void onResultOnUIThread(List<UIChatlistInfo> uiChatlistInfos) {
                // A null or empty result leaves the empty list in place rather than clearing
                // anything.
                if (uiChatlistInfos == null || uiChatlistInfos.isEmpty()) {
                    return;
                }
                // chatListSort sorts this same list in place, so the field and the adapter hold
                // the same newest-first order.
                chatlistInfos = uiChatlistInfos;
                mListAdapter.setRecentChatList(chatListSort(chatlistInfos));
                // Posts the refresh to the UI thread and does nothing if the fragment is no longer
                // attached.
                notifyDataSetChanged();
            }
        });
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onChatListChange(List<UIChatlistInfo> chatlist) {
    }

    @Override
    public void onChatListDelete(List<UIChatlistInfo> deleted) {
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        final PickRecentChatAdapter.ViewHolder holder = (PickRecentChatAdapter.ViewHolder) view.getTag();
        // The session for a row is read from the tag on its nick TextView; rows without one are
        // ignored.
        final UIChatlistInfo info = (UIChatlistInfo) holder.tvNick.getTag();
        if (info == null) {
            return;
        }
        // Example: nothing picked, tap A selects A; tap B while A is picked shows the toast and
        // keeps A; tap A again clears the selection.
        if (chooseInfo == null || chooseInfo.chatId != info.chatId) {
            if (chooseInfo != null) {
                // Message is built from two string resources with limit placed between them.
                ToastUtils.showToast(getActivity(),getString(R.string.pick_only_choose)+limit+getString(R.string.pick_people));
                return;
            }
            holder.radioButton.setChecked(true);
            chooseInfo = info;
            mListAdapter.setChooseInfo(chooseInfo);
        } else {
            chooseInfo = null;
            mListAdapter.setChooseInfo(null);
            holder.radioButton.setChecked(false);
        }
        // The button is enabled exactly when a selection exists after the toggle.
        if (chooseInfo == null) {
            mBtnConfirm.setEnabled(false);
        } else {
            mBtnConfirm.setEnabled(true);
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ListenerManager.getInstance().removeISessionListFragmentListener(TAG);
    }

    public void notifyDataSetChanged() {
        if (getActivity() == null)
            return;
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mListAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btn_pick_recent_chat_confirm) {
            // Reuses the activity's own launch intent as the result, so any extras it already
            // carried are returned along with these.
            Intent intent = getActivity().getIntent();
            intent.putExtra(INTENT_STRING_CHATID, chooseInfo.chatId);
            intent.putExtra(INTENT_STRING_APPID, chooseInfo.peerAppid);
            intent.putExtra(INTENT_STRING_CUSTOMER_UID, chooseInfo.pub_kf_uid);
            intent.putExtra(INTENT_STRING_CHAT_FORMAT, chooseInfo.chatFormat);
            intent.putExtra(INTENT_STRING_CHAT_CHANNEL, chooseInfo.channel);
            intent.putExtra(INTENT_STRING_UNREAD, chooseInfo.unread);
            intent.putExtra(INTENT_STRING_MSGUUID, msgUuid);
            getActivity().setResult(Activity.RESULT_OK, intent);
            getActivity().finish();
        }
    }

    /**
     * Sorts the given list in place by stamp, largest first, and returns it; null yields a new
     * empty list. Example: stamps 5, 9, 7 become 9, 7, 5, and equal stamps keep their order
     * because Collections.sort is stable.
     */
    public List<UIChatlistInfo> chatListSort(List<UIChatlistInfo> chatListInfoList) {
        if (chatListInfoList == null) {
            chatListInfoList = new ArrayList<>();
        }

        Collections.sort(chatListInfoList, new Comparator<UIChatlistInfo>() {
            @Override
            public int compare(UIChatlistInfo lhs, UIChatlistInfo rhs) {
                // Explicit comparisons instead of a subtraction keep large stamp values from
                // overflowing the int result.
                return lhs.stamp > rhs.stamp ? -1 : (lhs.stamp == rhs.stamp ? 0 : 1);
            }
        });
        return chatListInfoList;
    }


    @Override
    public void onQueryUIInfoRes(long infoId, final UIInfo uiInfo) {
        if (getActivity() == null)
            return;
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Child index 0 is the first visible position, so the loop walks only rows
                // currently on screen.
                int firstVisible = mListView.getFirstVisiblePosition();
                int lastVisible = mListView.getLastVisiblePosition();
                int count = lastVisible - firstVisible + 1;
                for (int index = 0; index < count; ++index) {
                    View v = mListView.getChildAt(index);
                    if (v == null)
                        continue;
                    TextView textView = (TextView) v.findViewById(R.id.tv_recent_chat_item_nick);
                    if (textView == null) {
                        continue;
                    }
                    UIChatlistInfo info = (UIChatlistInfo) textView.getTag();
                    if (info == null)
                        continue;
                    // A null uiInfo matches nothing, so every row is skipped.
                    if (uiInfo == null)
                        continue;
                    // Every visible row whose chatId equals the info id gets the new name and a
                    // round-cropped avatar loaded from avatarUrl.
                    if (info.chatId == uiInfo.infoId) {
                        textView.setText(uiInfo.name);
                        View imageView = v.findViewById(R.id.img_recent_chat_item_portrait);
                        ImgLoadUtils.loadImg(imageView, UriHelper.urlToUri(uiInfo.avatarUrl), new RoundShape());
                    }
                }
            }
        });
    }
}
