/*
 * Registry of emoticon sets for the chat panel: small sets are kept in an ordered list and big
 * sets in an insertion-ordered map keyed by category. Each add method stamps the set's type field
 * (0 for small, 1 for big), which SmileysTabHost later reads to choose between a SmallSmileysPanel
 * and a BigSmileysPanel. getSmileysList merges both stores, small ones first, into the order the
 * tab host numbers its tabs. Except for the two plain getters, each method first asks PatchProxy
 * whether a redirect is installed in changeQuickRedirect and, if so, dispatches there and skips
 * its own body.
 */
package com.sankuai.xm.chatkit.panel;

import android.content.Context;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.chatkit.panel.entity.Smileys;
import com.sankuai.xm.chatkit.util.CollectionUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class SmileyCenter {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Small sets in insertion order; duplicates are kept, since nothing checks for them.
     */
    private List<Smileys> mSmallSmileys;
    /**
     * Big sets keyed by category; LinkedHashMap keeps the order in which categories were first
     * added, and adding a category again replaces its set without moving it.
     */
    private Map<String, Smileys> mBigSmileys;
    private Context mContext;

    public SmileyCenter(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "aa76f102e06c1f33c3872e82b7f99320", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "aa76f102e06c1f33c3872e82b7f99320", new Class[]{Context.class}, Void.TYPE);
            return;
        }
        mBigSmileys = new LinkedHashMap<>();
        mSmallSmileys = new LinkedList<>();
        // Only the application context is held, so the center does not keep a shorter-lived
        // context such as an Activity alive.
        mContext = context.getApplicationContext();
    }

    public void addSmallSmileys(Smileys smileys) {
        if (PatchProxy.isSupport(new Object[]{smileys}, this, changeQuickRedirect, false, "8f9201b8a1f6274308c94844671d16d9", 4611686018427387904L, new Class[]{Smileys.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{smileys}, this, changeQuickRedirect, false, "8f9201b8a1f6274308c94844671d16d9", new Class[]{Smileys.class}, Void.TYPE);
            return;
        }
        // Mutates the caller's object: type 0 is what SmileysTabHost reads to build a small-smiley
        // panel for this set.
        smileys.type = 0;
        mSmallSmileys.add(smileys);
    }

    public void addSmallSmileysList(List<Smileys> smileysList) {
        if (PatchProxy.isSupport(new Object[]{smileysList}, this, changeQuickRedirect, false, "e1dc5b355617af033a6f74822a080a6e", 4611686018427387904L, new Class[]{List.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{smileysList}, this, changeQuickRedirect, false, "e1dc5b355617af033a6f74822a080a6e", new Class[]{List.class}, Void.TYPE);
            return;
        }
        // An empty list adds nothing.
        if (!CollectionUtils.isEmpty(smileysList)) {
            for (Smileys smileys : smileysList) {
                addSmallSmileys(smileys);
            }
        }
    }

    /**
     * Returns the live internal list, not a copy, so a caller that modifies it changes the
     * center's contents.
     */
    public List<Smileys> getAllSmallSmileys() {
        return mSmallSmileys;
    }

    public void addBigSmileys(String category, Smileys smileys) {
        if (PatchProxy.isSupport(new Object[]{category, smileys}, this, changeQuickRedirect, false, "207bf0c958dc95cc9479e8844c481a97", 4611686018427387904L, new Class[]{String.class, Smileys.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{category, smileys}, this, changeQuickRedirect, false, "207bf0c958dc95cc9479e8844c481a97", new Class[]{String.class, Smileys.class}, Void.TYPE);
            return;
        }
        // A set whose category is null or empty is silently dropped and its type is left
        // unchanged. For example, adding sets with categories "a", "b", "a" leaves two entries,
        // with "a" holding the third set in first position.
        if (!TextUtils.isEmpty(category)) {
            smileys.type = 1;
            mBigSmileys.put(category, smileys);
        }
    }

    public void addBigSmileysList(List<Smileys> smileysList) {
        if (PatchProxy.isSupport(new Object[]{smileysList}, this, changeQuickRedirect, false, "f9880b23aada600420d226a7e16ee796", 4611686018427387904L, new Class[]{List.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{smileysList}, this, changeQuickRedirect, false, "f9880b23aada600420d226a7e16ee796", new Class[]{List.class}, Void.TYPE);
            return;
        }
        if (!CollectionUtils.isEmpty(smileysList)) {
            for (Smileys smileys : smileysList) {
                // Each set's own category field is used as its key.
                addBigSmileys(smileys.category, smileys);
            }
        }
    }

    public Smileys getBigSmileys(String category) {
        // Returns null when no set is stored under the category.
        return PatchProxy.isSupport(new Object[]{category}, this, changeQuickRedirect, false, "64d74a2c5a80f33d0d96b1a8207943e6", 4611686018427387904L, new Class[]{String.class}, Smileys.class) ? (Smileys) PatchProxy.accessDispatch(new Object[]{category}, this, changeQuickRedirect, false, "64d74a2c5a80f33d0d96b1a8207943e6", new Class[]{String.class}, Smileys.class) : mBigSmileys.get(category);
    }

    public List<Smileys> getAllBigSmileys() {
        // Builds a new ArrayList from the map values on each call, so the result is a snapshot in
        // category insertion order that callers may change freely.
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "3b17c6305fe092766573c1a300729b27", 4611686018427387904L, new Class[0], List.class) ? (List) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "3b17c6305fe092766573c1a300729b27", new Class[0], List.class) : new ArrayList<>(mBigSmileys.values());
    }

    public List<Smileys> getSmileysList() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "4519cf78b289285781e4ec9acc741896", 4611686018427387904L, new Class[0], List.class)) {
            return (List) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "4519cf78b289285781e4ec9acc741896", new Class[0], List.class);
        }
        // Small sets come first, then big ones: with small [A, B] and big {x: C}, the result is
        // [A, B, C]. A new list is built on each call, and getAllBigSmileys runs twice here,
        // copying the map values each time.
        List<Smileys> smileysList = new LinkedList<>();
        if (!CollectionUtils.isEmpty(getAllSmallSmileys())) {
            smileysList.addAll(getAllSmallSmileys());
        }
        if (!CollectionUtils.isEmpty(getAllBigSmileys())) {
            smileysList.addAll(getAllBigSmileys());
        }

        return smileysList;
    }

    public Context getContext() {
        return mContext;
    }
}
