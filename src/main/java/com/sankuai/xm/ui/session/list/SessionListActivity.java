/*
 * Hosts the session list: it inflates the layout, puts a title bar on the toolbar container,
 * applies an optional title and right-hand image taken from the launching intent, and then
 * attaches a SessionListFragment unless one is already in the chatlist container.
 */
package com.sankuai.xm.ui.session.list;

import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;

import com.sankuai.xm.ui.R;
import com.sankuai.xm.ui.activity.BaseActivity;
import com.sankuai.xm.ui.titlebar.NNormalTitleBar;

/**
 * 聊天列表页面
 */
public class SessionListActivity extends BaseActivity {

    public static final String CHAT_TITLE = "chat_list_title";
    public static final String RIGHT_IMG_RES = "right_img_res";
    public final static String TAG = "SessionListActivity";

    private NNormalTitleBar titleBar;
    private SessionListFragment chatListFragment;
    private CharSequence title;
    /**
     * Stays -1 when there is no intent, and getIntExtra returns 0 when the extra is missing; the
     * check below treats both as no image.
     */
    private int rightImgRes = -1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chatlist_activity_layout);

        ViewGroup toolbar = (ViewGroup) findViewById(R.id.fragment_toolbar);
        titleBar = new NNormalTitleBar(this, toolbar);

        Intent intent = getIntent();
        if (intent != null) {
            title = intent.getCharSequenceExtra(CHAT_TITLE);
            rightImgRes = intent.getIntExtra(RIGHT_IMG_RES, 0);
        }

        if (rightImgRes > 0) {
            titleBar.setRightImageButton2Resource(rightImgRes);
        }
        titleBar.setTitle(title);

        // Looks for an existing fragment first, because after recreation the fragment manager
        // restores it into R.id.chatlist and adding another would stack a duplicate.
        chatListFragment = (SessionListFragment) getSupportFragmentManager().findFragmentById(R.id.chatlist);
        if (chatListFragment == null) {
            chatListFragment = new SessionListFragment();
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.chatlist, chatListFragment).commit();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    public NNormalTitleBar getTitleBar() {
        return titleBar;
    }

    /**
     * Keeps the stored title and the title bar in step; titleBar is assigned in onCreate, so this
     * relies on onCreate having run.
     */
    @Override
    public void setTitle(CharSequence title) {
        this.title = title;
        titleBar.setTitle(title);
    }
}
