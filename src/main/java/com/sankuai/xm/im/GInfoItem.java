/*
 * Holds one group's profile as plain public fields, with status codes and bit flags that mark
 * which fields are valid or were updated. isNameChange compares the name with an older copy, and
 * clone makes a field-by-field copy; both, like toString, first defer to a Robust patch redirect
 * when one is installed.
 */
package com.sankuai.xm.im;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 群信息item
 */
public class GInfoItem {
    /**
     * Robust patch hook; when PatchProxy.isSupport accepts a method, that method returns whatever
     * PatchProxy.accessDispatch returns instead of running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public long gid = 0;        // 群id
    public short status = VALID_STATUS; // VALID, INVALID
   public long cts = 0;        // 创建时间
    public long uts = 0;        // 更新时间
    public String name = null;  // 群名称
    public String avatarUrl = null;     // 群头像
    public String info = null;  // 群信息
    public long queryTs = 0;   // 查询时间戳
    public int cid = 0;
    public String jsonExt = null;   // 可扩展字段信息
    public int flag = 0;    // 标识这个结构中有效的字段，哪个字段更新了，后面条件查询的时候也可使用这个flag

    public static final int VALID_STATUS = 1;
    public static final int INVALID_STATUS = 3;

    /**
     * Each flag is a distinct bit, so several can be OR-ed into flag, e.g. UPDATE_FLAG_NAME |
     * UPDATE_FLAG_AVATAR gives 1 | 4 = 5.
     */
    public static final int UPDATE_FLAG_NAME = 1 << 0;
    public static final int UPDATE_FLAG_INFO = 1 << 1;
    public static final int UPDATE_FLAG_AVATAR = 1 << 2;
    public static final int UPDATE_FLAG_STATUS = 1 << 3;
    public static final int UPDATE_FLAG_CTS = 1 << 4;
    public static final int UPDATE_FLAG_UTS = 1 << 5;
    public static final int UPDATE_FLAG_EXTEND = 1 << 6;
    public static final int UPDATE_FLAG_CID = 1 << 7;
    /**
     * 0xFFF sets the low 12 bits, which covers all eight flags above (bits 0 to 7).
     */
    public static final int UPDATE_FLAG_ALL = 0xFFF;

    @Override
    public String toString() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 4209, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 4209, new Class[0], String.class);
        } else {
            return "GInfoItem{" +
                    "gid=" + gid +
                    ", status=" + status +
                    ", cts=" + cts +
                    ", uts=" + uts +
                    ", name='" + name +
                    "', avatarUrl='" + avatarUrl +
                    "', info='" + info +
                    "', queryTs=" + queryTs +
                    ", jsonExt='" + jsonExt +
                    "', flag=" + flag +
                    ", cid=" + cid +
                    '}';
        }
    }

    /**
     * Returns true when there is no old item or the names differ; TextUtils.equals treats two
     * nulls as equal, so null against null gives false while "A" against null gives true.
     */
    public boolean isNameChange(GInfoItem oldItem) {
        if (PatchProxy.isSupport(new Object[]{oldItem}, this, changeQuickRedirect, false, 4210, new Class[]{GInfoItem.class}, Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{oldItem}, this, changeQuickRedirect, false, 4210, new Class[]{GInfoItem.class}, Boolean.TYPE);
        } else if (oldItem != null) {
            return !TextUtils.equals(name, oldItem.name);
        }
        return true;
    }

    @Override
    public GInfoItem clone() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 4211, new Class[0], GInfoItem.class)) {
            return (GInfoItem) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 4211, new Class[0], GInfoItem.class);
        }
        // Builds a new instance instead of calling super.clone, so no Cloneable check applies;
        // every instance field is assigned, and the strings are shared references.
        GInfoItem clone = new GInfoItem();
        clone.name = name;
        clone.cid = cid;
        clone.gid = gid;
        clone.queryTs = queryTs;
        clone.avatarUrl = avatarUrl;
        clone.cts = cts;
        clone.flag = flag;
        clone.jsonExt = jsonExt;
        clone.status = status;
        clone.uts = uts;
        clone.info = info;

        return clone;
    }
}
