/*
 * Hosts a GroupListFragment under a back-and-image title bar whose text comes from the title
 * field. onCreate reads a right-image resource and a limit from the intent. A positive resource
 * shows the right image, whose click is forwarded to ActionManager's listener along with this
 * activity and TAG. The fragment is added to the pick_roster container only when the
 * FragmentManager does not already hold one there.
 */
package com.sankuai.xm.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.ui.action.ActionManager;
import com.sankuai.xm.ui.grouplistfragment.GroupListFragment;
import com.sankuai.xm.ui.titlebar.LeftBackRightImageTitleBar;

public class GroupListActivity extends BaseActivity {
    public static final String TAG = "GroupListActivity";
    public static ChangeQuickRedirect changeQuickRedirect;
    private GroupListFragment groupListFragment;
    /**
     * Intent extra holding a drawable resource id for the title bar's right image; 0 or an absent
     * extra shows no image.
     */
    public final static String RIGHT_IMG_RES = "right_img_res";
    private LeftBackRightImageTitleBar titleBar;

    private CharSequence title = "群组列表";
    /**
     * Starts at -1, but any launch intent replaces it with the extra or 0; only values above 0
     * show an image.
     */
    private int rightImgRes = -1;

    /**
     * Read from the "limit" extra; stays 1 when the extra is absent or there is no intent.
     */
    int limit = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 13378, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 13378, new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onCreate(savedInstanceState);
        titleBar = new LeftBackRightImageTitleBar(this);
        titleBar.onRreActivityLayout();
        setContentView(R.layout.pick_roster_activity_layout);
        titleBar.onPostActivityLayout();

        Intent intent = getIntent();
        if (intent != null) {
            rightImgRes = intent.getIntExtra(RIGHT_IMG_RES, 0);
            limit = intent.getIntExtra("limit", 1);
        }
        if (rightImgRes > 0) {
            titleBar.setRightImage(rightImgRes);
            titleBar.setOnImageClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 13377, new Class[]{View.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, 13377, new Class[]{View.class}, Void.TYPE);
                        return;
                    }
                    // The listener is fetched at click time, so one set on ActionManager after
                    // onCreate still gets the click; with none set, the click does nothing.
                    if (ActionManager.getInstance().getRightImgClickListener() != null) {
                        ActionManager.getInstance().getRightImgClickListener().onClick(GroupListActivity.this, TAG);
                    }
                }
            });
        }
        titleBar.setTitle(title);
        groupListFragment = (GroupListFragment) getSupportFragmentManager().findFragmentById(R.id.pick_roster);
        // After recreation the FragmentManager restores the fragment into pick_roster, so reusing
        // it avoids adding a second list.
        if (groupListFragment == null) {
            groupListFragment = new GroupListFragment();
            getSupportFragmentManager().beginTransaction().add(R.id.pick_roster, groupListFragment).commit();
        }
    }

    @Override
    public void onStart() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 13379, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 13379, new Class[0], Void.TYPE);
            return;
        }
        super.onStart();
    }

    @Override
    public void onStop() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 13380, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 13380, new Class[0], Void.TYPE);
            return;
        }

        super.onStop();
    }

    @Override
    public void setTitle(CharSequence title) {
        if (PatchProxy.isSupport(new Object[]{title}, this, changeQuickRedirect, false, 13381, new Class[]{CharSequence.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{title}, this, changeQuickRedirect, false, 13381, new Class[]{CharSequence.class}, Void.TYPE);
            return;
        }
        // Keeps the text in title and shows it in the title bar without calling the superclass
        // setTitle; titleBar is created in onCreate, so this works only after that.
        this.title = title;
        titleBar.setTitle(title);
    }
}
