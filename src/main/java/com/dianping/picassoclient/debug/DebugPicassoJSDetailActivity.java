/*
 * Detail screen for one cache entry, opened with a "type" extra of "file" or "group" and a "name"
 * extra. It renders what JsStore holds for that entry. Delete removes the entry, broadcasts
 * "delete_js" so the cache list can drop the name, and then finishes. Update goes through
 * UpdateClickListener. After a successful refetch, SuccessToastRunnable calls the static
 * showJsInfoOf or showGroupInfoOf helpers to re-render this screen with the new store contents.
 */
package com.dianping.picassoclient.debug;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

import java.util.Arrays;

import unnamed.LoadConfig2;
import unnamed.JsStore;

public class DebugPicassoJSDetailActivity extends Activity {
    // Robust hotfix hook
    public static ChangeQuickRedirect changeQuickRedirect;
    public TextView infoView;
    public Button deleteButton;
    public Button updateButton;

    static {
        a.c(334886945397188049L);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Object[] args = {savedInstanceState};
        ChangeQuickRedirect redirect = DebugPicassoJSDetailActivity.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 7184374)) {
            PatchProxy.accessDispatch(args, this, redirect, 7184374);
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(a.d(R.layout.picasso_cache_debug_js_info));
        Intent intent = getIntent();
        final String type = intent.getStringExtra("type");
        final String name = intent.getStringExtra("name");
        // With no type, the method returns before any view is looked up, so the fields stay null
        // and no button gets a listener.
        if (TextUtils.isEmpty(type)) {
            return;
        }

        infoView = (TextView) findViewById(R.id.picassocache_js_info_tv);
        deleteButton = (Button)findViewById(R.id.picassocache_delete);
        updateButton = (Button)findViewById(R.id.picassocache_update);

        // The update listener is attached for any non-empty type. A type other than "file" or
        // "group" shows no info text.
        updateButton.setOnClickListener(new UpdateClickListener(this, type, name));
        if (TextUtils.equals(type, "file")) {
            showJsInfo(name);
        } else if (TextUtils.equals(type, "group")) {
            showGroupInfo(name);
        }
    }

    private void showJsInfo(final String name) {
        Object[] args = {name};
        ChangeQuickRedirect redirect = DebugPicassoJSDetailActivity.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 1698965)) {
            PatchProxy.accessDispatch(args, this, redirect, 1698965);
            return;
        }
        StringBuilder builder = new StringBuilder();
        builder.append("name: ").append(name).append("\n\n");

        // A null result means the store has no cached entry for this name. In that case the text
        // holds only the name and a not-found message, and the delete button is hidden.
        final LoadConfig2 js = JsStore.instance.getJsFile(name);
        if (js == null) {
            builder.append("不存在该js的缓存");
            deleteButton.setVisibility(View.GONE);
        } else {
            builder.append("version: ").append(js.version).append("\n\n");
            // The loaded flag of the cached entry is shown as "preload" when set and as "normal"
            // otherwise.
            builder.append("type: ").append(js.loaded ? "preload" : "normal").append("\n\n");
            builder.append("content:\n").append(js.path);
            deleteButton.setVisibility(View.VISIBLE);
            deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Removes the entry by the name and version read from the store entry. The
                    // broadcast type "js" is the one MyBroadCastReceiver matches to update its JS
                    // section.
                    JsStore.instance.removeStaleFile(js.name, js.version);
                    Intent deleteJs = new Intent();
                    deleteJs.setAction("delete_js");
                    deleteJs.putExtra("name", js.name);
                    deleteJs.putExtra("type", "js");
                    sendBroadcast(deleteJs);
                    // The view's context is checked before finishing, so the screen only closes
                    // when that context is an Activity.
                    Context context = v.getContext();
                    if (context instanceof Activity) { //被删除的时候退出界面
                        ((Activity)context).finish();
                    }
                }
            });
        }

        infoView.setText(builder.toString());
    }

    private void showGroupInfo(final String groupName) {
        Object[] args = {groupName};
        ChangeQuickRedirect redirect = DebugPicassoJSDetailActivity.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 4575659)) {
            PatchProxy.accessDispatch(args, this, redirect, 4575659);
            return;
        }
        StringBuilder builder = new StringBuilder();
        builder.append("Group Name:").append(groupName).append("\n");

        // A null array means no group with this name is cached. Otherwise the file names are
        // listed using Arrays.toString.
        final String[] groupFiles = JsStore.instance.getGroupNames(groupName);
        if (groupFiles == null) {
            builder.append("不存在该group的缓存");
            deleteButton.setVisibility(View.GONE);
        } else {
            builder.append("Files:").append(Arrays.toString(groupFiles));
            deleteButton.setVisibility(View.VISIBLE);
            deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    JsStore.instance.removeGroup(groupName);
                    Intent deleteJs = new Intent();
                    deleteJs.setAction("delete_js");
                    deleteJs.putExtra("name", groupName);
                    // Any broadcast type other than "js" makes the receiver update its Group
                    // section.
                    deleteJs.putExtra("type", "group");
                    sendBroadcast(deleteJs);
                    Context context = v.getContext();
                    if (context instanceof Activity) {//被删除的时候退出界面
                        ((Activity)context).finish();
                    }
                }
            });
        }

        infoView.setText(builder.toString());
    }

    /**
     * Static access to the private render methods, used by SuccessToastRunnable on the UI thread
     * to rebuild the text and rebind the delete button after an update.
     */
    public static void showJsInfoOf(DebugPicassoJSDetailActivity activity, String name) {
        activity.showJsInfo(name);
    }

    public static void showGroupInfoOf(DebugPicassoJSDetailActivity activity, String groupName) {
        activity.showGroupInfo(groupName);
    }
}
