/*
 * Supplies smiley codes, their drawables and their display names by code. ResSource loads them
 * from three array resources: codes, icon references and optional names. It builds one map from
 * each code to a Wrapper holding its icon id and name, and getDrawable and getName both answer
 * from that map.
 */
package com.sankuai.xm.chatkit.panel.entity;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.chatkit.util.CollectionUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 表情来源
 */
public interface SmileysSource {

    /**
     * SmileyParser uses this array order for its regex alternatives.
     */
    String[] getCodes();

    Drawable getDrawable(String code);

    String getName(String code);

    class ResSource implements SmileysSource {

        public static ChangeQuickRedirect changeQuickRedirect;
        private Context mContext;
        private String[] mCodes;
        private String[] mNames;
        private int[] mIconIds;
        private Map<String, Wrapper<Integer, String>> mMap;

        /**
         * Names resource 0 means no names are loaded, so getName returns null for every code; the
         * patch check runs only after the four-argument constructor has already filled all fields.
         */
        public ResSource(Context context, int codesResId, int iconsResId) {
            this(context, codesResId, iconsResId, 0);
            if (PatchProxy.isSupport(new Object[]{context, new Integer(codesResId), new Integer(iconsResId)}, this, changeQuickRedirect, false, "1042fa5c99c78bd24a34dc827956cfd7", 4611686018427387904L, new Class[]{Context.class, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{context, new Integer(codesResId), new Integer(iconsResId)}, this, changeQuickRedirect, false, "1042fa5c99c78bd24a34dc827956cfd7", new Class[]{Context.class, Integer.TYPE, Integer.TYPE}, Void.TYPE);
            }
        }

        public ResSource(Context context, int codesResId, int iconsResId, int namesResId) {
            // A patched constructor returns here with every field still null.
            if (PatchProxy.isSupport(new Object[]{context, new Integer(codesResId), new Integer(iconsResId), new Integer(namesResId)}, this, changeQuickRedirect, false, "a459365f556274f9dbd4b1b3c45b590a", 4611686018427387904L, new Class[]{Context.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{context, new Integer(codesResId), new Integer(iconsResId), new Integer(namesResId)}, this, changeQuickRedirect, false, "a459365f556274f9dbd4b1b3c45b590a", new Class[]{Context.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE);
                return;
            }
            mContext = context.getApplicationContext();
            mCodes = mContext.getResources().getStringArray(codesResId);
            // Only a positive id loads names; otherwise mNames stays null.
            if (namesResId > 0) {
                mNames = mContext.getResources().getStringArray(namesResId);
            }
            // The icon count sets the loop length, and each codes[i] and names[i] is paired with
            // the icon at the same index.
            TypedArray typedArray = context.getResources().obtainTypedArray(iconsResId);
            int length = typedArray.length();
            // The codes and names arrays are each checked against the icon count through
            // CollectionUtils; the loop below reads mCodes[i] for every icon index, so the codes
            // array must have at least that many entries.
            if (!CollectionUtils.isEmpty(mCodes)) {
                CollectionUtils.checkNotEmptyAndSameLength(mCodes, length);
            }
            boolean isEmpty = CollectionUtils.isEmpty(mNames);
            if (!isEmpty) {
                CollectionUtils.checkNotEmptyAndSameLength(mNames, length);
            }
            mIconIds = new int[length];
            // The map is keyed by code, so if a code appears twice, the later icon and name
            // replace the earlier ones.
            mMap = new HashMap<>(length);
            for (int i = 0; i < length; ++i) {
                // Falls back to 0 when the entry at i is not a resource reference.
                mIconIds[i] = typedArray.getResourceId(i, 0);
                mMap.put(mCodes[i], new Wrapper<Integer, String>(mIconIds[i], isEmpty ? null : mNames[i]));
            }
            // Recycled once all ids are copied into mIconIds; the TypedArray must not be read
            // after this.
            typedArray.recycle();
        }

        @Override
        public String[] getCodes() {
            // Returns the internal array itself, so changes a caller makes to it reach this
            // source.
            return mCodes;
        }

        @Override
        public Drawable getDrawable(String code) {
            if (PatchProxy.isSupport(new Object[]{code}, this, changeQuickRedirect, false, "3591efecf8ee308be149a75258b13a90", 4611686018427387904L, new Class[]{String.class}, Drawable.class)) {
                return (Drawable) PatchProxy.accessDispatch(new Object[]{code}, this, changeQuickRedirect, false, "3591efecf8ee308be149a75258b13a90", new Class[]{String.class}, Drawable.class);
            }
            Wrapper<Integer, String> wrapper = mMap.get(code);
            // Unknown codes give null; a known code loads its drawable from resources on every
            // call.
            return wrapper == null ? null : mContext.getResources().getDrawable(wrapper.i);
        }

        @Override
        public String getName(String code) {
            if (PatchProxy.isSupport(new Object[]{code}, this, changeQuickRedirect, false, "4f65b90a6686ba9ea32e22f55f84a9fa", 4611686018427387904L, new Class[]{String.class}, String.class)) {
                return (String) PatchProxy.accessDispatch(new Object[]{code}, this, changeQuickRedirect, false, "4f65b90a6686ba9ea32e22f55f84a9fa", new Class[]{String.class}, String.class);
            }
            Wrapper<Integer, String> wrapper = mMap.get(code);
            // Null both for an unknown code and for a known code when the source has no names.
            return wrapper == null ? null : wrapper.n;
        }
    }

    /**
     * One entry of a ResSource map: the icon resource id i and the display name n (null when the
     * source has no names).
     */
    class Wrapper<I, N> {
        public final I i;
        public final N n;

        public Wrapper(I i, N n) {
            this.i = i;
            this.n = n;
        }
    }
}
