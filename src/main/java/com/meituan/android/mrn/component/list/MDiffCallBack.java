package com.meituan.android.mrn.component.list;

import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v7.util.DiffUtil;

import com.facebook.common.logging.FLog;
import com.meituan.android.mrn.component.list.node.Section;

import java.util.ArrayList;
import java.util.Objects;

/**
 * Diff callback over two section lists; list sizes count the sub-items of every section, not the
 * sections themselves.
 */
public class MDiffCallBack extends DiffUtil.Callback {
    public volatile ArrayList<Section> mOldDatas;
    public volatile ArrayList<Section> mNewDatas;

    public Object mSectionOperationLock;

    static {
        com.meituan.android.paladin.b.a(-4065323981571874025L);
    }

    public MDiffCallBack(ArrayList<Section> oldDatas, ArrayList<Section> newDatas) {
        mOldDatas = new ArrayList<>();
        mNewDatas = new ArrayList<>();

        mSectionOperationLock = new Object();

        // The caller's lists are kept as is, replacing the empty lists made above, so later
        // changes to them are seen here.
        mOldDatas = oldDatas;
        mNewDatas = newDatas;
    }

    @Override
    public int getOldListSize() {
        return getSubSectionCount(mOldDatas);
    }

    @Override
    public int getNewListSize() {
        return getSubSectionCount(mNewDatas);
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        try {
            // Entries match when both hold the same Section class; any lookup failure is logged
            // and treated as different.
            return mOldDatas.get(oldItemPosition).getClass().equals(mNewDatas.get(newItemPosition).getClass());
        } catch (Exception e) {
            FLog.i("[MDiffCallBack@areItemsTheSame]", "", e);
            return false;
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        try {
            // Two null entries count as equal here.
            return Objects.equals(mOldDatas.get(oldItemPosition), mNewDatas.get(newItemPosition));
        } catch (Throwable e) {
            FLog.i("[MDiffCallBack@areItemsTheSame]", "", e);
            return false;
        }
    }

    private int getSubSectionCount(ArrayList<Section> section) {
        synchronized (mSectionOperationLock) {
            // A null list has size zero; sections with getAllCount 3 and 2 give 5.
            if (section == null) return 0;

            int result = 0;

            for (int i = 0, len = section.size(); i < len; i++) {
                result += section.get(i).getAllCount();
            }

            return result;
        }
    }
}
