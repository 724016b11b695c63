/*
 * Maps each xiaotuan smiley text to the drawable resource ID at the same index in the icon array,
 * so an icon can be looked up by its text. getInstance builds one shared instance from the
 * application context. The constructor reads both resource arrays, copies the icon IDs out of a
 * TypedArray and then builds the map, which fails with IllegalStateException if the two arrays
 * differ in length. getSmileyId returns -1 for any text the map lacks.
 */
package com.sankuai.xm.chatkit.util;

import android.content.Context;
import android.content.res.TypedArray;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.chatkit.R;

import java.util.HashMap;

public class EmotionParser {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * These are public, so other code can refer to the same two resource arrays.
     */
    public static final int XIAOTUAN_SMILEY_TEXTS;
    public static final int XIAOTUAN_SMILEY_ICONS;
    private static EmotionParser sInstance;

    static {
        // There is no return after the dispatch, so the two constants below are assigned whether
        // or not a redirect is present.
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "f570c2840c9be0c04d5b050c8640cda5", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "f570c2840c9be0c04d5b050c8640cda5", new Class[0], Void.TYPE);
        }
        XIAOTUAN_SMILEY_TEXTS = R.array.xmui_xiaotuan_smiley_texts;
        XIAOTUAN_SMILEY_ICONS = R.array.xmui_xiaotuan_smiley_icons;
    }

    private Context mContext;
    /**
     * Parallel to mSmileyIcons: index i in each describes the same smiley.
     */
    private String[] mSmileyTexts;
    private int[] mSmileyIcons;
    /**
     * Maps text to icon resource ID; a text that repeats in the array keeps the icon of its last
     * occurrence, since put overwrites.
     */
    private HashMap<String, Integer> mSmileyToRes;

    public EmotionParser(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "0f2c9928131a5269a69c7f8cbedb1cb1", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "0f2c9928131a5269a69c7f8cbedb1cb1", new Class[]{Context.class}, Void.TYPE);
            return;
        }
        mContext = context;
        // Both arrays must be loaded before buildSmileyToRes runs, because it reads them.
        mSmileyTexts = mContext.getResources().getStringArray(XIAOTUAN_SMILEY_TEXTS);

        TypedArray typedArray = context.getResources().obtainTypedArray(XIAOTUAN_SMILEY_ICONS);
        int size = typedArray.length();
        mSmileyIcons = new int[size];
        for (int i = 0; i < size; i++) {
            // A missing resource at index i is stored as 0, the default passed to getResourceId.
            mSmileyIcons[i] = typedArray.getResourceId(i, 0);
        }
        // Releases the TypedArray once the IDs are copied out; it must not be read after this.
        typedArray.recycle();

        mSmileyToRes = buildSmileyToRes();
    }

    /**
     * Creates the shared instance on the first call only, and ignores the context passed on later
     * calls. The static field keeps the application context rather than the caller's context.
     */
    public static EmotionParser getInstance(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, true, "e651442fd98e7da73bd7f8da6c0b834f", 4611686018427387904L, new Class[]{Context.class}, EmotionParser.class)) {
            return (EmotionParser) PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, true, "e651442fd98e7da73bd7f8da6c0b834f", new Class[]{Context.class}, EmotionParser.class);
        }
        if (sInstance == null) {
            sInstance = new EmotionParser(context.getApplicationContext());
        }
        return sInstance;
    }

    private HashMap<String, Integer> buildSmileyToRes() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "c36f7c92b8c3e264a99351acce2c0316", 4611686018427387904L, new Class[0], HashMap.class)) {
            return (HashMap) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "c36f7c92b8c3e264a99351acce2c0316", new Class[0], HashMap.class);
        }
        // Guards the pairing by index; e.g. 10 texts with 9 icons would leave one text without an
        // icon.
        if (mSmileyIcons.length != mSmileyTexts.length) {
            throw new IllegalStateException("Smiley resource ID/text mismatch");
        }

        HashMap<String, Integer> smileyToRes = new HashMap<>(mSmileyTexts.length);

        for (int i = 0; i < mSmileyTexts.length; i++) {
            smileyToRes.put(mSmileyTexts[i], mSmileyIcons[i]);
        }
        return smileyToRes;
    }

    /**
     * Needs an exact match on the whole string against an entry of the text array. An icon ID
     * stored as 0 comes back as 0, not -1.
     */
    public int getSmileyId(String text) {
        if (PatchProxy.isSupport(new Object[]{text}, this, changeQuickRedirect, false, "1a532a2637a3c266e49236ae7f9e251f", 4611686018427387904L, new Class[]{String.class}, Integer.TYPE)) {
            return (Integer) PatchProxy.accessDispatch(new Object[]{text}, this, changeQuickRedirect, false, "1a532a2637a3c266e49236ae7f9e251f", new Class[]{String.class}, Integer.TYPE);
        }
        // Unknown texts unbox a null and end up here as -1
        try {
            return mSmileyToRes.get(text);
        } catch (Exception ex) {
            return -1;
        }
    }

}
