/*
 * Describes a dark watermark by a type string, a mark id and a text, and turns them into numeric
 * codes. The chained setters fill the three fields. getType, getMode, getWatermarkResource and
 * isValid each look up the type in Type's fixed map and branch on "img" or "text"; any other type
 * gives -1, an empty string or false. Image marks resolve through MarkId's fixed map of logo
 * names, and text marks use the text as it is. Every query method first hands the call to
 * PatchProxy, which may return a replacement result.
 */
package com.meituan.doraemon.api.upload;

import android.text.TextUtils;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;

public class DarkWatermarkInfo {
    public static ChangeQuickRedirect changeQuickRedirect;
    public String mMarkId;
    public String mType;
    public String mText;

    static {
        a.c(-8262150146284965717L);
    }

    private static class Type {
        public static final int TYPE_ING_CODE = 0;
        public static final int TYPE_TEXT_CODE = 1;
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Only the exact strings "img" and "text" are recognised, because the lookup is
         * case-sensitive.
         */
        public static HashMap<String, Integer> typeMap = new HashMap<>();

        static {
            typeMap.put("img", TYPE_ING_CODE);
            typeMap.put("text", TYPE_TEXT_CODE);
        }

        public Type() {}

        public static int getCode(String type) {
            Object[] args = {type};
            if (PatchProxy.isSupport(args, null, changeQuickRedirect, 693703)) {
                return (Integer) PatchProxy.accessDispatch(args, null, changeQuickRedirect, 693703);
            }
            // A null or unknown type yields -1, since HashMap.get returns null for both.
            return typeMap.get(type) != null ? typeMap.get(type) : -1;
        }
    }

    private static class MarkId {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * The logo names map to 1 through 4, and getWatermarkResource passes these numbers on as
         * strings.
         */
        public static HashMap<String, Integer> markIdMap = new HashMap<>();

        static {
            markIdMap.put("mt-waimai-logo", 1);
            markIdMap.put("mt-trip-logo", 2);
            markIdMap.put("mt-hotel-logo", 3);
            markIdMap.put("mt-logo", 4);
        }

        public MarkId() {}

        public static boolean contains(String markId) {
            Object[] args = {markId};
            if (PatchProxy.isSupport(args, null, changeQuickRedirect, 5233048)) {
                return (Boolean) PatchProxy.accessDispatch(args, null, changeQuickRedirect, 5233048);
            }
            return markIdMap.containsKey(markId);
        }

        public static int getCode(String markId) {
            Object[] args = {markId};
            if (PatchProxy.isSupport(args, null, changeQuickRedirect, 13061954)) {
                return (Integer) PatchProxy.accessDispatch(args, null, changeQuickRedirect, 13061954);
            }
            // An unknown or null mark id gives -1 instead of throwing.
            return markIdMap.get(markId) != null ? markIdMap.get(markId) : -1;
        }
    }

    private static class Mode {
        public static final int MODE_OPENCV = 0;
        public static final int MODE_SELF_DEV = 1;
        public static ChangeQuickRedirect changeQuickRedirect;

        public Mode() {}
    }

    public int getMode() {
        Object[] args = new Object[0];
        // If PatchProxy reports support for this call, its dispatched result is returned and the
        // logic below is skipped.
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 14657737)) {
            return (Integer) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 14657737);
        }
        // An "img" type selects MODE_SELF_DEV (1) and a "text" type selects MODE_OPENCV (0); any
        // other type gives -1, which matches neither mode constant.
        if (Type.getCode(this.mType) == Type.TYPE_ING_CODE) {
            return Mode.MODE_SELF_DEV;
        } else if (Type.getCode(this.mType) == Type.TYPE_TEXT_CODE)
            return Mode.MODE_OPENCV;
        else
            return -1;
    }

    public String getWatermarkResource() {
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 7405647)) {
            return (String) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 7405647);
        }
        // For an image mark the resource is the logo number as text, so "mt-hotel-logo" gives "3"
        // and an unrecognised id gives "-1". For a text mark it returns mText, which may be null.
        if (Type.getCode(this.mType) == Type.TYPE_ING_CODE) {
            return String.valueOf(MarkId.getCode(this.mMarkId));
        } else if (Type.getCode(this.mType) == Type.TYPE_TEXT_CODE)
            return this.mText;
        else
            return "";
    }

    public boolean isValid() {
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 7867856)) {
            return (Boolean) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 7867856);
        }
        // An image mark is valid only for one of the four known logo ids, and a text mark needs a
        // non-null, non-empty text.
        if (Type.getCode(this.mType) == Type.TYPE_ING_CODE) {
            return MarkId.contains(this.mMarkId);
        } else if (Type.getCode(this.mType) == Type.TYPE_TEXT_CODE)
            return !TextUtils.isEmpty(this.mText);
        else
            return false;
    }

    public int getType() {
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 5398487)) {
            return (Integer) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 5398487);
        }
        return Type.getCode(this.mType);
    }

    /**
     * Each setter returns this so calls can be chained, and stores its value unchecked; checking
     * happens only in isValid.
     */
    public DarkWatermarkInfo setMarkId(String markId) {
        this.mMarkId = markId;
        return this;
    }

    public DarkWatermarkInfo setText(String text) {
        this.mText = text;
        return this;
    }

    public DarkWatermarkInfo setType(String type) {
        this.mType = type;
        return this;
    }
}
