/*
 * Groups picture sizes by aspect ratio. Each ratio key maps to a TreeSet of the sizes that match
 * it, so the sizes for one ratio stay in PictureSize's own order. add() picks a bucket by asking
 * each existing key whether it matches the size, and creates a new bucket only when none does.
 * getRatios() and getSortedSet() read the map back, and clear() empties it.
 */
package unnamed;

import com.meituan.android.edfu.camerainterface.camera.AspectRatio;
import com.meituan.android.edfu.camerainterface.camera.PictureSize;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;
import java.util.Set;
import java.util.SortedSet;
import java.util.TreeSet;

/**
 * AspectRatio缓存
 */
public class AspectRatioPageCache {

    /**
     * Patch hook read by every PatchProxy check below. When PatchProxy reports a patch for a
     * method, the call is handed to the patch and the method's own body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    // AspectRatio和SortedSet<PictureSize>的Map，key：AspectRatio
    public HashMap<AspectRatio, SortedSet<PictureSize>> setsByRatio;

    static {
        com.meituan.android.paladin.a.c(-8584496228054810577L);
    }

    public AspectRatioPageCache() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 12138015)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 12138015);
            return;
        }
        setsByRatio = new HashMap<>();
    }

    /**
     * 添加图片尺寸，相同的AspectRatio对应同一个集合
     */
    public boolean add(PictureSize pictureSize) {
        if (PatchProxy.isSupport(new Object[]{pictureSize}, this, changeQuickRedirect, 12980414)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{pictureSize}, this, changeQuickRedirect, 12980414);
        }
        //寻找是否已经存在相同比例的PictureSize集合
        for (AspectRatio ratio : setsByRatio.keySet()) {
            // The scan stops at the first key that matches; its order is whatever the HashMap
            // gives.
            if (ratio.matches(pictureSize)) {
                SortedSet<PictureSize> sizes = setsByRatio.get(ratio);
                // A size already in the set, by the set's ordering, leaves the cache unchanged and
                // returns false.
                if (sizes.contains(pictureSize)) {
                    return false;
                } else {
                    sizes.add(pictureSize);
                    return true;
                }
            }
        }
        //不存在相同比例的PictureSize集合，创建一个新的
        SortedSet<PictureSize> sizes = new TreeSet<>();
        sizes.add(pictureSize);
        // The new key comes from this size's width and height, and later sizes that match it join
        // this set.
        setsByRatio.put(AspectRatio.g(pictureSize.getWidth(), pictureSize.getHeight()), sizes);
        return true;
    }

    /**
     * 清空缓存的AspectRatio-PictureSize集合
     */
    public void clear() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 5629465)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 5629465);
            return;
        }
        setsByRatio.clear();
    }

    /**
     * @return 获取AspectRatio的Set集合
     */
    public Set<AspectRatio> getRatios() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 3310038)) {
            return (Set<AspectRatio>) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 3310038);
        }
        // Returns the map's live key view, so it reflects later add() and clear() calls.
        return setsByRatio.keySet();
    }

    /**
     * 根据ratio获取与之对应的SortedSet<PictureSize>
     */
    public SortedSet<PictureSize> getSortedSet(AspectRatio ratio) {
        if (PatchProxy.isSupport(new Object[]{ratio}, this, changeQuickRedirect, 14898551)) {
            return (SortedSet<PictureSize>) PatchProxy.accessDispatch(new Object[]{ratio}, this, changeQuickRedirect, 14898551);
        }
        // Returns null for an unknown ratio; the lookup uses AspectRatio's equals and hashCode,
        // not matches().
        return setsByRatio.get(ratio);
    }
}
