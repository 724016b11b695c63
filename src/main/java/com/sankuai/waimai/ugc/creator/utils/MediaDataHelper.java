/*
 * Converts picker media between JSON strings, intent extras, internal ImageData and VideoData
 * objects, and the OutputData handed back to callers, and builds the permission text shown to
 * users. The list parsers return an empty list instead of throwing when the JSON is empty or
 * malformed, while parseMap lets Gson errors propagate. The output converters accept a null list
 * and return a new list, so callers need no null check.
 */
package com.sankuai.waimai.ugc.creator.utils;

import android.content.Intent;
import android.support.annotation.NonNull;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.waimai.ugc.creator.entity.OutputData;
import com.sankuai.waimai.ugc.creator.entity.inner.ImageData;
import com.sankuai.waimai.ugc.creator.entity.inner.MediaData;
import com.sankuai.waimai.ugc.creator.entity.inner.VideoData;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import unnamed.CollectionUtils;
import unnamed.ImageJsonData;
import unnamed.PageRouter;
import unnamed.ListUtils;
import unnamed.MediaJsonData;
import unnamed.StringUtils;

public class MediaDataHelper {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        a.c(-8670262339304735958L);
    }

    // Returns 1 for video, 2 for a selected image and 0 otherwise.
    public static int getMediaType(MediaData mediaData) {
        Object[] objArr = {mediaData};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 1707980)) {
            return ((Integer) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 1707980)).intValue();
        } else if (mediaData instanceof VideoData) {
            return 1;
        } else {
            return ((mediaData instanceof ImageData) && ((ImageData) mediaData).selected) ? 2 : 0;
        }
    }

    public static String getPermissionText(List<String> list) {
        Object[] objArr = {list};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 14932598)) {
            return (String) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 14932598);
        } else if (CollectionUtils.isEmpty(list)) {
            return "";
        } else {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < list.size(); i++) {
                String str = list.get(i);
                // Storage, its read and write variants, and MultiImgPicker all map to the same
                // storage label; any other name adds no text.
                switch (str) {
                    case "Storage":
                    case "MultiImgPicker":
                    case "Storage.read":
                    case "Storage.write":
                        sb.append("存储");
                        break;
                    case "Microphone":
                        sb.append("录音");
                        break;
                    case "Camera":
                        sb.append("相机");
                        break;
                    default:
                        break;
                }
                // A separator follows every entry except the last, e.g. ["Camera", "Microphone"]
                // becomes 相机、录音.
                if (list.size() > 1 && i < list.size() - 1) {
                    sb.append("、");
                }
            }
            return sb.toString();
        }
    }

    public static ArrayList<ImageData> getImageListFromIntent(Intent intent) {
        Object[] objArr = {intent};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 12448007)) {
            return (ArrayList) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 12448007);
        }
        // A missing picList extra defaults to an empty string, which parseImageList turns into an
        // empty list.
        return parseImageList(PageRouter.getStringExtra(intent, "picList", ""));
    }

    public static Map<String, Object> parseMap(String str) {
        Object[] objArr = {str};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 7277478)) {
            return (Map) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 7277478);
        }
        Type type = new TypeToken<Map<String, Object>>() {
        }.getType();
        // There is no try/catch here, so malformed JSON throws Gson's exception to the caller, and
        // null input gives null. With Object as the value type, JSON numbers come back as Double
        // values.
        return (Map) new Gson().fromJson(str, type);
    }

    public static ArrayList<ImageData> parseImageList(String str) {
        Object[] objArr = {str};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 15164172)) {
            return (ArrayList) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 15164172);
        }
        ArrayList<ImageData> arrayList = new ArrayList<>();
        // Any exception from Gson or from toImageData is caught, and the list built so far is
        // returned, so a failure part way through yields a partial list.
        try {
            if (!StringUtils.isEmpty(str)) {
                ArrayList<ImageJsonData> arrayList2 = (ArrayList) new Gson().fromJson(str, new TypeToken<ArrayList<ImageJsonData>>() {
                }.getType());
                if (!ListUtils.isEmpty(arrayList2)) {
                    for (ImageJsonData item : arrayList2) {
                        arrayList.add(item.toImageData());
                    }
                }
            }
        } catch (Exception unused) {
        }
        return arrayList;
    }

    public static ArrayList<MediaData> parseMediaList(String str) {
        Object[] objArr = {str};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 7810934)) {
            return (ArrayList) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 7810934);
        }
        ArrayList<MediaData> arrayList = new ArrayList<>();
        try {
            if (!StringUtils.isEmpty(str)) {
                List<MediaJsonData> list = (List) new Gson().fromJson(str, new TypeToken<ArrayList<MediaJsonData>>() {
                }.getType());
                if (!ListUtils.isEmpty(list)) {
                    for (MediaJsonData item : list) {
                        // Null entries, as in a JSON array such as [null, {...}], are skipped
                        // rather than converted.
                        if (item != null) {
                            arrayList.add(item.toMediaData());
                        }
                    }
                }
            }
        } catch (Exception unused) {
        }
        return arrayList;
    }

    @NonNull
    public static ArrayList<OutputData> toOutputDataList(List<MediaData> list) {
        Object[] objArr = {list};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 7840404)) {
            return (ArrayList) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 7840404);
        }
        ArrayList<OutputData> arrayList = new ArrayList<>();
        // A null list gives an empty result. Elements that are neither ImageData nor VideoData,
        // including nulls, are dropped, so the result can be shorter than the input.
        if (list != null) {
            for (MediaData mediaData : list) {
                if (mediaData instanceof ImageData) {
                    // Uses the toUgcOutput converters, whereas imagesToOutputData and
                    // videosToOutputData call toOutputImageData and toOutputVideoData.
                    arrayList.add(((ImageData) mediaData).toUgcOutputImageData());
                } else if (mediaData instanceof VideoData) {
                    arrayList.add(((VideoData) mediaData).toUgcOutputVideoData());
                }
            }
        }
        return arrayList;
    }

    @NonNull
    public static ArrayList<OutputData> videosToOutputData(List<VideoData> list) {
        Object[] objArr = {list};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 6866333)) {
            return (ArrayList) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 6866333);
        }
        ArrayList<OutputData> arrayList = new ArrayList<>();
        if (list != null) {
            for (VideoData videoData : list) {
                // Unlike toOutputDataList, this loop does no per-element filtering; each entry is
                // converted in input order.
                arrayList.add(videoData.toOutputVideoData());
            }
        }
        return arrayList;
    }

    @NonNull
    public static ArrayList<OutputData> imagesToOutputData(List<ImageData> list) {
        Object[] objArr = {list};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 11387706)) {
            return (ArrayList) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 11387706);
        }
        ArrayList<OutputData> arrayList = new ArrayList<>();
        if (list != null) {
            for (ImageData imageData : list) {
                arrayList.add(imageData.toOutputImageData());
            }
        }
        return arrayList;
    }
}
