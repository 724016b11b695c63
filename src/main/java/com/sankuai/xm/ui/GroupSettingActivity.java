/*
 * Shows the group setting screen: a title bar with the title field's text, and a
 * GroupMemberListFragment in the rl_grid_view_include container, added only when one is not
 * already restored there. onCreate reads the group id from the "gid" long extra and getGid exposes
 * it. The home menu item closes the activity.
 */
package com.sankuai.xm.ui;

import android.os.Bundle;
import android.view.MenuItem;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.ui.groupsetting.GroupMemberListFragment;
import com.sankuai.xm.ui.titlebar.LeftBackRightImageTitleBar;

public class GroupSettingActivity extends BaseActivity {
    public static ChangeQuickRedirect changeQuickRedirect;
    private GroupMemberListFragment groupMemberListFragment;
    private LeftBackRightImageTitleBar titleBar;
    /**
     * 0 until onCreate reads the extra, and 0 when the extra is absent.
     */
    private long mGid = 0;
    private CharSequence title = "群设置";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 13427, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 13427, new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onCreate(savedInstanceState);
        titleBar = new LeftBackRightImageTitleBar(this);
        titleBar.onRreActivityLayout();
        setContentView(R.layout.view_group_setting);
        mGid = getIntent().getLongExtra("gid", 0);
        titleBar.onPostActivityLayout();
        titleBar.setTitle(title);
        // A restored fragment is reused so recreation does not add a second member list.
        groupMemberListFragment = (GroupMemberListFragment) getSupportFragmentManager().findFragmentById(R.id.rl_grid_view_include);
        if (groupMemberListFragment == null) {
            groupMemberListFragment = new GroupMemberListFragment();
            getSupportFragmentManager().beginTransaction().add(R.id.rl_grid_view_include, groupMemberListFragment).commit();
        }
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 13428, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 13428, new Class[0], Void.TYPE);
            return;
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (PatchProxy.isSupport(new Object[]{item}, this, changeQuickRedirect, false, 13429, new Class[]{MenuItem.class}, Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{item}, this, changeQuickRedirect, false, 13429, new Class[]{MenuItem.class}, Boolean.TYPE);
        }
        switch (item.getItemId()) {
            // The home item finishes the activity and returns true to consume the event; other
            // items go to the superclass.
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public long getGid() {
        return mGid;
    }
}
