/*
 * Hosts a PubAccountListFragment under a LeftBackRightImageTitleBar, reusing the picker layout and
 * its R.id.pick_roster container. onCreate builds the bar around setContentView, reads a
 * right-image resource and a limit from the Intent, and wires the optional right image to
 * ActionManager's global click listener with this activity and TAG. It adds the fragment only if
 * the fragment manager has not restored one. setTitle updates both the stored title and the bar.
 * Every method first asks PatchProxy whether to redirect and, if so, dispatches there and skips
 * its own body.
 */
package com.sankuai.xm.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.ui.action.ActionManager;
import com.sankuai.xm.ui.pubaccountslist.PubAccountListFragment;
import com.sankuai.xm.ui.titlebar.LeftBackRightImageTitleBar;

public class PubAccountListActivity extends BaseActivity {

    public static ChangeQuickRedirect changeQuickRedirect;

    private LeftBackRightImageTitleBar titleBar;

    private PubAccountListFragment pubAccountFragment;

    public static final String RIGHT_IMG_RES = "right_img_res";

    public static final String TAG = "PubAccountListActivity";

    /**
     * Default title applied in onCreate until setTitle replaces it.
     */
    private CharSequence title = "订阅号";

    /**
     * Stays -1 only without an Intent; a missing extra gives 0. A value not above zero means no
     * right image.
     */
    private int rightImgRes = -1;

    /**
     * Read with PickRostersActivity.PICK_ROSTER_LIMIT, defaulting to 1.
     */
    int limit = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 13674, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 13674, new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onCreate(savedInstanceState);

        titleBar = new LeftBackRightImageTitleBar(this);
        // The bar's pre- and post-layout hooks wrap setContentView, the same order as in the
        // picker activities.
        titleBar.onRreActivityLayout();
        setContentView(R.layout.pick_roster_activity_layout);
        titleBar.onPostActivityLayout();

        Intent intent = getIntent();
        if (intent != null) {
            rightImgRes = intent.getIntExtra(RIGHT_IMG_RES, 0);
            limit = intent.getIntExtra(PickRostersActivity.PICK_ROSTER_LIMIT, 1);
        }

        if (rightImgRes > 0) {
            titleBar.setRightImage(rightImgRes);
            titleBar.setOnImageClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 13673, new Class[]{View.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, 13673, new Class[]{View.class}, Void.TYPE);
                        return;
                    }
                    // A null global listener turns the tap into a no-op. Otherwise TAG tells the
                    // shared listener that this screen raised the click.
                    if (ActionManager.getInstance().getRightImgClickListener() != null) {
                        ActionManager.getInstance().getRightImgClickListener().onClick(PubAccountListActivity.this, TAG);
                    }
                }
            });
        }
        titleBar.setTitle(title);

        // The lookup prevents adding a second fragment when one was restored into R.id.pick_roster
        // after recreation.
        pubAccountFragment = (PubAccountListFragment) getSupportFragmentManager().findFragmentById(R.id.pick_roster);
        if (pubAccountFragment == null) {
            pubAccountFragment = new PubAccountListFragment();
            getSupportFragmentManager().beginTransaction().add(R.id.pick_roster, pubAccountFragment).commit();
        }
    }

    @Override
    public void onStart() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 13675, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 13675, new Class[0], Void.TYPE);
            return;
        }
        super.onStart();
    }

    @Override
    public void onStop() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 13676, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 13676, new Class[0], Void.TYPE);
            return;
        }
        super.onStop();
    }

    @Override
    public void setTitle(CharSequence title) {
        if (PatchProxy.isSupport(new Object[]{title}, this, changeQuickRedirect, false, 13677, new Class[]{CharSequence.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{title}, this, changeQuickRedirect, false, 13677, new Class[]{CharSequence.class}, Void.TYPE);
        } else {
            // Keeps the stored title in step with what the bar shows.
            this.title = title;
            titleBar.setTitle(title);
        }
    }

}
