/*
 * Supplies DiffUtil with a flattened view of two section lists: a list's size is the sum of its
 * sections' getAllCount values, and a flat item position maps back to the section that contains
 * it. Two positions count as the same item when their sections share a runtime class, and as the
 * same contents when the sections are equal. Both counting and lookup run under one per-instance
 * lock.
 */
package com.meituan.android.mrn.component.list;

import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v7.util.DiffUtil;

import com.facebook.common.logging.FLog;
import com.meituan.android.mrn.component.list.node.Section;

import java.util.ArrayList;
import java.util.Objects;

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
            // Both positions are resolved to their owning sections, so item identity here means
            // only that the two sections are of the same class. Any lookup failure, such as a
            // position past the end, is logged and treated as a different item.
            return getSectionAt(mOldDatas, oldItemPosition).getClass().equals(getSectionAt(mNewDatas, newItemPosition).getClass());
        } catch (Exception e) {
            FLog.i("[MDiffCallBack@areItemsTheSame]", "", e);
            return false;
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        try {
            // Items compare by their whole sections; a failed lookup counts as different.
            return Objects.equals(getSectionAt(mOldDatas, oldItemPosition), getSectionAt(mNewDatas, newItemPosition));
        } catch (Throwable e) {
            FLog.i("[MDiffCallBack@areItemsTheSame]", "", e);
            return false;
        }
    }

    private Section getSectionAt(ArrayList<Section> sections, int position) {
        synchronized (mSectionOperationLock) {
            // Walks the sections in order, subtracting each section's count until the position
            // falls inside one; with counts 3 and 5, position 4 skips the first section (4 is not
            // below 3, leaving 1) and returns the second.
            for (int i = 0, len = sections.size(); i < len; i++) {
                int count = sections.get(i).getAllCount();
                if (position < count) return sections.get(i);
                position -= count;
            }
            // Reached when the position is at or beyond the total count; the message shows the
            // leftover position after all subtractions.
            throw new IndexOutOfBoundsException("position " + position);
        }
    }

    private int getSubSectionCount(ArrayList<Section> section) {
        synchronized (mSectionOperationLock) {
            // A null list counts as empty, so DiffUtil sees zero items on that side.
            if (section == null) return 0;

            int result = 0;

            for (int i = 0, len = section.size(); i < len; i++) {
                result += section.get(i).getAllCount();
            }

            return result;
        }
    }
}
