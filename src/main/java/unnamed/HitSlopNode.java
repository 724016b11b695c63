package unnamed;

import android.graphics.Rect;

/** A node or view whose touch area reaches past its bounds by a hit slop; null when it has none. */
public interface HitSlopNode {
    Rect getHitSlopRect();
}
