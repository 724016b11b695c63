/*
 * Receives the "delete_js" broadcasts registered by DebugPicassoCacheActivity and removes the
 * deleted name from one list section. It keeps references to the activity's ListView and to its
 * jsFiles and groupNames lists, so its removals change the activity's own data.
 */
package com.dianping.picassoclient.debug;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;

import unnamed.CacheListAdapter;

public class MyBroadCastReceiver extends BroadcastReceiver {
    // Robust hotfix hook
    public static ChangeQuickRedirect changeQuickRedirect;

    public ArrayList<String> jsNames = new ArrayList<>();
    public ArrayList<String> groupNames = new ArrayList<>();
    public ListView listView;

    static {
        a.c(7892114759842083207L);
    }

    /**
     * The lists are stored by reference, not copied, and are untyped because raw ArrayList
     * parameters are assigned directly.
     */
    public MyBroadCastReceiver(ListView listView, ArrayList jsNames, ArrayList groupNames) {
        super();
        Object[] args = {listView, jsNames, groupNames};
        ChangeQuickRedirect redirect = MyBroadCastReceiver.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 13576423)) {
            PatchProxy.accessDispatch(args, this, redirect, 13576423);
            return;
        }
        this.listView = listView;
        this.jsNames = jsNames;
        this.groupNames = groupNames;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Object[] args = {context, intent};
        ChangeQuickRedirect redirect = MyBroadCastReceiver.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 1282288)) {
            PatchProxy.accessDispatch(args, this, redirect, 1282288);
            return;
        }
        new StringBuilder().append("onReceive: ").append(intent.getStringExtra("name"));
        String name = intent.getStringExtra("name");
        String type = intent.getStringExtra("type");
        CacheListAdapter adapter = (CacheListAdapter) listView.getAdapter();
        // Only the type "js" selects the JS section. Every other type removes the name from the
        // group list and rebuilds the Group section, while the LocalJS and LocalGroup sections are
        // left alone.
        if (type.equals("js")) {
            ArrayAdapter<String> jsAdapter = (ArrayAdapter<String>) adapter.adapters.get("JS");
            // remove drops only the first matching entry, so a name listed twice stays visible
            // once.
            this.jsNames.remove(name);
            jsAdapter.clear();
            jsAdapter.addAll(new ArrayList<>(this.jsNames));
        } else {
            ArrayAdapter<String> groupAdapter = (ArrayAdapter<String>) adapter.adapters.get("Group");
            this.groupNames.remove(name);
            groupAdapter.clear();
            groupAdapter.addAll(new ArrayList<>(this.groupNames));
        }
        // Notifies the combined adapter so the ListView recounts rows after the section changed.
        adapter.notifyDataSetChanged();

    }
}
