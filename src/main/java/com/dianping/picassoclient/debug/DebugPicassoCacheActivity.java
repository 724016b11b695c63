/*
 * Debug screen that lists the Picasso JS files and groups held by JsStore in four sections: JS,
 * LocalJS, Group and LocalGroup. The user can filter the sections by typed text, open a detail
 * screen for an entry, or clear the cache. onCreate reads the names from the store and builds one
 * ArrayAdapter per section over copies of the field lists. It passes the jsFiles and groupNames
 * list objects themselves to a MyBroadCastReceiver listening for "delete_js", so deletions made on
 * the detail screen remove names from these shared lists. The receiver is registered in onCreate
 * and unregistered in onDestroy.
 */
package com.dianping.picassoclient.debug;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

import java.util.ArrayList;

import unnamed.CacheListAdapter;
import unnamed.JsStore;
import unnamed.SnackbarBuilder;

public class DebugPicassoCacheActivity extends Activity implements View.OnClickListener {
    // Robust hotfix hook
    public static ChangeQuickRedirect changeQuickRedirect;
    public ListView listView;
    public EditText searchBox;
    /**
     * onCreate replaces this list with the one getFileKeys returns. The same object is then handed
     * to the receiver, which removes deleted names from it, and the clear action empties it.
     */
    public ArrayList<String> jsFiles = new ArrayList<>();
    /**
     * Filled only in onCreate. The receiver and the clear action leave it unchanged, so the
     * LocalJS section keeps the names captured at creation.
     */
    public ArrayList<String> localJsFiles = new ArrayList<>();
    public ArrayList<String> groupNames = new ArrayList<>();
    public ArrayList<String> localGroupNames = new ArrayList<>();
    public BroadcastReceiver receiver;

    static {
        a.c(6733729863228940862L);
    }

    public DebugPicassoCacheActivity() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = DebugPicassoCacheActivity.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 11075101)) {
            PatchProxy.accessDispatch(args, this, redirect, 11075101);
            return;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Object[] args = {savedInstanceState};
        ChangeQuickRedirect redirect = DebugPicassoCacheActivity.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 7361110)) {
            PatchProxy.accessDispatch(args, this, redirect, 7361110);
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(a.d(R.layout.picasso_cache_debug));
        JsStore cache = JsStore.instance;
        jsFiles = cache.getFileKeys();
        groupNames = cache.getGroupKeys();

        // addAll copies the map's keys at this moment, so later changes to the store do not show
        // up in the local lists.
        localJsFiles.addAll(cache.getHashToJsData().keySet());
        localGroupNames.addAll(cache.getGroupIndexData().keySet());

        CacheListAdapter adapter = new CacheListAdapter(this);
        // Each adapter gets its own copy because ArrayAdapter clears and refills the list it was
        // given. Without the copy, a search would empty jsFiles and the other source lists that
        // filterItems reads from.
        adapter.addAdapter("JS", new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<>(jsFiles)));
        adapter.addAdapter("LocalJS", new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<>(localJsFiles)));
        adapter.addAdapter("Group", new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<>(groupNames)));
        adapter.addAdapter("LocalGroup", new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<>(localGroupNames)));

        searchBox = (EditText) findViewById(R.id.picassocache_js_file_et);
        searchBox.addTextChangedListener(searchWatcher);

        listView = (ListView) findViewById(R.id.picassocache_js_list_view);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                CacheListAdapter adapter = (CacheListAdapter) listView.getAdapter();
                // The position indexes the combined adapter across all four sections, so the name
                // may come from any of them.
                String name = (String) adapter.getItem(position);
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("picasso://debugpicassojsdetail"));
                intent.putExtra("name", name);
                intent.setPackage(getPackageName());
                // A name found in either file list is opened as "file", and any other name as
                // "group". For example, a name present both as a JS file and as a group opens as
                // "file".
                if (jsFiles.contains(name) || localJsFiles.contains(name)) {
                    intent.putExtra("type", "file");
                } else {
                    intent.putExtra("type", "group");
                }
                startActivity(intent);
            }
        });

        findViewById(R.id.picassocache_clear_bt).setOnClickListener(this);
        // The receiver holds the same jsFiles and groupNames objects as this activity, so a
        // removal it makes also affects later searches here.
        receiver = new MyBroadCastReceiver(listView, jsFiles, groupNames);
        IntentFilter intentFilter=new IntentFilter();
        intentFilter.addAction("delete_js");
        // Registered here and unregistered in onDestroy, so the receiver lives exactly as long as
        // this activity.
        this.registerReceiver(receiver,intentFilter);
    }

    @Override
    public void onDestroy() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = DebugPicassoCacheActivity.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 16727630)) {
            PatchProxy.accessDispatch(args, this, redirect, 16727630);
            return;
        }
        super.onDestroy();
        this.unregisterReceiver(receiver);
    }

    /**
     * Returns the items whose lower-cased form contains text, so the caller must pass lower-case
     * text. For example, "home" matches "HomePage". A null list or null text gives an empty list.
     */
    private ArrayList<String> filterItems(ArrayList<String> items, String text) {
        Object[] args = {items, text};
        ChangeQuickRedirect redirect = DebugPicassoCacheActivity.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 10392987)) {
            return (ArrayList<String>) PatchProxy.accessDispatch(args, this, redirect, 10392987);
        }
        ArrayList<String> result = new ArrayList<>();
        if (items == null || text == null) {
            return result;
        }

        for (String item : items) {
            if (item.toLowerCase().contains(text)) {
                result.add(item);
            }
        }

        return result;
    }

    public TextWatcher searchWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Reads the whole box instead of the changed span and lowercases it, which makes the
            // filter case-insensitive.
            String text = searchBox.getText().toString().toLowerCase();
            CacheListAdapter adapter = (CacheListAdapter) listView.getAdapter();
            ArrayAdapter<String> jsAdapter = (ArrayAdapter<String>) adapter.adapters.get("JS");
            ArrayAdapter<String> jsLocalAdapter = (ArrayAdapter<String>) adapter.adapters.get("LocalJS");
            ArrayAdapter<String> groupAdapter = (ArrayAdapter<String>) adapter.adapters.get("Group");
            ArrayAdapter<String> groupLocalAdapter = (ArrayAdapter<String>) adapter.adapters.get("LocalGroup");

            // Each section is cleared and refilled from its full source list, so deleting
            // characters widens the results again.
            jsAdapter.clear();
            jsAdapter.addAll(filterItems(jsFiles, text));
            jsLocalAdapter.clear();
            jsLocalAdapter.addAll(filterItems(localJsFiles, text));
            groupAdapter.clear();
            groupAdapter.addAll(filterItems(groupNames, text));
            groupLocalAdapter.clear();
            groupLocalAdapter.addAll(filterItems(localGroupNames, text));
            // Notifies the combined adapter so the ListView recounts the rows across all sections.
            adapter.notifyDataSetChanged();
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    @Override
    public void onClick(View v) {
        Object[] args = {v};
        ChangeQuickRedirect redirect = DebugPicassoCacheActivity.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 1370269)) {
            PatchProxy.accessDispatch(args, this, redirect, 1370269);
            return;
        }
        int vId = v.getId();
        if (vId == R.id.picassocache_clear_bt) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("清空？");
            builder.setMessage("清空所有 Picasso Cache");
            builder.setPositiveButton("清空", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Empties the store, then jsFiles, groupNames and their two adapters. The
                    // LocalJS and LocalGroup sections keep their entries.
                    JsStore.instance.clearCache();
                    new SnackbarBuilder(DebugPicassoCacheActivity.this, "清除成功", -1).show();
                    jsFiles.clear();
                    groupNames.clear();
                    CacheListAdapter adapter = (CacheListAdapter) listView.getAdapter();
                    ArrayAdapter<String> jsAdapter = (ArrayAdapter<String>) adapter.adapters.get("JS");
                    ArrayAdapter<String> groupAdapter = (ArrayAdapter<String>) adapter.adapters.get("Group");
                    jsAdapter.clear();
                    groupAdapter.clear();
                    adapter.notifyDataSetChanged();
                }
            });
            // Cancel does nothing beyond the dialog's default dismissal.
            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                }
            });
            builder.show();
        }
    }
}
