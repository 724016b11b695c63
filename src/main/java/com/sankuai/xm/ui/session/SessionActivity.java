package com.sankuai.xm.ui.session;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.widget.TextView;

import com.sankuai.xm.im.session.SessionId;
import com.sankuai.xm.ui.BaseActivity;
import com.sankuai.xm.ui.R;
import com.sankuai.xm.ui.service.MessageTransferManager;

/**
 * The chat screen of the session set in SessionCenter: a title bar over the session's
 * SessionFragment, which sits in R.id.list (where the message views and send plugins look it up).
 * The fragment comes from the ISessionFragmentProvider registered for the session's channel, else
 * it is the default SessionFragment.
 */
public class SessionActivity extends BaseActivity {

    /** Intent extra with the title: a String, or the boxed chat id when no SessionParam was given. */
    public static final String EXTRA_CHAT_TITLE = "chat_title";

    private TextView mTitleView;
    private String mSessionTitle;
    private SessionFragment mSessionFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xm_ui_session_activity);
        mTitleView = (TextView) findViewById(R.id.xm_session_title);
        Object title = getIntent() == null ? null : getIntent().getSerializableExtra(EXTRA_CHAT_TITLE);
        // Through setTitle, so the activity's own title (re-applied when it is created) is this one.
        setTitle(title == null ? "" : String.valueOf(title));

        FragmentManager fm = getSupportFragmentManager();
        Fragment fragment = fm.findFragmentById(R.id.list);
        if (fragment instanceof SessionFragment) {
            mSessionFragment = (SessionFragment) fragment;
            return;
        }
        SessionFragment sessionFragment = null;
        SessionId sessionId = SessionCenter.getInstance().getSessionId();
        ISessionFragmentProvider provider = sessionId == null ? null
                : MessageTransferManager.getInstance().getCustomSessionFragment(sessionId.getChannel());
        if (provider != null) {
            sessionFragment = provider.createSessionFragment();
        }
        if (sessionFragment == null) {
            sessionFragment = new SessionFragment();
        }
        fm.beginTransaction().add(R.id.list, sessionFragment).commit();
        mSessionFragment = sessionFragment;
    }

    /** The chat fragment of this screen, or null before onCreate. */
    public SessionFragment getSessionFragment() {
        return mSessionFragment;
    }

    /**
     * Shows title in the title bar. A temporary title (one that carries a state, such as the
     * connection's) is shown only; otherwise it also becomes the session's title, the one the
     * screen goes back to with restoreTitle.
     */
    public void setTitleString(String title, boolean temporary) {
        if (!temporary) {
            mSessionTitle = title;
        }
        if (mTitleView != null) {
            mTitleView.setText(title);
        }
    }

    /** Shows the session's own title again after a temporary one. */
    public void restoreTitle() {
        setTitleString(TextUtils.isEmpty(mSessionTitle) ? "" : mSessionTitle, true);
    }

    /**
     * While waiting for a public account's answer to a menu click, the title says that the other
     * side is replying; false puts the session's own title back.
     */
    public void setTitle(boolean waiting) {
        if (waiting) {
            setTitleString(getString(R.string.xm_ui_title_waiting_reply), true);
        } else {
            restoreTitle();
        }
    }

    @Override
    protected void onTitleChanged(CharSequence title, int color) {
        super.onTitleChanged(title, color);
        setTitleString(title == null ? "" : title.toString(), false);
    }
}
