package com.sankuai.xm.imui.session;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.widget.FrameLayout;

import com.sankuai.meituan.merchant.R;
import com.sankuai.xm.imui.IMUIManager;
import com.sankuai.xm.imui.SessionCenter;
import com.sankuai.xm.imui.base.BaseActivity;

/**
 * The chat screen IMKit.startSession opens: it shows the SessionFragment the session's
 * SessionProvider makes (the kit's own when there is none), for the session SessionCenter holds.
 */
public class SessionActivity extends BaseActivity {

    /** Intent extra: the chat screen id (SessionCenter.getChatActivityID) the provider is kept under. */
    public static final String EXTRA_CHAT_ACTIVITY_ID = "chat_activity_id";

    private String mChatActivityId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        container.setId(R.id.xm_sdk_session_container);
        setContentView(container);
        mChatActivityId = getIntent() == null ? null : getIntent().getStringExtra(EXTRA_CHAT_ACTIVITY_ID);
        if (mChatActivityId == null) {
            mChatActivityId = SessionCenter.getInstance().getChatActivityID();
        }
        FragmentManager fm = getSupportFragmentManager();
        Fragment existing = fm.findFragmentById(R.id.xm_sdk_session_container);
        if (existing instanceof SessionFragment) {
            return;
        }
        SessionProvider provider = IMUIManager.getInstance().getSessionAdapter(mChatActivityId);
        SessionFragment fragment = provider == null ? null : provider.createSessionFragment();
        if (fragment == null) {
            fragment = new SessionFragment();
        }
        fm.beginTransaction().add(R.id.xm_sdk_session_container, fragment).commit();
    }

    @Override
    protected void onDestroy() {
        if (isFinishing()) {
            IMUIManager.getInstance().removeSessionAdapter(mChatActivityId);
            SessionCenter.getInstance().clear(SessionCenter.getInstance().getSessionId(), mChatActivityId);
        }
        super.onDestroy();
    }
}
