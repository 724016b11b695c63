/*
 * Hosts a PickRostersFragment under a LeftBackRightImageTitleBar in pick_roster_activity_layout.
 * onCreate reads a right-image resource, a selection limit and a uid list from the Intent and
 * wires the optional right image to ActionManager's global listener. It finds or adds the
 * fragment, then pushes limit and uids into it. The Intent keys defined here are also used by the
 * other picker activities, and getUids exposes the uid list read at creation. Every method first
 * asks PatchProxy whether to redirect and, if so, dispatches there and skips its own body.
 */
package com.sankuai.xm.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.ui.action.ActionManager;
import com.sankuai.xm.ui.rosterlist.PickRostersFragment;
import com.sankuai.xm.ui.titlebar.LeftBackRightImageTitleBar;

import java.util.ArrayList;

public class PickRostersActivity extends BaseActivity {

    public static ChangeQuickRedirect changeQuickRedirect;

    public static final String PICKER_ROSTER_TITLE = "pick_roster_title";

    private LeftBackRightImageTitleBar titleBar;

    private PickRostersFragment pickRostersFragment;

    public static final String RIGHT_IMG_RES = "right_img_res";

    public static final String TAG = "PickRostersActivity";

    private CharSequence title = "选择联系人";

    /**
     * Stays -1 only without an Intent; a missing extra gives 0. Either way, values not above zero
     * leave the bar without a right image.
     */
    private int rightImgRes = -1;

    /**
     * Maximum selection passed to the fragment; 1 unless the Intent supplies PICK_ROSTER_LIMIT.
     */
    int limit = 1;

    ArrayList<Long> mUids;

    /**
     * Intent keys also read by PickRecentChatActivity and PubAccountListActivity: limit is an int
     * and uids an ArrayList<Long> handed to the fragment.
     */
    public static final String PICK_ROSTER_LIMIT = "limit";
    public static final String PICK_ROSTER_FILTER_MEMBERS = "uids";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 13646, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 13646, new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onCreate(savedInstanceState);

        titleBar = new LeftBackRightImageTitleBar(this);
        // The bar's pre- and post-layout hooks wrap setContentView, in the same order as the
        // sibling activities.
        titleBar.onRreActivityLayout();
        setContentView(R.layout.pick_roster_activity_layout);
        titleBar.onPostActivityLayout();

        Intent intent = getIntent();
        if (intent != null) {
            rightImgRes = intent.getIntExtra(RIGHT_IMG_RES, 0);
            limit = intent.getIntExtra(PICK_ROSTER_LIMIT, 1);
            // Unchecked cast: a non-ArrayList extra throws ClassCastException, and an absent one
            // leaves mUids null.
            mUids = (ArrayList<Long>) intent.getSerializableExtra(PICK_ROSTER_FILTER_MEMBERS);
        }

        if (rightImgRes > 0) {
            titleBar.setRightImage(rightImgRes);
            titleBar.setOnImageClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 13645, new Class[]{View.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, 13645, new Class[]{View.class}, Void.TYPE);
                        return;
                    }
                    // The global listener gets this activity and TAG, telling this screen apart
                    // from the others that share it. Nothing happens when no listener is
                    // registered.
                    if (ActionManager.getInstance().getRightImgClickListener() != null) {
                        ActionManager.getInstance().getRightImgClickListener().onClick(PickRostersActivity.this, TAG);
                    }
                }
            });
        }
        titleBar.setTitle(title);

        // Looking up the fragment first prevents adding a duplicate when the fragment manager has
        // restored one after recreation.
        pickRostersFragment = (PickRostersFragment) getSupportFragmentManager().findFragmentById(R.id.pick_roster);
        if (pickRostersFragment == null) {
            pickRostersFragment = new PickRostersFragment();
            getSupportFragmentManager().beginTransaction().add(R.id.pick_roster, pickRostersFragment).commit();
        }

        // These setters run on both a new and a restored fragment, directly on the object. They
        // therefore take effect even though the add transaction above commits asynchronously. A
        // missing uids extra passes null.
        pickRostersFragment.setLimit(limit);
        pickRostersFragment.setUids(mUids);

    }

    @Override
    public void onStart() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 13647, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 13647, new Class[0], Void.TYPE);
            return;
        }
        super.onStart();
    }

    @Override
    public void onStop() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 13648, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 13648, new Class[0], Void.TYPE);
            return;
        }
        super.onStop();
    }

    @Override
    public void setTitle(CharSequence title) {
        if (PatchProxy.isSupport(new Object[]{title}, this, changeQuickRedirect, false, 13649, new Class[]{CharSequence.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{title}, this, changeQuickRedirect, false, 13649, new Class[]{CharSequence.class}, Void.TYPE);
        } else {
            // Keeps the stored title in step with the bar text.
            this.title = title;
            titleBar.setTitle(title);
        }
    }

    /**
     * Returns the list field itself as read from the Intent, or null when none was passed or there
     * was no Intent.
     */
    public ArrayList<Long> getUids() {
        return mUids;
    }
}
