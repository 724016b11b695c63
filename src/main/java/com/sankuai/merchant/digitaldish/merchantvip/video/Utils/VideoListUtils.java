/*
 * Static helpers for the video list: reordering a list in place by adjacent swaps, filtering and
 * joining items into strings, and keeping a list of LocalCacheData as JSON in SharedPreferences.
 * loadUploadCache and saveUploadCache are the read and write halves of that store: both use the
 * key "uploadCache_" plus the caller's key, and listType lets Gson rebuild the generic list on
 * read. Each static method first offers its arguments to PatchProxy and returns the dispatched
 * result when it reports support; otherwise it runs its own body.
 */
package com.sankuai.merchant.digitaldish.merchantvip.video.Utils;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.digitaldish.merchantvip.video.data.LocalCacheData;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import unnamed.GsonProvider;
import unnamed.LogUtils;

public class VideoListUtils {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Captured through an anonymous TypeToken subclass so that Gson gets the
     * ArrayList<LocalCacheData> element type, which erasure would otherwise drop.
     */
    public static final Type listType;

    static {
        com.meituan.android.paladin.a.c(-7291839806638934714L);
        listType = new TypeToken<ArrayList<LocalCacheData>>() {
        }.getType();
    }

    public interface ItemFilter<T> {
        boolean test(T item);
    }

    public interface ItemToString<T> {
        String toText(T item);
    }

    /**
     * Moves the element at fromPosition to toPosition, one neighbour swap at a time, so the items
     * in between shift by one. For example, move(0, 2) on [A,B,C,D] swaps 0↔1 and then 1↔2, giving
     * [B,C,A,D].
     */
    public static void move(int fromPosition, int toPosition, List<?> data) {
        Object[] params = {new Integer(fromPosition), new Integer(toPosition), data};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(params, null, redirect, 9383494)) {
            PatchProxy.accessDispatch(params, null, redirect, 9383494);
            return;
        }
        // A position at or past size() leaves the list unchanged. When the two positions are
        // equal, neither loop runs.
        if (toPosition >= data.size() || fromPosition >= data.size()) {
            return;
        }
        if (fromPosition < toPosition) {
            for (int i = fromPosition; i < toPosition; i++) {
                Collections.swap(data, i, i + 1);
            }
        } else {
            for (int i = fromPosition; i > toPosition; i--) {
                Collections.swap(data, i, i - 1);
            }
        }
    }

    /**
     * 将集合中满足条件的元素返回成一个新的集合
     *
     * @param list   需要处理的集合
     * @param filter 过滤条件
     * @param <T>    处理的内容
     * @return 处理结果
     */
    public static <T> ArrayList<T> filter(List<T> list, ItemFilter<T> filter) {
        Object[] params = {list, filter};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(params, null, redirect, 3675190)) {
            return (ArrayList<T>) PatchProxy.accessDispatch(params, null, redirect, 3675190);
        }
        // Builds a new list in the source order and leaves the input list unchanged.
        ArrayList<T> resultList = new ArrayList<>();
        for (T item : list) {
            if (filter.test(item)) {
                resultList.add(item);
            }
        }
        return resultList;
    }

    public static ArrayList loadUploadCache(SharedPreferences preferences, String key) {
        Object[] params = {preferences, key};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(params, null, redirect, 15556728)) {
            return (ArrayList) PatchProxy.accessDispatch(params, null, redirect, 15556728);
        }
        // Starts empty, so a missing key, a stored empty string or JSON that fails to parse all
        // return an empty list. A parse failure is only logged at debug level.
        ArrayList<LocalCacheData> localCacheDataArrayList = new ArrayList<>();
        String json = preferences.getString("uploadCache_" + key, "");
        if (!TextUtils.isEmpty(json)) {
            try {
                localCacheDataArrayList = GsonProvider.getGson().fromJson(json, listType);
            } catch (Exception e) {
                LogUtils.debug(e.toString());
            }
        }
        return localCacheDataArrayList;
    }

    public static String formatFileIds(ArrayList<LocalCacheData> list) {
        Object[] params = {list};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(params, null, redirect, 1334939)) {
            return (String) PatchProxy.accessDispatch(params, null, redirect, 1334939);
        }
        // Wraps the ids in parentheses with a space inside each, joined by bare commas. For
        // example, fileIds 3 and 7 give "( 3,7 )", and an empty list gives "".
        StringBuilder ids = new StringBuilder();
        Iterator<LocalCacheData> iterator = list.iterator();
        if (iterator.hasNext()) {
            ids.append("( ");
            ids.append(iterator.next().fileId);
            while (iterator.hasNext()) {
                ids.append(',');
                ids.append(iterator.next().fileId);
            }
            ids.append(" )");
        }
        return ids.toString();
    }

    public static <T> String join(List<T> list, ItemToString<T> toText, CharSequence CharSequence) {
        Object[] params = {list, toText, CharSequence};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(params, null, redirect, 3776849)) {
            return (String) PatchProxy.accessDispatch(params, null, redirect, 3776849);
        }
        // Writes the first item without a separator and puts the separator before each later item,
        // so n items get n−1 separators. An empty list gives "".
        Iterator<T> iterator = list.iterator();
        StringBuilder result = new StringBuilder();
        if (iterator.hasNext()) {
            result.append(toText.toText(iterator.next()));
            while (iterator.hasNext()) {
                result.append(CharSequence).append(toText.toText(iterator.next()));
            }
        }
        return result.toString();
    }

    public static void saveUploadCache(SharedPreferences preferences, String key, ArrayList<LocalCacheData> uploadCache) {
        Object[] params = {preferences, key, uploadCache};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(params, null, redirect, 5371895)) {
            PatchProxy.accessDispatch(params, null, redirect, 5371895);
            return;
        }
        SharedPreferences.Editor editor = preferences.edit();
        // An empty cache is stored as "" rather than "[]". loadUploadCache treats "" as empty
        // without parsing it.
        if (uploadCache.isEmpty()) {
            editor.putString("uploadCache_" + key, "");
        } else {
            editor.putString("uploadCache_" + key, GsonProvider.getGson().toJson(uploadCache));
        }
        // apply() updates the in-memory preferences at once and writes to disk in the background,
        // so a loadUploadCache right after this call sees the new value.
        editor.apply();
    }

    public static <T> String joinWithComma(List<T> list, ItemToString<T> toText) {
        Object[] params = {list, toText};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(params, null, redirect, 4895550)) {
            return (String) PatchProxy.accessDispatch(params, null, redirect, 4895550);
        }
        // The separator has no spaces, so "a" and "b" give "a,b".
        return join(list, toText, ",");
    }
}
