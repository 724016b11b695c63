/*
 * Shows a scrolling list of the entries in HornProcessRegistry and opens the activity of whichever
 * entry's title is tapped. The constructor copies the registry list into processes, onCreate
 * attaches a ProcessAdapter to the RecyclerView, and the adapter builds one ProcessViewHolder per
 * row, binds each row's title and click handler from processes by position, and reports the list's
 * size as the row count. Most constructors and methods first ask PatchProxy about their numeric
 * id; if it answers yes, the call goes to accessDispatch and the rest of the body is skipped.
 */
package com.sankuai.meituan.dev.horn.processes;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>HornProcessListActivity</p>
 * <p>多进程调试代码列表</p>
 *
 */
public class HornProcessListActivity extends Activity {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        b.a("14ecc04f651a90af672bd5422d7488b7");
    }

    public RecyclerView recyclerView;

    /**
     * Rows shown by the list, copied once at construction, so registry entries added later appear
     * only in a new instance of this activity.
     */
    public List<HornProcessRegistry.HornProcessItem> processes;

    public HornProcessListActivity() {
        Object[] os = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = HornProcessListActivity.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, 15046229)) {
            PatchProxy.accessDispatch(os, this, changeQuickRedirect, 15046229);
            return;
        }
        // ArrayList's copy constructor keeps the registry's order, which becomes the display
        // order; a null registry list throws NullPointerException here.
        processes = new ArrayList<>(HornProcessRegistry.processItems);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Object[] os = {savedInstanceState};
        ChangeQuickRedirect changeQuickRedirect = HornProcessListActivity.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, 15141057)) {
            PatchProxy.accessDispatch(os, this, changeQuickRedirect, 15141057);
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(b.a(R.layout.activity_horn_process_list));
        // The layout must hold a RecyclerView with id rc_horn_process, otherwise the cast or the
        // calls below fail.
        recyclerView = (RecyclerView) findViewById(R.id.rc_horn_process);
        // Without a layout manager RecyclerView lays out no rows; this one stacks them vertically.
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(new ProcessAdapter());
    }

    private static class ProcessViewHolder extends RecyclerView.ViewHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        public TextView titleView;

        public ProcessViewHolder(View itemView) {
            super(itemView);
            Object[] os = {itemView};
            ChangeQuickRedirect changeQuickRedirect = ProcessViewHolder.changeQuickRedirect;
            if (PatchProxy.isSupport(os, this, changeQuickRedirect, 4158226)) {
                PatchProxy.accessDispatch(os, this, changeQuickRedirect, 4158226);
                return;
            }
            // Row layouts must contain a TextView with id tv_horn_process for binding to work.
            titleView = (TextView) itemView.findViewById(R.id.tv_horn_process);
        }
    }

    /**
     * Raw-typed adapter: the framework callbacks deal in plain ViewHolders, so the two overrides
     * forward to typed methods working on ProcessViewHolder.
     */
    private class ProcessAdapter extends RecyclerView.Adapter {
        public static ChangeQuickRedirect changeQuickRedirect;
        public LayoutInflater inflater;

        private ProcessAdapter() {
            Object[] os = {HornProcessListActivity.this};
            ChangeQuickRedirect changeQuickRedirect = ProcessAdapter.changeQuickRedirect;
            if (PatchProxy.isSupport(os, this, changeQuickRedirect, 15025005)) {
                PatchProxy.accessDispatch(os, this, changeQuickRedirect, 15025005);
                return;
            }
            inflater = LayoutInflater.from(HornProcessListActivity.this);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // The cast picks the ProcessViewHolder overload below instead of recursing; it holds
            // because onCreateViewHolder returns only what inflateViewHolder builds.
            onBindViewHolder((ProcessViewHolder) holder, position);
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int type) {
            return inflateViewHolder(parent, type);
        }

        @NonNull
        public ProcessViewHolder inflateViewHolder(@NonNull ViewGroup parent, int type) {
            Object[] os = {parent, new Integer(type)};
            ChangeQuickRedirect changeQuickRedirect = ProcessAdapter.changeQuickRedirect;
            if (PatchProxy.isSupport(os, this, changeQuickRedirect, 2644570)) {
                // A patched result must itself be a ProcessViewHolder, or this cast throws
                // ClassCastException.
                return (ProcessViewHolder) PatchProxy.accessDispatch(os, this, changeQuickRedirect, 2644570);
            }
            // attachToRoot is false so the row gets the parent's layout params while RecyclerView
            // attaches it itself.
            return new ProcessViewHolder(inflater.inflate(b.a(R.layout.list_item_horn_processes), parent, false));
        }

        public void onBindViewHolder(@NonNull ProcessViewHolder holder, int position) {
            Object[] os = {holder, new Integer(position)};
            ChangeQuickRedirect changeQuickRedirect = ProcessAdapter.changeQuickRedirect;
            if (PatchProxy.isSupport(os, this, changeQuickRedirect, 893314)) {
                PatchProxy.accessDispatch(os, this, changeQuickRedirect, 893314);
                return;
            }
            // position runs from 0 to getItemCount() - 1, indexing processes directly; item is
            // final so the listener can capture it.
            final HornProcessRegistry.HornProcessItem item = processes.get(position);
            holder.titleView.setText(item.title);
            // Each bind sets a new listener, replacing the one left from the row's previous
            // position when rows are recycled.
            holder.titleView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    // An explicit Intent: tapping the third row starts
                    // processes.get(2).activityClass.
                    intent.setClass(HornProcessListActivity.this, item.activityClass);
                    HornProcessListActivity.this.startActivity(intent);
                }
            });
        }

        @Override
        public int getItemCount() {
            Object[] os = new Object[0];
            ChangeQuickRedirect changeQuickRedirect = ProcessAdapter.changeQuickRedirect;
            if (PatchProxy.isSupport(os, this, changeQuickRedirect, 16371487)) {
                return (Integer) PatchProxy.accessDispatch(os, this, changeQuickRedirect, 16371487);
            }
            // Read on every call, so the count always matches the list that binding indexes.
            return processes.size();
        }
    }
}
