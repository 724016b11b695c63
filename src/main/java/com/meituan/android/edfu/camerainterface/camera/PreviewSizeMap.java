/*
 * Groups picture sizes by aspect ratio, keeping one area-sorted set per ratio. addSize files a
 * size under the first existing ratio that AspectRatio.matches accepts, or else adds a new ratio
 * built from the size's own dimensions. getRatios and getSizes read the map and clear empties it.
 * Each method defers to PatchProxy when a patch is registered for its id.
 */
package com.meituan.android.edfu.camerainterface.camera;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;
import java.util.SortedSet;
import java.util.TreeSet;

public class PreviewSizeMap {

    static {
        com.meituan.android.paladin.b.a("e0706658a0c95bb868add87167d59b97");
    }

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Each key comes from AspectRatio.of on the first size stored for that ratio; each value is a
     * TreeSet ordered by PictureSize area.
     */
    public HashMap<AspectRatio, SortedSet<PictureSize>> sizesByRatio;

    public PreviewSizeMap() {
        if (!PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 12138015)) {
            this.sizesByRatio = new HashMap();
        } else {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 12138015);
        }
    }

    public boolean addSize(PictureSize size) {
        if (!PatchProxy.isSupport(new Object[]{size}, this, changeQuickRedirect, 12980414)) {
            Iterator<AspectRatio> iterator = this.sizesByRatio.keySet().iterator();
            while (iterator.hasNext()) {
                AspectRatio aspectRatio = iterator.next();
                // The scan stops at the first ratio that matches, so a size is stored in at most
                // one group.
                if (aspectRatio.matches(size)) {
                    SortedSet<PictureSize> pictureSizes = this.sizesByRatio.get(aspectRatio);
                    // The TreeSet checks membership by area, so a different size with the same
                    // area as a stored one counts as present and the call returns false.
                    if (pictureSizes.contains(size)) {
                        return false;
                    }
                    pictureSizes.add(size);
                    return true;
                }
            }
            SortedSet<PictureSize> sets = new TreeSet<>();
            sets.add(size);
            this.sizesByRatio.put(AspectRatio.of(size.getWidth(), size.getHeight()), sets);
            return true;
        }
        return ((boolean) PatchProxy.accessDispatch(new Object[]{size}, this, changeQuickRedirect, 12980414));
    }

    public Set<AspectRatio> getRatios() {
        if (!PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 3310038)) {
            // Returns the map's live key view, so later addSize or clear calls show through it.
            return this.sizesByRatio.keySet();
        }
        return (Set) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 3310038);
    }

    public SortedSet<PictureSize> getSizes(AspectRatio ratio) {
        if (!PatchProxy.isSupport(new Object[]{ratio}, this, changeQuickRedirect, 14898551)) {
            // Null when the ratio is not a key in the map.
            return this.sizesByRatio.get(ratio);
        }
        return (SortedSet) PatchProxy.accessDispatch(new Object[]{ratio}, this, changeQuickRedirect, 14898551);
    }

    public void clear() {
        if (!PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 5629465)) {
            this.sizesByRatio.clear();
            return;
        }
        PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 5629465);
    }
}
