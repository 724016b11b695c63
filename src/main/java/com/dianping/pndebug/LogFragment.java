/*
 * Lists prefetch debug log entries from the PrefetchDebugHelper singleton, filtered by a row of
 * category checkboxes. Each checkbox listener stores its state in a flag and calls updateLogList.
 * updateLogList re-reads the entries and sorts them newest first on API 24 and up. It then shows
 * either all of them or, per checked category, the entries whose url starts with that category's
 * prefix, ordered oldest first. The screen opens showing all entries, and the adapter renders each
 * entry as a bracketed timestamp followed by its url.
 */
package com.dianping.pndebug;

import android.os.Build;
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

import com.meituan.android.paladin.Paladin;
import com.sankuai.meituan.merchant.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import unnamed.PrefetchDebugHelper;
import unnamed.PrefetchDebugHelper.TimedUrl;
import unnamed.PrefetchLogs;

public class LogFragment extends Fragment {
    public RecyclerView mRecyclerView;
    public LogListAdapter mAdapter;
    /**
     * Either the helper's returned list itself, when all is checked, or a new list holding the
     * matching entries.
     */
    public List<TimedUrl> logList;
    public CheckBox checkAll;
    public CheckBox checkDisk;
    public CheckBox checkModel;
    public CheckBox checkCal;
    public CheckBox checkProcess;
    public CheckBox misMatch;

    static {
        Paladin.record(3721012137201636725L);
    }

    /**
     * Each flag mirrors one checkbox and is set by its listener; isCheckAll is also set to true on
     * creation.
     */
    public boolean isCheckAll;
    public boolean isCheckDisk;
    public boolean isCheckModel;
    public boolean isCheckCal;
    public boolean isCheckProcess;
    public boolean isMisMatch;

    /**
     * Keeps the entries whose url starts with key, in their input order. The match is
     * case-sensitive, so "Disk read" matches "Disk" but "disk read" does not.
     */
    private List<TimedUrl> filterLogList(List<TimedUrl> logList, String key) {
        List<TimedUrl> res = new ArrayList<>();
        for (TimedUrl timedUrl : logList) {
            if (timedUrl.url.startsWith(key)) {
                res.add(timedUrl);
            }
        }
        return res;
    }

    private void updateLogList() {
        List<TimedUrl> urlEntries = PrefetchDebugHelper.getInstance().getUrlEntries();
        // List.sort exists only from API 24. Below that, entries keep the order returned by
        // getUrlEntries.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            urlEntries.sort(new Comparator<TimedUrl>() {
                @Override
                public int compare(TimedUrl o1, TimedUrl o2) {
                    // Arguments are swapped, so larger timestamps come first: newest first.
                    return Long.compare(o2.timestamp, o1.timestamp);
                }
            });
        }
        // When all is checked, the category boxes are ignored.
        if (isCheckAll) {
            logList = urlEntries;
        } else {
            logList = new ArrayList<>();
            // The five prefixes cannot both match one url, so an entry appears at most once even
            // with several boxes checked.
            if (isCheckDisk) {
                logList.addAll(filterLogList(urlEntries, "Disk"));
            }

            if (isCheckModel) {
                logList.addAll(filterLogList(urlEntries, "Model"));
            }

            if (isCheckCal) {
                logList.addAll(filterLogList(urlEntries, "Calculate"));
            }

            if (isCheckProcess) {
                logList.addAll(filterLogList(urlEntries, "Process"));
            }

            if (isMisMatch) {
                logList.addAll(filterLogList(urlEntries, "Compare"));
            }

            // 需要从小到大排一下
            Collections.sort(logList, new Comparator<TimedUrl>() {
                @Override
                public int compare(TimedUrl o1, TimedUrl o2) {
                    // Ascending order. For timestamps 5, 9 and 7, the filtered view shows 5, 7, 9,
                    // while the all view shows 9, 7, 5.
                    return Long.compare(o1.timestamp, o2.timestamp);
                }
            });
        }
        // mAdapter must already be set, which is why onActivityCreated creates it before the first
        // call.
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        checkAll = getView().findViewById(R.id.all);
        checkDisk = getView().findViewById(R.id.disk);
        checkModel = getView().findViewById(R.id.model);
        checkCal = getView().findViewById(R.id.calculate);
        checkProcess = getView().findViewById(R.id.process);
        misMatch = getView().findViewById(R.id.mismatch);

        // Every listener follows the same pattern: store the new state, then rebuild the list from
        // scratch.
        checkAll.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                isCheckAll = b;
                updateLogList();
            }
        });

        checkDisk.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                isCheckDisk = b;
                updateLogList();
            }
        });

        checkModel.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                isCheckModel = b;
                updateLogList();
            }
        });

        checkCal.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                isCheckCal = b;
                updateLogList();
            }
        });

        checkProcess.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                isCheckProcess = b;
                updateLogList();
            }
        });

        misMatch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                isMisMatch = b;
                updateLogList();
            }
        });

        mRecyclerView = getView().findViewById(R.id.log_recyclerview);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
        mAdapter = new LogListAdapter();
        mRecyclerView.setAdapter(mAdapter);
        // The flag is set directly, not through checkAll.setChecked, so no listener runs here. The
        // first update is called by hand.
        isCheckAll = true;
        updateLogList();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(Paladin.trace(R.layout.prefetch_log_fragment), container, false);
    }

    class LogListAdapter extends RecyclerView.Adapter<LogListAdapter.LogViewHolder> {

        @Override
        public LogViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            return new LogViewHolder(LayoutInflater.from(getContext()).inflate(Paladin.trace(R.layout.prefetch_log_item), viewGroup, false));
        }

        @Override
        public void onBindViewHolder(LogViewHolder holder, int position) {
            holder.logText.setText(getLogStr(logList.get(position)));
        }

        @Override
        public int getItemCount() {
            // Reads logList directly; a null list here would throw, so updateLogList must run
            // before the first layout.
            return logList.size();
        }

        class LogViewHolder extends RecyclerView.ViewHolder {
            public TextView logText;

            public LogViewHolder(View itemView) {
                super(itemView);

                logText = itemView.findViewById(R.id.text_log);
            }
        }
    }

    private String getLogStr(TimedUrl timedUrl) {
        // Produces "[formatted time] url" for one entry.
        return "[" + PrefetchLogs.formatTimestamp(timedUrl.timestamp) + "] " + timedUrl.url;
    }
}
