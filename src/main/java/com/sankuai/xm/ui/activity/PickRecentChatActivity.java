/*
 * Hosts PickRecentChatFragment under a title bar so the user can pick recent chats, configured
 * through Intent extras. onCreate reads the extras into fields, then initTitleBar uses them for
 * the optional right image button, and only a newly created fragment receives limit and msgUuid
 * through setParams. A tap on that button is forwarded, along with this activity and TAG, to the
 * RightImgClickListener that ListenerManager holds for mChannelID. As in LinkActivity, each method
 * first offers its call to PatchProxy.
 */
package com.sankuai.xm.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.ui.R;
import com.sankuai.xm.ui.action.actionInterface.RightImgClickListener;
import com.sankuai.xm.ui.chatbridge.ListenerManager;
import com.sankuai.xm.ui.rosterlist.PickRecentChatFragment;
import com.sankuai.xm.ui.titlebar.NNormalTitleBar;

public class PickRecentChatActivity extends BaseActivity {
    public static final String TAG = "PickRecentChatActivity";
    /**
     * Intent extra keys read in onCreate.
     */
    public static final String RIGHT_IMG_RES = "right_img_res";
    public static final String MSG_UUID = "msgUuid";
    public static final String LIMIT_COUNT = "limit";
    private NNormalTitleBar titleBar;
    private CharSequence title;
    /**
     * Resource id of the optional right image; only values above 0 show the button.
     */
    private int rightImgRes;
    private int limit;
    private String msgUuid;
    private PickRecentChatFragment pickRecentChatFragment;
    /**
     * Channel key for the listener lookup on a right image tap; no code in this class changes it
     * from 0.
     */
    private short mChannelID;
    public static ChangeQuickRedirect changeQuickRedirect;

    public PickRecentChatActivity() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "133d3f24334d9000954ff84d40fc6f62", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "133d3f24334d9000954ff84d40fc6f62", new Class[0], Void.TYPE);
        } else {
            // Defaults that hold only when the launching intent is null; the title stays this
            // fixed string unless setTitle replaces it.
            title = "选择最近联系人";
            rightImgRes = -1;
            limit = 1;
            mChannelID = (short) 0;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "8dc36be567d6014ecde0f50fe7377e3d", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "8dc36be567d6014ecde0f50fe7377e3d", new Class[]{Bundle.class}, Void.TYPE);
        } else {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.pick_roster_activity_layout);
            ViewGroup root = (ViewGroup) findViewById(R.id.fragment_toolbar);
            titleBar = new NNormalTitleBar(this, root);
            Intent intent = getIntent();
            if (intent != null) {
                // A missing extra gives 0 here rather than the constructor's -1, and either value
                // keeps the image button hidden.
                rightImgRes = intent.getIntExtra(RIGHT_IMG_RES, 0);
                // Without LIMIT_COUNT the pick limit stays 1.
                limit = intent.getIntExtra(LIMIT_COUNT, 1);
                msgUuid = intent.getStringExtra(MSG_UUID);
            }
            initTitleBar();
            // After a configuration change the FragmentManager restores the fragment into this
            // container, so it is found here and not added twice; setParams runs only for a fresh
            // fragment.
            pickRecentChatFragment = (PickRecentChatFragment) getSupportFragmentManager().findFragmentById(R.id.pick_roster);
            if (pickRecentChatFragment == null) {
                pickRecentChatFragment = new PickRecentChatFragment();
                pickRecentChatFragment.setParams(limit, msgUuid);
                getSupportFragmentManager().beginTransaction()
                        .add(R.id.pick_roster, pickRecentChatFragment).commit();
            }
        }

    }

    private void initTitleBar() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "1f89806f3f545dff5141af7d35113316", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "1f89806f3f545dff5141af7d35113316", new Class[0], Void.TYPE);
        } else {
            if (rightImgRes > 0) {
                titleBar.showRightImageButton2();
                titleBar.setRightImageButton2Resource(rightImgRes);
                titleBar.setRightImageButton2Listener(new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View v) {
                        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "4f86300f55d1cb6cacff385ffa5a2ed6", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "4f86300f55d1cb6cacff385ffa5a2ed6", new Class[]{View.class}, Void.TYPE);
                        } else {
                            // The listener is looked up at tap time, so one registered after this
                            // screen opened is still used; with none registered the tap does
                            // nothing.
                            RightImgClickListener listener = ListenerManager.getInstance().getRightImgClickListener(mChannelID);
                            if (listener != null) {
                                listener.onClick(PickRecentChatActivity.this, TAG);
                            }
                        }
                    }
                });
            }
            // Runs whether or not the image button was shown, using the default title or one set
            // earlier.
            titleBar.setTitle(title);
        }

    }

    @Override
    public void onStart() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d5819e2332464ec8617ff334634cb3bf", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d5819e2332464ec8617ff334634cb3bf", new Class[0], Void.TYPE);
        } else {
            // Only delegates to the superclass.
            super.onStart();
        }
    }

    @Override
    public void onStop() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "955af2f0d7e12c94453c40a876e07371", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "955af2f0d7e12c94453c40a876e07371", new Class[0], Void.TYPE);
        } else {
            // Only delegates to the superclass.
            super.onStop();
        }
    }

    @Override
    public void setTitle(CharSequence title) {
        if (PatchProxy.isSupport(new Object[]{title}, this, changeQuickRedirect, false, "f6ed16e9774340ff8064b27e86f24f3a", 4611686018427387904L, new Class[]{CharSequence.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{title}, this, changeQuickRedirect, false, "f6ed16e9774340ff8064b27e86f24f3a", new Class[]{CharSequence.class}, Void.TYPE);
        } else {
            // Stores the text and pushes it to the bar; titleBar is dereferenced, so this needs
            // onCreate to have built it first.
            this.title = title;
            titleBar.setTitle(title);
        }

    }
}
