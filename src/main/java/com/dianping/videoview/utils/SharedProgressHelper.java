/*
 * Keeps integer progress values keyed by a category and an item id. MODE_MEMORY stores them in an
 * in-memory map of maps, and any other mode stores them in a CIPStorageCenter channel named after
 * the app package plus the category. One lazily created instance is shared. The persistent path
 * caches a single storage handle for the last category used and opens a new one whenever a call
 * names a different category. Reads return -1 for "no value", and an empty or null category or id
 * makes each method return at once, with -1 for getProgress.
 */
package com.dianping.videoview.utils;

import android.text.TextUtils;

import com.dianping.videoview.base.IMVideoEnvironment;
import com.meituan.android.cipstorage.CIPStorageCenter;
import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;

/**
 * 公共registery进度存储
 */
public class SharedProgressHelper {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Maps category to (uniqueId to progress). Inner maps are created by updateProgress and live
     * only as long as this instance.
     */
    public HashMap<String, HashMap<String, Integer>> memoryProfiles;

    public static final int MODE_MEMORY = 0;
    /**
     * Any mode other than MODE_MEMORY takes the persistent branch, not only this value.
     */
    public static final int MODE_PERSIST = 1;
    /**
     * Handle for the channel of currentSPCategory. Only one is kept, so calls alternating between
     * categories "a", "b", "a" open a handle three times.
     */
    public CIPStorageCenter mCips;
    public String currentSPCategory;

    static {
        a.c(-8396542625988518516L);
    }

    private SharedProgressHelper() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 8560148)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 8560148);
            return;
        }

        memoryProfiles = new HashMap<>();
    }

    /**
     * The JVM initializes this holder, and so creates INSTANCE, on the first getInstance call, and
     * class initialization runs once even under concurrent calls.
     */
    private static class SharedProgressHelperInnerClass {
        public static ChangeQuickRedirect changeQuickRedirect;
        public static final SharedProgressHelper INSTANCE = new SharedProgressHelper();
    }

    public static SharedProgressHelper getInstance() {
        return SharedProgressHelperInnerClass.INSTANCE;
    }

    public void clearCategory(int mode, String spCategory) {
        if (PatchProxy.isSupport(new Object[]{new Integer(mode), spCategory}, this, changeQuickRedirect, 6867833)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(mode), spCategory}, this, changeQuickRedirect, 6867833);
            return;
        }

        if (TextUtils.isEmpty(spCategory)) {
            return;
        }

        // Drops the category's whole inner map, not single ids.
        if (mode == MODE_MEMORY) {
            memoryProfiles.remove(spCategory);
        } else {
            try {
                // The channel name is the package name, "_" and the category, e.g. package p and
                // category "feed" give "p_feed". If opening throws, mCips and currentSPCategory
                // keep their earlier values.
                if (mCips == null || !spCategory.equals(currentSPCategory)) {
                    mCips = CIPStorageCenter.instance(IMVideoEnvironment.getInstance().applicationContext, IMVideoEnvironment.getInstance().applicationContext.getPackageName() + "_" + spCategory,
                            1);
                    currentSPCategory = spCategory;
                }
                // Unlike removeProgress, no key is given here: the call targets the channel as a
                // whole.
                mCips.removeChannelObject();
            } catch (Exception e) {
                // Storage failures are printed and swallowed, so callers cannot tell failure from
                // success.
                e.printStackTrace();
            }
        }
    }

    public int getProgress(int mode, String spCategory, String uniqueId) {
        if (PatchProxy.isSupport(new Object[]{new Integer(mode), spCategory, uniqueId}, this, changeQuickRedirect, 12727564)) {
            return (int) PatchProxy.accessDispatch(new Object[]{new Integer(mode), spCategory, uniqueId}, this, changeQuickRedirect, 12727564);
        }

        if (TextUtils.isEmpty(spCategory) || TextUtils.isEmpty(uniqueId)) {
            return -1;
        }

        if (mode == MODE_MEMORY) {
            HashMap<String, Integer> categoryMap = memoryProfiles.get(spCategory);
            if (categoryMap != null) {
                Integer is = categoryMap.get(uniqueId);
                // A missing id gives -1. A missing category falls through to the final return -1.
                return is != null ? is : -1;
            }
        } else {
            try {
                if (mCips == null || !spCategory.equals(currentSPCategory)) {
                    mCips = CIPStorageCenter.instance(IMVideoEnvironment.getInstance().applicationContext, IMVideoEnvironment.getInstance().applicationContext.getPackageName() + "_" + spCategory,
                            1);
                    currentSPCategory = spCategory;
                }

                // The default is -1, so a stored -1 cannot be told apart from a missing id.
                return mCips.getInteger(uniqueId, -1);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Reached when the memory category is absent or when the persistent branch threw.
        return -1;
    }

    public void removeProgress(int mode, String spCategory, String uniqueId) {
        if (PatchProxy.isSupport(new Object[]{new Integer(mode), spCategory, uniqueId}, this, changeQuickRedirect, 1530259)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(mode), spCategory, uniqueId}, this, changeQuickRedirect, 1530259);
            return;
        }

        if (TextUtils.isEmpty(spCategory) || TextUtils.isEmpty(uniqueId)) {
            return;
        }

        if (mode == MODE_MEMORY) {
            HashMap<String, Integer> categoryMap = memoryProfiles.get(spCategory);
            if (categoryMap != null) {
                // Removing from an absent category does nothing, and an inner map emptied this way
                // stays in memoryProfiles.
                categoryMap.remove(uniqueId);
            }
        } else {
            try {
                if (mCips == null || !spCategory.equals(currentSPCategory)) {
                    mCips = CIPStorageCenter.instance(IMVideoEnvironment.getInstance().applicationContext, IMVideoEnvironment.getInstance().applicationContext.getPackageName() + "_" + spCategory,
                            1);
                    currentSPCategory = spCategory;
                }

                mCips.remove(uniqueId);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void updateProgress(int mode, String spCategory, String uniqueId, int progress) {
        if (PatchProxy.isSupport(new Object[]{new Integer(mode), spCategory, uniqueId, new Integer(progress)}, this, changeQuickRedirect, 1702735)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(mode), spCategory, uniqueId, new Integer(progress)}, this, changeQuickRedirect, 1702735);
            return;
        }

        if (TextUtils.isEmpty(spCategory) || TextUtils.isEmpty(uniqueId)) {
            return;
        }

        if (mode == MODE_MEMORY) {
            HashMap<String, Integer> categoryMap = memoryProfiles.get(spCategory);
            // The first write for a category creates its inner map.
            if (categoryMap == null) {
                categoryMap = new HashMap<>();
                memoryProfiles.put(spCategory, categoryMap);
            }

            // Overwrites any earlier value. There is no range check, so a stored -1 later reads
            // back as absent.
            categoryMap.put(uniqueId, progress);
        } else {
            try {
                if (mCips == null || !spCategory.equals(currentSPCategory)) {
                    mCips = CIPStorageCenter.instance(IMVideoEnvironment.getInstance().applicationContext, IMVideoEnvironment.getInstance().applicationContext.getPackageName() + "_" + spCategory,
                            1);
                    currentSPCategory = spCategory;
                }
                // Same -1 rule as in memory: storing -1 makes getProgress report no value.
                mCips.setInteger(uniqueId, progress);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
