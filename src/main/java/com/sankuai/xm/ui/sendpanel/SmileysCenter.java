/*
 * Builds and caches the chat panel's emoji sets: up to one small set, taken from the
 * SmileyManager's custom resource ids or from bundled default arrays, and up to one big set
 * labelled by a string resource. The constructor loads the small set, then the big set. The small
 * set is registered with the base class, kept in a local list and paired with its own
 * SmileyParser. Its resource data also feeds a CombinationResSource that backs a second, combined
 * parser. Callers reach the shared instance through get(), which creates it lazily under the class
 * lock; most methods first ask PatchProxy for an installed replacement and return its result
 * instead of running their own body.
 */
package com.sankuai.xm.ui.sendpanel;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.chatkit.panel.SmallSmileysPanel;
import com.sankuai.xm.chatkit.panel.SmileyCenter;
import com.sankuai.xm.chatkit.panel.SmileyParser;
import com.sankuai.xm.chatkit.panel.entity.Smileys;
import com.sankuai.xm.chatkit.panel.entity.SmileysSource;
import com.sankuai.xm.chatkit.util.CollectionUtils;
import com.sankuai.xm.ui.R;
import com.sankuai.xm.ui.smiley.SmileyManager;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class SmileysCenter extends SmileyCenter {
    /**
     * Patch hook passed to the PatchProxy checks at the top of most methods; while no replacement
     * is reported, the normal body runs.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Lazily created by get(); stays null until the first call.
     */
    private static SmileysCenter sInstance;

    /**
     * Every small set passed to addSmallSmileys, in insertion order, as returned by
     * getAllSmallSmileysDetails.
     */
    private List<SmallSmileyDetails> mSmallSmileyDetailsList;

    /**
     * One parser per small set, keyed by the same details object that was added to
     * mSmallSmileyDetailsList.
     */
    private Map<Smileys, SmileyParser> mParsers;

    /**
     * Parser over the CombinationResSource; null when loadSmallSmileys skipped its work.
     */
    private SmileyParser mCombinationParser;

    public SmileysCenter(Context context) {
        super(context);
        // When a replacement runs, the collections below are never created and neither loader
        // runs.
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "8adac1936f9234f4c7cf4969ace574f4", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "8adac1936f9234f4c7cf4969ace574f4", new Class[]{Context.class}, Void.TYPE);
            return;
        }
        // Both collections must exist before the loaders, because loadSmallSmileys writes into
        // them.
        this.mSmallSmileyDetailsList = new LinkedList();
        this.mParsers = new HashMap();
        loadSmallSmileys(context);
        loadBigSmileys(context);
    }

    public synchronized static SmileysCenter get(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, true, "aab47d8e68a8b3a19e0b48894dcab30d", 4611686018427387904L, new Class[]{Context.class}, SmileysCenter.class)) {
            return (SmileysCenter) PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, true, "aab47d8e68a8b3a19e0b48894dcab30d", new Class[]{Context.class}, SmileysCenter.class);
        }
        // The application context is kept, so the singleton holds no Activity; the first caller's
        // context is used and later arguments are ignored.
        if (sInstance == null) {
            sInstance = new SmileysCenter(context.getApplicationContext());
        }
        return sInstance;
    }

    private void loadSmallSmileys(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "1e6bf6025fddcade0de76b26276da759", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "1e6bf6025fddcade0de76b26276da759", new Class[]{Context.class}, Void.TYPE);
            return;
        }
        int smallSmileyTextResId = SmileyManager.getInstance().getSmallSmileyTextResId();
        // Loads only if the bundled default text array has entries or a custom text id is set.
        if (context.getResources().getStringArray(R.array.xmui_default_smiley_texts).length != 0 || smallSmileyTextResId != 0) {
            List linkedList = new LinkedList();
            SmallSmileyDetails smallSmileyDetails = new SmallSmileyDetails();
            ResSourceData resSourceData;
            int smallSmileyIconResId = SmileyManager.getInstance().getSmallSmileyIconResId();
            // Custom ids are used only as a pair: a text id set with an icon id of 0 falls back to
            // both default arrays.
            if (smallSmileyTextResId == 0 || smallSmileyIconResId == 0) {
                // The two-argument constructor leaves namesResid and boundsSize at 0, so the
                // combined source stores null names and no bound sizes.
                resSourceData = new ResSourceData(R.array.xmui_default_smiley_texts, R.array.xmui_default_smiley_icons);
            } else {
                resSourceData = new ResSourceData(smallSmileyTextResId, smallSmileyIconResId);
            }
            // The list holds exactly this one entry, so the combined source mirrors the same codes
            // and icons as the small set.
            linkedList.add(resSourceData);
            smallSmileyDetails.source = new SmileysSource.ResSource(context, resSourceData.codesResid, resSourceData.iconsResid);
            smallSmileyDetails.icon = context.getResources().getDrawable(R.drawable.xmui_ic_smileys_tab_emoji_checked);
            // Type 0 marks the small set; loadBigSmileys uses 1 for the big set.
            smallSmileyDetails.type = 0;
            // Registers with the base class and the local list before the parser is built.
            addSmallSmileys(smallSmileyDetails);
            SmileyParser smileyParser = new SmileyParser(getContext(), smallSmileyDetails);
            // getSmallParser later finds this parser by looking up the same details object.
            this.mParsers.put(smallSmileyDetails, smileyParser);
            Smileys smileys = new Smileys();
            smileys.type = 0;
            CombinationResSource combinationResSource = new CombinationResSource(linkedList);
            smileys.source = combinationResSource;
            this.mCombinationParser = new SmileyParser(getContext(), smileys);
            // Given the boundsSize of 0 set above, this map is empty.
            mCombinationParser.setBoundSizes(combinationResSource.getBoundSizes());
        }
    }

    private void loadBigSmileys(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "dba65bc763408facfaa5147e2ba38fb5", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "dba65bc763408facfaa5147e2ba38fb5", new Class[]{Context.class}, Void.TYPE);
            return;
        }
        int bigSmileyTextResId = SmileyManager.getInstance().getBigSmileyTextResId();
        // Same gate as the small set, using the bundled xiaotuan text array or a custom big text
        // id.
        if (context.getResources().getStringArray(R.array.xmui_xiaotuan_smiley_texts).length != 0 || bigSmileyTextResId != 0) {
            Smileys smileys = new Smileys();
            smileys.category = context.getString(R.string.xmui_smiley_xiaotuan);
            int bigSmileyIconResId = SmileyManager.getInstance().getBigSmileyIconResId();
            // As with the small set, custom ids replace the defaults only when both are non-zero.
            if (bigSmileyTextResId == 0 || bigSmileyIconResId == 0) {
                // The text array is passed both as the first and the last argument.
                smileys.source = new SmileysSource.ResSource(context, R.array.xmui_xiaotuan_smiley_texts, R.array.xmui_xiaotuan_smiley_icons, R.array.xmui_xiaotuan_smiley_texts);
            } else {
                smileys.source = new SmileysSource.ResSource(context, bigSmileyTextResId, bigSmileyIconResId, bigSmileyTextResId);
            }
            smileys.icon = context.getResources().getDrawable(R.drawable.xmui_ic_smileys_tab_xiaotuan_checked);
            smileys.type = 1;
            // The big set is type 1 and carries the extension string "png".
            smileys.extend = "png";
            // Registered with the base class under its category string.
            addBigSmileys(smileys.category, smileys);
        }
    }

    /**
     * Returns null if the small set was not loaded.
     */
    public SmileyParser getSmallSmileyCombinationParser() {
        return this.mCombinationParser;
    }

    /**
     * Lookup by key in mParsers; returns null for a set that was never added here.
     */
    public SmileyParser getSmallParser(Smileys smileys) {
        return PatchProxy.isSupport(new Object[]{smileys}, this, changeQuickRedirect, false, "0c80e3bf16a63da3c2de81bdfbb0c680", 4611686018427387904L, new Class[]{Smileys.class}, SmileyParser.class) ? (SmileyParser) PatchProxy.accessDispatch(new Object[]{smileys}, this, changeQuickRedirect, false, "0c80e3bf16a63da3c2de81bdfbb0c680", new Class[]{Smileys.class}, SmileyParser.class) : this.mParsers.get(smileys);
    }

    /**
     * Returns the field itself, so callers share the live map and any change they make.
     */
    public Map<Smileys, SmileyParser> getSmallParsers() {
        return this.mParsers;
    }

    /**
     * Returns the live list, not a copy.
     */
    public List<SmallSmileyDetails> getAllSmallSmileysDetails() {
        return this.mSmallSmileyDetailsList;
    }

    private void addSmallSmileys(SmallSmileyDetails smallSmileyDetails) {
        if (PatchProxy.isSupport(new Object[]{smallSmileyDetails}, this, changeQuickRedirect, false, "e03aa327f9ff5cebf78ec2906913d811", 4611686018427387904L, new Class[]{SmallSmileyDetails.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{smallSmileyDetails}, this, changeQuickRedirect, false, "e03aa327f9ff5cebf78ec2906913d811", new Class[]{SmallSmileyDetails.class}, Void.TYPE);
            return;
        }
        // The base class is updated first, then the local list, so both hold the same details in
        // the same order.
        super.addSmallSmileys(smallSmileyDetails);
        this.mSmallSmileyDetailsList.add(smallSmileyDetails);
    }

    /**
     * A Smileys with an extra style field; loadSmallSmileys never sets it, so it stays null there.
     */
    public static class SmallSmileyDetails extends Smileys {
        public static ChangeQuickRedirect changeQuickRedirect;
        public SmallSmileysPanel.SmileysStyle style;
    }

    /**
     * Pairs an icon value with a name; CombinationResSource stores an icon resource id and an
     * optional name per code.
     */
    private class Wrapper<I, N> {
        public static ChangeQuickRedirect changeQuickRedirect;
        public final I icon;
        public final N name;

        public Wrapper(I i, N n) {
            this.icon = i;
            this.name = n;
        }
    }

    /**
     * Resource ids for one smiley set; a namesResid or boundsSize of 0 means the value is absent,
     * since CombinationResSource acts only when each is above 0.
     */
    private class ResSourceData {
        public static ChangeQuickRedirect changeQuickRedirect;
        public int boundsSize;
        public int codesResid;
        public int iconsResid;
        public int namesResid;

        /**
         * Shorthand that sets only the code and icon arrays.
         */
        public ResSourceData(int i, int i2) {
            this(i, i2, 0);
        }

        public ResSourceData(int i, int i2, int i3) {
            this(i, i2, i3, 0);
        }

        public ResSourceData(int i, int i2, int i3, int i4) {
            this.codesResid = i;
            this.iconsResid = i2;
            this.namesResid = i3;
            this.boundsSize = i4;
        }
    }

    // Merges several resource-backed smiley sets into one source keyed by code.
    private class CombinationResSource implements SmileysSource {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Per-code size, filled only for sets whose boundsSize is above 0.
         */
        private Map<String, Integer> mBoundSizes;
        /**
         * Codes in source order, duplicates included.
         */
        private List<String> mCodes;
        /**
         * Code to icon id and name; a code repeated later overwrites the earlier entry.
         */
        private Map<String, Wrapper<Integer, String>> mMap;

        public CombinationResSource(List<ResSourceData> list) {
            if (PatchProxy.isSupport(new Object[]{SmileysCenter.this, list}, this, changeQuickRedirect, false, "cb33dc1c9044933444198755380f0e82", 4611686018427387904L, new Class[]{SmileysCenter.class, List.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{SmileysCenter.this, list}, this, changeQuickRedirect, false, "cb33dc1c9044933444198755380f0e82", new Class[]{SmileysCenter.class, List.class}, Void.TYPE);
                return;
            }
            this.mCodes = new LinkedList();
            this.mMap = new HashMap();
            this.mBoundSizes = new HashMap();
            // A null or empty list leaves every collection empty, so getCodes returns null.
            if (CollectionUtils.getSize(list) != 0) {
                for (ResSourceData resSourceData : list) {
                    String[] stringArray = SmileysCenter.this.getContext().getResources().getStringArray(resSourceData.codesResid);
                    int length = stringArray.length;
                    // Names are read only when a names array is given; it must then be at least as
                    // long as the codes array, or indexing it throws.
                    String[] stringArray2 = resSourceData.namesResid > 0 ? SmileysCenter.this.getContext().getResources().getStringArray(resSourceData.namesResid) : null;
                    TypedArray obtainTypedArray = SmileysCenter.this.getContext().getResources().obtainTypedArray(resSourceData.iconsResid);
                    // Codes drive the loop, so every index is read from the icon array as well; an
                    // entry without a resource gives 0.
                    for (int i = 0; i < length; i++) {
                        this.mCodes.add(stringArray[i]);
                        this.mMap.put(stringArray[i], new Wrapper<>(obtainTypedArray.getResourceId(i, 0), stringArray2 == null ? null : stringArray2[i]));
                        if (resSourceData.boundsSize > 0) {
                            this.mBoundSizes.put(stringArray[i], resSourceData.boundsSize);
                        }
                    }
                    // Each TypedArray is recycled after its set is read, as Android requires
                    // before it is used again.
                    obtainTypedArray.recycle();
                }
            }
        }

        @Override
        public String[] getCodes() {
            // Returns null, not an empty array, when no codes were loaded; otherwise a new array
            // each call, in load order.
            return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "4f4f0019936a9594b77e189db135c5e5", 4611686018427387904L, new Class[0], String[].class) ? (String[]) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "4f4f0019936a9594b77e189db135c5e5", new Class[0], String[].class) : CollectionUtils.isEmpty(this.mCodes) ? null : this.mCodes.toArray(new String[this.mCodes.size()]);
        }

        @Override
        public Drawable getDrawable(String str) {
            Wrapper wrapper;
            if (PatchProxy.isSupport(new Object[]{str}, this, changeQuickRedirect, false, "6da8ff084b6917f0107607340e09d879", 4611686018427387904L, new Class[]{String.class}, Drawable.class)) {
                return (Drawable) PatchProxy.accessDispatch(new Object[]{str}, this, changeQuickRedirect, false, "6da8ff084b6917f0107607340e09d879", new Class[]{String.class}, Drawable.class);
            }
            // An unknown code has no wrapper and yields null instead of a drawable.
            wrapper = this.mMap.get(str);
            return wrapper == null ? null : SmileysCenter.this.getContext().getResources().getDrawable(((Integer) wrapper.i).intValue());
        }

        @Override
        public String getName(String str) {
            Wrapper wrapper;
            if (PatchProxy.isSupport(new Object[]{str}, this, changeQuickRedirect, false, "59b64bcb9d03d31400fbaf3fafea2975", 4611686018427387904L, new Class[]{String.class}, String.class)) {
                return (String) PatchProxy.accessDispatch(new Object[]{str}, this, changeQuickRedirect, false, "59b64bcb9d03d31400fbaf3fafea2975", new Class[]{String.class}, String.class);
            }
            // Null for an unknown code or for a set loaded without a names array.
            wrapper = this.mMap.get(str);
            return wrapper == null ? null : (String) wrapper.n;
        }

        /**
         * Returns the live map; empty unless some ResSourceData had a boundsSize above 0.
         */
        public Map<String, Integer> getBoundSizes() {
            return this.mBoundSizes;
        }
    }
}
