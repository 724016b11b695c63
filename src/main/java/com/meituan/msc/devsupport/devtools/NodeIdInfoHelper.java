/*
 * Holds static, mutable state for its callers: a stack of path strings, an int counter and a
 * two-level map ending in NodeIdInfo values. NodeIdInfo is a small value type of three ints with
 * field-wise equality. Nothing in this class reads, resets or clears the static fields, so whoever
 * uses them owns their lifecycle and any ordering between pushes, counter bumps and map writes.
 */
package com.meituan.msc.devsupport.devtools;

import android.support.annotation.Keep;

import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;
import java.util.Stack;

public class NodeIdInfoHelper {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        b.a(2614671087998425611L);
    }

    public static Stack<String> pathStack = new Stack<>();

    public static int idCounter = 0;


    /**
     * The field is final but the maps are not: outer string key to inner string key to NodeIdInfo,
     * and both levels stay mutable.
     */
    public static final Map<String, Map<String, NodeIdInfo>> nodeIdInfoMap = new HashMap<>();

    /**
     * Value type compared by all three ints, so equal instances work as the same key or set
     * member.
     */
    @Keep
    public static class NodeIdInfo implements Serializable {
        public static ChangeQuickRedirect changeQuickRedirect;
        public int index;
        public int tag;
        public int rListTag;

        /**
         * Defaults are index -1, tag 0, rListTag -1, so a default instance equals new
         * NodeIdInfo(-1, 0, -1).
         */
        public NodeIdInfo() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 3730459)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 3730459);
                return;
            }
            this.index = -1;
            this.tag = 0;
            this.rListTag = -1;
        }

        public NodeIdInfo(int index, int tag, int rListTag) {
            if (PatchProxy.isSupport(new Object[]{index, tag, rListTag}, this, changeQuickRedirect, 10643723)) {
                PatchProxy.accessDispatch(new Object[]{index, tag, rListTag}, this, changeQuickRedirect, 10643723);
                return;
            }
            this.index = index;
            this.tag = tag;
            this.rListTag = rListTag;
        }

        /**
         * The getClass test means an instance of a subclass never equals a plain NodeIdInfo, even
         * with the same three ints.
         */
        @Override
        public boolean equals(Object o) {
            if (PatchProxy.isSupport(new Object[]{o}, this, changeQuickRedirect, 1169071)) {
                return (boolean) PatchProxy.accessDispatch(new Object[]{o}, this, changeQuickRedirect, 1169071);
            }

            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            NodeIdInfo that = (NodeIdInfo) o;
            return index == that.index &&
                    tag == that.tag &&
                    rListTag == that.rListTag;
        }

        /**
         * Folds the fields with 31, matching equals; for index 2, tag 5, rListTag -1: 17*31+2 =
         * 529, 529*31+5 = 16404, 16404*31-1 = 508523.
         */
        @Override
        public int hashCode() {
            if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, 8587622)) {
                return (int) PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, 8587622);
            }

            int result = 17;
            result = 31 * result + index;
            result = 31 * result + tag;
            result = 31 * result + rListTag;
            return result;
        }

        @Override
        public String toString() {
            if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, 11269941)) {
                return (String) PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, 11269941);
            }

            return "NodeIdInfo{" +
                    "tag=" + tag +
                    ", index=" + index +
                    ", rListTag=" + rListTag +
                    '}';
        }
    }


}
