/*
 * Keeps a weakly referenced set of ImageRequest3 objects and starts, pauses or resumes them as a
 * group. The shared paused flag decides whether add begins a request at once or parks it in
 * pausedAnimations until resumeAll. Every loop walks the result of PoolFactory.getSnapshot rather
 * than the live set, while the bodies call clear, pause or begin on each request.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.WeakHashMap;

public class AnimationManager {
    static {
        com.meituan.android.paladin.a.c(2445613801129407385L);
    }

    /**
     * Backed by a WeakHashMap, so an entry also disappears once the request is no longer strongly
     * reachable elsewhere, not only through remove.
     */
    private final Set<ImageRequest3> animations =
            Collections.newSetFromMap(new WeakHashMap<ImageRequest3, Boolean>());
    /**
     * Unlike the set, this ArrayList holds strong references, so a parked request stays reachable
     * until resumeAll, clearAll or remove drops it.
     */
    private final List<ImageRequest3> pausedAnimations = new ArrayList<>();
    private boolean paused;

    /**
     * Clears every tracked request and empties the parked list but leaves paused as it was, so
     * later adds still park while paused.
     */
    public void clearAll() {
        for (ImageRequest3 anim : PoolFactory.getSnapshot(animations)) {
            anim.clear();
        }
        pausedAnimations.clear();
    }

    public void pauseAll() {
        paused = true;
        for (ImageRequest3 anim : PoolFactory.getSnapshot(animations)) {
            if (anim.isRunning()) {
                anim.pause();
                pausedAnimations.add(anim);
            }
        }
    }

    public void resumeAll() {
        paused = false;
        for (ImageRequest3 anim : PoolFactory.getSnapshot(animations)) {
            // Begins every unfinished, idle request, not only the ones in pausedAnimations, so
            // requests paused by other means restart too.
            if (!anim.isComplete() && !anim.isCancelled() && !anim.isRunning()) {
                anim.begin();
            }
        }
        pausedAnimations.clear();
    }

    public void add(ImageRequest3 anim) {
        animations.add(anim);
        // While paused, a request still begins at once if the config allows loading while paused
        // for its report data.
        if (paused && !ImageLoadConfig.getInstance().shouldLoadWhilePaused(anim.getReportData())) {
            pausedAnimations.add(anim);
        } else {
            anim.begin();
        }
    }

    public void remove(ImageRequest3 anim) {
        animations.remove(anim);
        pausedAnimations.remove(anim);
    }

    public void pauseIncomplete() {
        for (ImageRequest3 anim : PoolFactory.getSnapshot(animations)) {
            if (!anim.isComplete() && !anim.isCancelled()) {
                anim.pause();
                // The list permits duplicates, so a request already parked by pauseAll is added
                // again here; when not paused the request is paused and immediately begun, a
                // restart.
                if (paused) {
                    pausedAnimations.add(anim);
                } else {
                    anim.begin();
                }
            }
        }
    }

}
