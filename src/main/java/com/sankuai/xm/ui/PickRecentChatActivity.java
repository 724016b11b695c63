/*
 * Hosts a PickRecentChatFragment under a LeftBackRightImageTitleBar in the shared
 * pick_roster_activity_layout. onCreate builds the title bar around setContentView and reads the
 * right-image resource, limit and filter uid list from the launching Intent. It wires the optional
 * right image to ActionManager's global click listener. It then adds the fragment only when the
 * fragment manager has not already restored one. Every method first asks PatchProxy whether to
 * redirect; if so, it dispatches there and skips its own body.
 */
package com.sankuai.xm.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.ui.action.ActionManager;
import com.sankuai.xm.ui.rosterlist.PickRecentChatFragment;
import com.sankuai.xm.ui.titlebar.LeftBackRightImageTitleBar;

import java.util.ArrayList;

public class PickRecentChatActivity extends BaseActivity {

    public static ChangeQuickRedirect changeQuickRedirect;

    private LeftBackRightImageTitleBar titleBar;

    private PickRecentChatFragment pickRecentChatFragment;

    public static final String RIGHT_IMG_RES = "right_img_res";

    public static final String TAG = "PickRecentChatActivity";

    /**
     * Default title applied in onCreate; setTitle replaces both this field and the bar text.
     */
    private CharSequence title = "选择最近联系人";

    /**
     * Stays -1 only when there is no Intent. Otherwise getIntExtra yields 0 for a missing extra,
     * and any value not above zero leaves the bar without a right image.
     */
    private int rightImgRes = -1;

    /**
     * Read from the Intent with PickRostersActivity's keys: limit defaults to 1, and mUids is null
     * when the uids extra is absent.
     */
    int limit = 1;

    ArrayList<Long> mUids;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 13641, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 13641, new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onCreate(savedInstanceState);

        titleBar = new LeftBackRightImageTitleBar(this);
        // The title bar's pre- and post-layout hooks are called on either side of setContentView,
        // in the same order in each activity here.
        titleBar.onRreActivityLayout();
        setContentView(R.layout.pick_roster_activity_layout);
        titleBar.onPostActivityLayout();

        Intent intent = getIntent();
        if (intent != null) {
            rightImgRes = intent.getIntExtra(RIGHT_IMG_RES, 0);
            limit = intent.getIntExtra(PickRostersActivity.PICK_ROSTER_LIMIT, 1);
            // Unchecked cast: a Serializable extra that is not an ArrayList throws
            // ClassCastException here.
            mUids = (ArrayList)intent.getSerializableExtra(PickRostersActivity.PICK_ROSTER_FILTER_MEMBERS);
        }

        if (rightImgRes > 0) {
            titleBar.setRightImage(rightImgRes);
            titleBar.setOnImageClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 13640, new Class[]{View.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, 13640, new Class[]{View.class}, Void.TYPE);
                        return;
                    }
                    // The listener is global in ActionManager. It receives this activity and TAG,
                    // which set this screen apart from the other activities calling the same
                    // listener. A null listener makes the tap do nothing.
                    if (ActionManager.getInstance().getRightImgClickListener() != null) {
                        ActionManager.getInstance().getRightImgClickListener().onClick(PickRecentChatActivity.this, TAG);
                    }
                }
            });
        }
        titleBar.setTitle(title);

        // After a configuration change the fragment manager restores the fragment into
        // R.id.pick_roster, so it is looked up first and a new one is added only when none exists,
        // avoiding a second copy.
        pickRecentChatFragment = (PickRecentChatFragment) getSupportFragmentManager().findFragmentById(R.id.pick_roster);
        if (pickRecentChatFragment == null) {
            pickRecentChatFragment = new PickRecentChatFragment();
            getSupportFragmentManager().beginTransaction().add(R.id.pick_roster, pickRecentChatFragment).commit();
        }
    }

    @Override
    public void onStart() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 13642, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 13642, new Class[0], Void.TYPE);
            return;
        }
        super.onStart();
    }

    @Override
    public void onStop() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 13643, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 13643, new Class[0], Void.TYPE);
            return;
        }
        super.onStop();
    }

    @Override
    public void setTitle(CharSequence title) {
        if (PatchProxy.isSupport(new Object[]{title}, this, changeQuickRedirect, false, 13644, new Class[]{CharSequence.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{title}, this, changeQuickRedirect, false, 13644, new Class[]{CharSequence.class}, Void.TYPE);
        } else {
            // Stores the title as well as showing it, so the field matches the bar.
            this.title = title;
            titleBar.setTitle(title);
        }
    }

}
