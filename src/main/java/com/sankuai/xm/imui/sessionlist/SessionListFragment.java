package com.sankuai.xm.imui.sessionlist;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sankuai.xm.base.util.ActivityUtils;
import com.sankuai.xm.base.util.CollectionUtils;
import com.sankuai.xm.im.IMClient;
import com.sankuai.xm.im.connection.ConnectStatus;
import com.sankuai.xm.imui.R;
import com.sankuai.xm.imui.base.BaseFragment;
import com.sankuai.xm.imui.common.view.LoadingCursorView;
import com.sankuai.xm.imui.session.entity.UISession;
import com.sankuai.xm.imui.sessionlist.adapter.SessionListAdapter;
import com.sankuai.xm.imui.sessionlist.view.ConnectStatusHeaderView;
import com.sankuai.xm.threadpool.scheduler.ThreadPoolScheduler;

import java.util.List;

public class SessionListFragment extends BaseFragment implements IMClient.IConnectListener, SessionListContract.View {
    public static final String TAG = "SessionListFragment";

    private SessionListContract.Presenter mPresenter;
    private RecyclerView mSessionList;
    private SessionListAdapter mListAdapter;
    private LoadingCursorView mLoadingBar;
    private ConnectStatusHeaderView mConStatusHeaderView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so the listener lives for the whole
        // fragment lifetime.
        IMClient.getInstance().registerIConnectListener(this);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.xm_sdk_fragment_session_list, container, false);
        initView(root);
        return root;
    }

    @Override
    public void setPresenter(SessionListContract.Presenter presenter) {
        mPresenter = presenter;
    }

    public void setListAdapter(SessionListAdapter adapter) {
        mListAdapter = adapter;
    }

    private void initView(View view) {
        mLoadingBar = (LoadingCursorView) view.findViewById(R.id.loading_progress_bar);
        mLoadingBar.initAnimator();

        // mLoadingBar must be set before this call because the runnable uses it; the header is
        // null-checked there since it is assigned below.
        onStatusChanged(ConnectStatus.CONNECTED);

        // An injected adapter keeps its own header. Status updates reach it only if that header is
        // a ConnectStatusHeaderView.
        if (mListAdapter == null) {
            mListAdapter = new SessionListAdapter(getContext());
            mConStatusHeaderView = new ConnectStatusHeaderView(getContext());
            mListAdapter.setHeaderView(mConStatusHeaderView);
        } else if (mListAdapter.getHeaderView() instanceof ConnectStatusHeaderView) {
            mConStatusHeaderView = (ConnectStatusHeaderView) mListAdapter.getHeaderView();
        }

        mSessionList = (RecyclerView) view.findViewById(R.id.session_list);

        mSessionList.setAdapter(mListAdapter);
        mSessionList.setLayoutManager(new LinearLayoutManager(getContext()));
        mSessionList.getLayoutManager().setAutoMeasureEnabled(true); //设置可自己决定宽高
        mSessionList.setItemAnimator(new DefaultItemAnimator());
        mSessionList.setOverScrollMode(View.OVER_SCROLL_NEVER);

        // A presenter given through setPresenter is kept. The list is reloaded every time the view
        // is created.
        if (mPresenter == null) {
            mPresenter = new SessionListPresenter(this);
        }
        mPresenter.loadSessionList();
    }

    @Override
    public void onStop() {
        super.onStop();
        mLoadingBar.destroy();
        mLoadingBar.hideLoading();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        IMClient.getInstance().unregisterIConnectListener(this);

        // The presenter can be null if the view was never created.
        if (mPresenter != null) {
            mPresenter.destroy();
        }
    }

    //////////////////////////////////////////////////
    //////////////////////////////////////////////////
    //////////////////SessionList View////////////////
    //////////////////////////////////////////////////
    //////////////////////////////////////////////////
    @Override
    public void onSessionListChanged(List<UISession> sessionList) {

        // Results that arrive after the activity is gone are dropped.
        if (!ActivityUtils.isValidActivity(getActivity())) {
            return;
        }

        mListAdapter.setUISessionList(sessionList);
        mListAdapter.notifyDataSetChanged();
    }

    //////////////////////////////////////////////////
    //////////////////////////////////////////////////
    //////////////////Connect Listener////////////////
    //////////////////////////////////////////////////
    //////////////////////////////////////////////////
    @Override
    public void onAuthError(int i) {

    }

    @Override
    public void onKickedOut(long l, int i) {

    }

    @Override
    public void onStatusChanged(final ConnectStatus connectStatus) {
        // Connection callbacks may arrive off the UI thread. The activity is checked again when
        // the runnable runs, since it may be gone by then.
        ThreadPoolScheduler.getInstance().runOnUIThread(new Runnable() {
            @Override
            public void run() {

                if (!ActivityUtils.isValidActivity(getActivity())) {
                    return;
                }

                switch (connectStatus) {
                    case CONNECTING: {
                        // Loading is shown only while the fragment is visible to the user; any
                        // other status stops it.
                        if (getUserVisibleHint()) {
                            mLoadingBar.startLoading();
                        }
                        break;
                    }
                    default:
                        mLoadingBar.stopLoading();
                        break;
                }

                if (mConStatusHeaderView != null) {
                    mConStatusHeaderView.setConnectStatus(connectStatus);
                }
            }
        });
    }

    @Override
    public void onConnected(long l, String s, String s1, String s2) {

        // Here the activity is checked before posting, not inside the runnable.
        if (!ActivityUtils.isValidActivity(getActivity())) {
            return;
        }

        ThreadPoolScheduler.getInstance().runOnUIThread(new Runnable() {
            @Override
            public void run() {
                mLoadingBar.stopLoading();

                if (mConStatusHeaderView != null) {
                    mConStatusHeaderView.setConnectStatus(ConnectStatus.CONNECTED);
                }
            }
        });
    }

    @Override
    public void onLogoff(boolean b) {
    }

    /**
     * Jumps to the next session with unread messages below the first visible row, or back to the
     * top if there is none.
     */
    public void onTabClick() {
        if (mSessionList != null && mListAdapter != null) {
            LinearLayoutManager  mLayoutManager = (LinearLayoutManager) mSessionList.getLayoutManager();
            int first = mLayoutManager.findFirstVisibleItemPosition();
            int headerCount = mListAdapter.getHeaderCount();

            int sessionSize = CollectionUtils.getSize(mPresenter.getUISessionList());
            // Session index is adapter position minus headers. Example: first = 3, headerCount = 1
            // gives start 3, the session after the visible one. The i >= 0 check covers first = -1
            // when nothing is visible.
            for (int i = (first - headerCount + 1); i < sessionSize; i++) {
                if (i >= 0 && mPresenter.getUISessionList().get(i).getUnRead() > 0){
                    // Add headerCount back to get the adapter position; offset 0 puts the row at
                    // the top.
                    mLayoutManager.scrollToPositionWithOffset(i + headerCount, 0);
                    mLayoutManager.setStackFromEnd(true);
                    return;
                }
            }

            mSessionList.scrollToPosition(0);
        }
    }
}
