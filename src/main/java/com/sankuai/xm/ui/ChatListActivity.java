/*
 * Shows the chat list screen: a custom title bar is set up around the activity layout, configured
 * from intent extras, and a ChatListFragment is placed into the R.id.chatlist container. The title
 * bar's onRreActivityLayout and onPostActivityLayout calls bracket setContentView, so that order
 * must be kept. Clicks on the right image go to whatever listener ActionManager holds.
 */
package com.sankuai.xm.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.sankuai.xm.ui.action.ActionManager;
import com.sankuai.xm.ui.chatlistfragment.ChatListFragment;
import com.sankuai.xm.ui.titlebar.LeftBackRightImageTitleBar;

public class ChatListActivity extends BaseActivity {

    public static final String TAG = "ChatListActivity";
    public static final String CHAT_TITLE = "chat_list_title";
    private ChatListFragment chatListFragment;
    private LeftBackRightImageTitleBar titleBar;
    public static final String RIGHT_IMG_RES = "right_img_res";
    private CharSequence title;
    /**
     * Stays -1 with no intent and becomes 0 when the extra is missing; both fail the > 0 check, so
     * no right image is set.
     */
    private int rightImgRes = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        titleBar = new LeftBackRightImageTitleBar(this);
        titleBar.onRreActivityLayout();

        setContentView(R.layout.chatlist_activity_layout);

        titleBar.onPostActivityLayout();

        Intent intent = getIntent();
        if (intent != null) {
            title = intent.getCharSequenceExtra(CHAT_TITLE);
            rightImgRes = intent.getIntExtra(RIGHT_IMG_RES, 0);
        }
        if (rightImgRes > 0) {
            titleBar.setRightImage(rightImgRes);
        }
        titleBar.setTitle(title);

        titleBar.hideBackButton();

        titleBar.setOnImageClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Looked up on every click, so a listener registered later still works; with none
                // registered the click does nothing.
                if (ActionManager.getInstance().getRightImgClickListener() != null) {
                    ActionManager.getInstance().getRightImgClickListener().onClick(ChatListActivity.this);
                }
            }
        });

        // After a configuration change the fragment manager restores the old fragment, so a new
        // one is added only when none is found, avoiding two stacked lists.
        chatListFragment = (ChatListFragment) getSupportFragmentManager()
                .findFragmentById(R.id.chatlist);
        if (chatListFragment == null) {
            chatListFragment = new ChatListFragment();
            getSupportFragmentManager()
                    .beginTransaction()
                    .add(R.id.chatlist,
                            chatListFragment).commit();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    public LeftBackRightImageTitleBar getTitleBar() {
        return titleBar;
    }

    @Override
    public void setTitle(CharSequence title) {
        this.title = title;
        titleBar.setTitle(title);
    }
}
