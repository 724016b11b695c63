/*
 * Shows the prefetch log from the PrefetchStore singleton in a RecyclerView, with checkboxes that
 * narrow the list to message categories. onActivityCreated finds six checkboxes and gives each a
 * listener that stores its state in a matching boolean field and calls updateLogList. It then
 * creates the adapter and shows every entry. updateLogList rebuilds logItems from the store and
 * notifies the adapter, which reads logItems for its count and formats each row through
 * formatLogItem. Most methods first ask PatchProxy whether a redirect is installed for them and,
 * if so, return the dispatched result instead of running their own body.
 */
package com.dianping.prenetwork.debug;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.aspectj.AspectTracer;
import com.sankuai.meituan.merchant.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

public class LogFragment extends Fragment {
    /**
     * Static redirect handle that the guarded methods of this class pass to PatchProxy.isSupport
     * and accessDispatch.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Rows currently shown, replaced wholesale by updateLogList: either the store's own list when
     * all is checked, or a new filtered and sorted list. The adapter keeps no copy and reads this
     * field for both count and rows.
     */
    public List<PrefetchStore.PrefetchLogEntry> logItems;
    public CheckBox allCheckBox;
    public CheckBox diskCheckBox;
    public CheckBox modelCheckBox;
    public CheckBox calculateCheckBox;
    public CheckBox processCheckBox;
    public CheckBox mismatchCheckBox;
    /**
     * allChecked takes precedence: while it is true, updateLogList ignores the five category
     * flags. Each flag is written only by its checkbox's listener, except allChecked, which
     * onActivityCreated also sets to true.
     */
    public boolean allChecked;
    public boolean diskChecked;
    public boolean modelChecked;
    public boolean calculateChecked;
    public boolean processChecked;
    public boolean mismatchChecked;
    private RecyclerView recyclerView;
    private LogAdapter adapter;

    /**
     * Adapter over the enclosing fragment's logItems. Because it holds no list of its own,
     * notifyDataSetChanged after logItems is replaced is what makes it re-read the data.
     */
    public class LogAdapter extends RecyclerView.Adapter {
        public static ChangeQuickRedirect changeQuickRedirect;

        public LogAdapter() {
            Object[] os = {LogFragment.this};
            ChangeQuickRedirect redirect = changeQuickRedirect;
            if (PatchProxy.isSupport(os, this, redirect, false, "",
                    4611686018427387904L)) {
                PatchProxy.accessDispatch(os, this, redirect, false, "");
                return;
            }
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
            // The cast holds because onCreateViewHolder hands out holders from createItemHolder,
            // whose declared type is LogViewHolder.
            bindItemHolder((LogViewHolder) holder, i);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            return createItemHolder(viewGroup, i);
        }

        public void bindItemHolder(LogViewHolder logViewHolder, int i) {
            Object[] os = {logViewHolder, new Integer(i)};
            ChangeQuickRedirect redirect = changeQuickRedirect;
            if (PatchProxy.isSupport(os, this, redirect, false, "",
                    4611686018427387904L)) {
                PatchProxy.accessDispatch(os, this, redirect, false, "");
                return;
            }
            // Reads the entry at position i from the live logItems and formats it through the
            // static formatLogItem bridge, which forwards to the fragment's private instance
            // formatter.
            logViewHolder.textView.setText(LogFragment.formatLogItem(LogFragment.this, LogFragment.this.logItems.get(i)));
        }

        public LogViewHolder createItemHolder(ViewGroup viewGroup, int i) {
            Object[] os = {viewGroup, new Integer(i)};
            ChangeQuickRedirect redirect = changeQuickRedirect;
            if (PatchProxy.isSupport(os, this, redirect, false, "",
                    4611686018427387904L)) {
                return (LogViewHolder) PatchProxy.accessDispatch(os, this, redirect, false,
                        "");
            }
            // attachToRoot is false because RecyclerView adds the row view to the parent itself.
            return new LogViewHolder(LayoutInflater.from(LogFragment.this.getContext())
                    .inflate(com.meituan.android.paladin.b.a(R.layout.prefetch_log_item), viewGroup, false));
        }

        @Override
        public int getItemCount() {
            Object[] os = new Object[0];
            ChangeQuickRedirect redirect = changeQuickRedirect;
            if (PatchProxy.isSupport(os, this, redirect, false, "",
                    4611686018427387904L)) {
                return (Integer) PatchProxy.accessDispatch(os, this, redirect, false,
                        "");
            }
            // The count follows logItems, so it is zero when all is unchecked and no category is
            // checked.
            return LogFragment.this.logItems.size();
        }

        public class LogViewHolder extends RecyclerView.ViewHolder {
            public static ChangeQuickRedirect changeQuickRedirect;
            public TextView textView;

            public LogViewHolder(View view) {
                super(view);
                // Looks up the text view once per holder, so bindItemHolder only has to set text.
                this.textView = (TextView) view.findViewById(R.id.text_log);
            }
        }
    }

    static {
        com.meituan.android.paladin.b.a("");
    }

    /**
     * Static bridge that LogAdapter uses to reach the private formatter of a given fragment.
     */
    public static String formatLogItem(LogFragment logFragment, PrefetchStore.PrefetchLogEntry prefetchLogEntry) {
        return logFragment.formatLogItem(prefetchLogEntry);
    }

    /**
     * Static entry point the checkbox listeners call to rebuild the list after changing a flag.
     */
    public static void refreshLogs(LogFragment logFragment) {
        logFragment.updateLogList();
    }

    // Shows every entry, or only the entries whose message starts with a checked category, sorted by time.
    private void updateLogList() {
        Object[] os = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, redirect, false, "",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(os, this, redirect, false, "");
            return;
        }
        // Takes the store's entries on every call. The filtering below only copies matching
        // entries into new lists and does not modify this one.
        List<PrefetchStore.PrefetchLogEntry> f = PrefetchStore.getInstance().getLogEntries();
        if (this.allChecked) {
            // In this branch the store's list is shown as returned and is not sorted, so rows keep
            // the store's order.
            this.logItems = f;
        } else {
            // Each checked prefix is tested in turn and its matches appended. No message can start
            // with two of these prefixes, since they differ within their first two letters, so no
            // entry is added twice. With every flag false the list stays empty.
            this.logItems = new ArrayList<>();
            if (this.diskChecked) {
                this.logItems.addAll(filterLogs(f, "Disk"));
            }
            if (this.modelChecked) {
                this.logItems.addAll(filterLogs(f, "Model"));
            }
            if (this.calculateChecked) {
                this.logItems.addAll(filterLogs(f, "Calculate"));
            }
            if (this.processChecked) {
                this.logItems.addAll(filterLogs(f, "Process"));
            }
            if (this.mismatchChecked) {
                // The mismatch checkbox selects messages that begin with Compare.
                this.logItems.addAll(filterLogs(f, "Compare"));
            }
            // The per-category appends leave entries grouped by category, so this sort merges them
            // into one timeline ordered by time.
            Collections.sort(this.logItems, new Comparator() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public int compare(Object first, Object second) {
                    return compareEntries((PrefetchStore.PrefetchLogEntry) first, (PrefetchStore.PrefetchLogEntry) second);
                }

                public int compareEntries(PrefetchStore.PrefetchLogEntry prefetchLogEntry, PrefetchStore.PrefetchLogEntry prefetchLogEntry2) {
                    Object[] os = new Object[2];
                    os[0] = prefetchLogEntry;
                    int i = 1;
                    os[1] = prefetchLogEntry2;
                    ChangeQuickRedirect redirect = changeQuickRedirect;
                    if (PatchProxy.isSupport(os, this, redirect, false, "",
                            4611686018427387904L)) {
                        return (Integer) PatchProxy.accessDispatch(os, this, redirect, false,
                                "");
                    }
                    // Orders ascending by time. Example: times 100 and 250 give 100 - 250 = -150,
                    // not above zero, so -1 and the earlier entry comes first. Swapped, 150 yields
                    // 1. Equal times return 0.
                    if (prefetchLogEntry.time == prefetchLogEntry2.time) {
                        return 0;
                    }
                    return prefetchLogEntry.time - prefetchLogEntry2.time <= 0L ? -1 : i;
                }
            });
        }
        // Must follow the replacement of logItems so the adapter re-reads count and rows. It needs
        // adapter to be set, which onActivityCreated does before its first call here.
        this.adapter.notifyDataSetChanged();
    }

    private List<PrefetchStore.PrefetchLogEntry> filterLogs(List<PrefetchStore.PrefetchLogEntry> list, String str) {
        Object[] os = {list, str};
        ChangeQuickRedirect changeQuickRedirect = LogFragment.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, false, "",
                4611686018427387904L)) {
            return (List) PatchProxy.accessDispatch(os, this, changeQuickRedirect, false,
                    "");
        }
        List<PrefetchStore.PrefetchLogEntry> arrayList = new ArrayList<>();
        for (PrefetchStore.PrefetchLogEntry prefetchLogEntry : list) {
            // Case-sensitive prefix test only, so a category word later in the message does not
            // match. Each entry's message must be non-null for this call.
            if (prefetchLogEntry.message.startsWith(str)) {
                arrayList.add(prefetchLogEntry);
            }
        }
        // A new list in the input order, empty when nothing matches.
        return arrayList;
    }

    private String formatLogItem(PrefetchStore.PrefetchLogEntry prefetchLogEntry) {
        Object[] os = {prefetchLogEntry};
        ChangeQuickRedirect changeQuickRedirect = LogFragment.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, false, "",
                4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(os, this, changeQuickRedirect, false,
                    "");
        }
        // Row text is the formatted time in square brackets, a space, then the raw message. For
        // message Disk hit the row reads [T] Disk hit, where T is PageTextFormatter.formatTime of
        // the entry's time.
        return "[" + PageTextFormatter.formatTime(prefetchLogEntry.time) + "] " + prefetchLogEntry.message;
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Object[] os = {layoutInflater, viewGroup, bundle};
        ChangeQuickRedirect changeQuickRedirect = LogFragment.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, false, "",
                4611686018427387904L)) {
            return (View) PatchProxy.accessDispatch(os, this, changeQuickRedirect, false,
                    "");
        }
        // attachToRoot is false because the fragment's view is added to the container by the
        // fragment manager.
        return layoutInflater.inflate(com.meituan.android.paladin.b.a(R.layout.prefetch_log_fragment), viewGroup, false);
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        Object[] os = {bundle};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, redirect, false, "",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(os, this, redirect, false, "");
            return;
        }
        // Views are looked up here, after onCreateView has returned the layout, so getView()
        // returns the inflated tree.
        super.onActivityCreated(bundle);
        this.allCheckBox = (CheckBox) getView().findViewById(R.id.all);
        this.diskCheckBox = (CheckBox) getView().findViewById(R.id.disk);
        this.modelCheckBox = (CheckBox) getView().findViewById(R.id.model);
        this.calculateCheckBox = (CheckBox) getView().findViewById(R.id.calculate);
        this.processCheckBox = (CheckBox) getView().findViewById(R.id.process);
        this.mismatchCheckBox = (CheckBox) getView().findViewById(R.id.mismatch);
        // All six listeners follow one pattern: report the change to AspectTracer with a
        // JoinPoint, store the new state in their own flag, then rebuild the list. Only the flag
        // written differs.
        this.allCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            private static JoinPoint.StaticPart ajc$tjp_0 = null;
            public static ChangeQuickRedirect changeQuickRedirect;

            static {
                ajc$preClinit();
            }

            private static void ajc$preClinit() {
                Factory factory;
                // Builds the static join-point description of onCheckedChanged once, when the
                // listener class initialises, so each call only has to create the dynamic
                // JoinPoint.
                ajc$tjp_0 = (factory = new Factory("LogFragment.java", LogFragment$1.class))
                        .makeSJP("method-execution",
                        factory.makeMethodSig("1", "onCheckedChanged", "com.dianping.prenetwork.debug.LogFragment$1",
                        "android.widget.CompoundButton:boolean", "buttonView:isChecked", "", "void"), 66);
            }

            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // The boolean is boxed as a Byte, 1 or 0, for the PatchProxy argument array.
                Object[] os = {compoundButton, new Byte(isChecked ? (byte) 1 : (byte) 0)};
                ChangeQuickRedirect redirect = changeQuickRedirect;
                if (PatchProxy.isSupport(os, this, redirect, false, "",
                        4611686018427387904L)) {
                    PatchProxy.accessDispatch(os, this, redirect, false, "");
                    return;
                }
                JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this, compoundButton, Conversions.booleanObject(isChecked));
                // Tracing runs before the flag changes and before the list is rebuilt.
                AspectTracer.getInstance().traceCheckedChanged(point, compoundButton, isChecked);
                // Unchecking all leaves the category flags as they were, so the list falls back to
                // whichever categories are currently checked.
                LogFragment.this.allChecked = isChecked;
                LogFragment.refreshLogs(LogFragment.this);
            }
        });
        this.diskCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            private static JoinPoint.StaticPart ajc$tjp_0 = null;
            public static ChangeQuickRedirect changeQuickRedirect;

            static {
                ajc$preClinit();
            }

            private static void ajc$preClinit() {
                Factory factory;
                ajc$tjp_0 = (factory = new Factory("LogFragment.java", LogFragment$2.class))
                        .makeSJP("method-execution",
                        factory.makeMethodSig("1", "onCheckedChanged", "com.dianping.prenetwork.debug.LogFragment$2",
                        "android.widget.CompoundButton:boolean", "buttonView:isChecked", "", "void"), 73);
            }

            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                Object[] os = {compoundButton, new Byte(isChecked ? (byte) 1 : (byte) 0)};
                ChangeQuickRedirect redirect = changeQuickRedirect;
                if (PatchProxy.isSupport(os, this, redirect, false, "",
                        4611686018427387904L)) {
                    PatchProxy.accessDispatch(os, this, redirect, false, "");
                    return;
                }
                JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this, compoundButton, Conversions.booleanObject(isChecked));
                AspectTracer.getInstance().traceCheckedChanged(point, compoundButton, isChecked);
                // Takes visible effect only while allChecked is false; otherwise the rebuild shows
                // every entry anyway.
                LogFragment.this.diskChecked = isChecked;
                LogFragment.refreshLogs(LogFragment.this);
            }
        });
        this.modelCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            private static JoinPoint.StaticPart ajc$tjp_0 = null;
            public static ChangeQuickRedirect changeQuickRedirect;

            static {
                ajc$preClinit();
            }

            private static void ajc$preClinit() {
                Factory factory;
                ajc$tjp_0 = (factory = new Factory("LogFragment.java", LogFragment$3.class))
                        .makeSJP("method-execution",
                        factory.makeMethodSig("1", "onCheckedChanged", "com.dianping.prenetwork.debug.LogFragment$3",
                        "android.widget.CompoundButton:boolean", "buttonView:isChecked", "", "void"), 80);
            }

            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                Object[] os = {compoundButton, new Byte(isChecked ? (byte) 1 : (byte) 0)};
                ChangeQuickRedirect redirect = changeQuickRedirect;
                if (PatchProxy.isSupport(os, this, redirect, false, "",
                        4611686018427387904L)) {
                    PatchProxy.accessDispatch(os, this, redirect, false, "");
                    return;
                }
                JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this, compoundButton, Conversions.booleanObject(isChecked));
                AspectTracer.getInstance().traceCheckedChanged(point, compoundButton, isChecked);
                // Like the other category flags, this is ignored while allChecked is true.
                LogFragment.this.modelChecked = isChecked;
                LogFragment.refreshLogs(LogFragment.this);
            }
        });
        this.calculateCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            private static JoinPoint.StaticPart ajc$tjp_0 = null;
            public static ChangeQuickRedirect changeQuickRedirect;

            static {
                ajc$preClinit();
            }

            private static void ajc$preClinit() {
                Factory factory;
                ajc$tjp_0 = (factory = new Factory("LogFragment.java", LogFragment$4.class))
                        .makeSJP("method-execution",
                        factory.makeMethodSig("1", "onCheckedChanged", "com.dianping.prenetwork.debug.LogFragment$4",
                        "android.widget.CompoundButton:boolean", "buttonView:isChecked", "", "void"), 87);
            }

            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                Object[] os = {compoundButton, new Byte(isChecked ? (byte) 1 : (byte) 0)};
                ChangeQuickRedirect redirect = changeQuickRedirect;
                if (PatchProxy.isSupport(os, this, redirect, false, "",
                        4611686018427387904L)) {
                    PatchProxy.accessDispatch(os, this, redirect, false, "");
                    return;
                }
                JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this, compoundButton, Conversions.booleanObject(isChecked));
                AspectTracer.getInstance().traceCheckedChanged(point, compoundButton, isChecked);
                // Selects messages starting with Calculate on the next rebuild, which follows at
                // once.
                LogFragment.this.calculateChecked = isChecked;
                LogFragment.refreshLogs(LogFragment.this);
            }
        });
        this.processCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            private static JoinPoint.StaticPart ajc$tjp_0 = null;
            public static ChangeQuickRedirect changeQuickRedirect;

            static {
                ajc$preClinit();
            }

            private static void ajc$preClinit() {
                Factory factory;
                ajc$tjp_0 = (factory = new Factory("LogFragment.java", LogFragment$5.class))
                        .makeSJP("method-execution",
                        factory.makeMethodSig("1", "onCheckedChanged", "com.dianping.prenetwork.debug.LogFragment$5",
                        "android.widget.CompoundButton:boolean", "buttonView:isChecked", "", "void"), 94);
            }

            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                Object[] os = {compoundButton, new Byte(isChecked ? (byte) 1 : (byte) 0)};
                ChangeQuickRedirect redirect = changeQuickRedirect;
                if (PatchProxy.isSupport(os, this, redirect, false, "",
                        4611686018427387904L)) {
                    PatchProxy.accessDispatch(os, this, redirect, false, "");
                    return;
                }
                JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this, compoundButton, Conversions.booleanObject(isChecked));
                AspectTracer.getInstance().traceCheckedChanged(point, compoundButton, isChecked);
                // Selects messages starting with Process on the next rebuild.
                LogFragment.this.processChecked = isChecked;
                LogFragment.refreshLogs(LogFragment.this);
            }
        });
        this.mismatchCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            private static JoinPoint.StaticPart ajc$tjp_0 = null;
            public static ChangeQuickRedirect changeQuickRedirect;

            static {
                ajc$preClinit();
            }

            private static void ajc$preClinit() {
                Factory factory;
                ajc$tjp_0 = (factory = new Factory("LogFragment.java", LogFragment$6.class))
                        .makeSJP("method-execution",
                        factory.makeMethodSig("1", "onCheckedChanged", "com.dianping.prenetwork.debug.LogFragment$6",
                        "android.widget.CompoundButton:boolean", "buttonView:isChecked", "", "void"), 102);
            }

            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                Object[] os = {compoundButton, new Byte(isChecked ? (byte) 1 : (byte) 0)};
                ChangeQuickRedirect redirect = changeQuickRedirect;
                if (PatchProxy.isSupport(os, this, redirect, false, "",
                        4611686018427387904L)) {
                    PatchProxy.accessDispatch(os, this, redirect, false, "");
                    return;
                }
                JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this, compoundButton, Conversions.booleanObject(isChecked));
                AspectTracer.getInstance().traceCheckedChanged(point, compoundButton, isChecked);
                // Selects messages starting with Compare on the next rebuild.
                LogFragment.this.mismatchChecked = isChecked;
                LogFragment.refreshLogs(LogFragment.this);
            }
        });
        this.recyclerView = (RecyclerView) getView().findViewById(R.id.log_recyclerview);
        this.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // 1 is DividerItemDecoration.VERTICAL, matching the vertical list from the
        // LinearLayoutManager.
        this.recyclerView.addItemDecoration(new DividerItemDecoration(getContext(), 1));
        // The adapter has to exist before updateLogList runs, because that method calls
        // notifyDataSetChanged on it.
        this.adapter = new LogAdapter();
        this.recyclerView.setAdapter(this.adapter);
        // Starts with every entry shown. The flag is set directly and no checkbox is checked here,
        // so no listener runs for this initial state.
        this.allChecked = true;
        updateLogList();
    }
}
