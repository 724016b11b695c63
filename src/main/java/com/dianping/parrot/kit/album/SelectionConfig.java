/*
 * Holds one shared set of album selection settings for the whole process. getInstance returns the
 * single object, created on first use through InstanceHolder. getResetInstance restores the
 * defaults in reset before returning that same object. Callers read and write the public fields
 * directly, so a change is seen by every later getInstance caller until the next reset.
 * onlyShowImages and onlyShowVideos test showType against the SHOW_ flags.
 */
package com.dianping.parrot.kit.album;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class SelectionConfig {

    public static ChangeQuickRedirect changeQuickRedirect;

    public static final int SHOW_IMAGE = 0x01;
    public static final int SHOW_VIDEO = 0x02;
    /**
     * SHOW_ALL equals SHOW_IMAGE | SHOW_VIDEO (1 | 2 = 3), and with it both onlyShowImages and
     * onlyShowVideos return false.
     */
    public static final int SHOW_ALL = 0x03;

    static {
        a.c(-2060099355816915289L);

    }
    public static SelectionConfig getResetInstance(){
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr,null,changeQuickRedirect2,15477282)) {
            return (SelectionConfig)PatchProxy.accessDispatch(objArr,null,changeQuickRedirect2,15477282);
        }
        SelectionConfig instance = getInstance();
        // Resets the shared instance itself, so settings that any other caller made through
        // getInstance are lost too.
        instance.reset();
        return instance;
    }

    private SelectionConfig(){
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr,this,changeQuickRedirect2,16445737)) {
            PatchProxy.accessDispatch(objArr,this,changeQuickRedirect2,16445737);
            return;
        }
        // Only showType is set here. The other fields keep Java defaults (false, 0, 0.0f) until
        // reset runs, so getInstance alone yields maxSelectable 0 and spanCount 0.
        this.showType = SHOW_IMAGE;
    }
    public static SelectionConfig getInstance() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 1558557)) {
            return (SelectionConfig) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 1558557);
        }
        // The JVM initialises the holder class once, on its first use here, so INSTANCE is built
        // lazily and only once, even across threads.
        return SelectionConfig.InstanceHolder.INSTANCE;
    }

    private void reset() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // A registered patch replaces the whole reset; the else branch runs only when there is
        // none.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 13689416)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 13689416);
        } else {

            // Defaults: one selectable item, no counting, no capture, 3 grid columns, no expected
            // grid size, thumbnails at half scale, and images only.
            mediaTypeExclusive = true;
            showSingleMediaType = false;
            orientation = 0;
            countable = false;
            maxSelectable = 1;
            capture = false;
            spanCount = 3;
            gridExpectedSize = 0;
            thumbnailScale = 0.5f;
            showType = SHOW_IMAGE;
        }
    }

    public boolean onlyShowImages() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 1469744)) {
            return (boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 1469744);
        }
        // True only when showType is exactly SHOW_IMAGE; SHOW_ALL returns false.
        return this.showType == SHOW_IMAGE;
    }

    public boolean onlyShowVideos() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 4534084)) {
            return (boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 4534084);
        }
        return this.showType == SHOW_VIDEO;
    }

    public boolean mediaTypeExclusive;
    public boolean showSingleMediaType;
    public int orientation;
    public boolean countable;
    public int maxSelectable;
    public boolean capture;
    public int spanCount;
    public int gridExpectedSize;
    public float thumbnailScale;
    public int showType;

    private static final class InstanceHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        public static final SelectionConfig INSTANCE = new SelectionConfig();
    }
}
