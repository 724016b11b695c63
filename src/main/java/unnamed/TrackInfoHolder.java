package unnamed;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

/**
 * Plain holder for track, clip and effect lists plus two counts. The counts are separate public
 * fields and nothing here keeps them equal to the list sizes.
 */
public class TrackInfoHolder {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-400877148184480532L);
    }

    public int effectCount;
    public int mediaCount;
    public List<TimeRange> tracks;
    public List<TimeRange> clips;
    public List<DisplayNode> effects;

    /**
     * Record of int fields without logic; the same type serves for both tracks and clips.
     */
    public static class TimeRange {
        public static ChangeQuickRedirect changeQuickRedirect;
        public int flags;
        public int startTime;
        public int endTime;
        public int layer;
        public int trackIndex;
    }

    public TrackInfoHolder() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 9041168)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 9041168);
            return;
        }
        // Lists start empty and non-null, except when the PatchProxy dispatch replaced the
        // constructor, in which case they stay null.
        this.tracks = new ArrayList();
        this.clips = new ArrayList();
        this.effects = new ArrayList();
    }
}
