/*
 * Holds one eagerly created face liveness detector for the whole process. The static instance
 * field builds the manager during class initialization, and its constructor creates the
 * FaceLivenessDet that getDetector hands out.
 */
package unnamed;

import com.meituan.android.facedetection.algo.FaceLivenessDet;
import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

// 面部识别
public class FaceLivenessManager {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.c(-5833679923485068906L);
    }

    public FaceLivenessDet detector;
    /**
     * Created during class loading, so getInstance needs no lock and always returns this same
     * object.
     */
    public static final FaceLivenessManager instance = new FaceLivenessManager();

    public FaceLivenessManager() {
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 6373486)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 6373486);
            return;
        }
        detector = new FaceLivenessDet();
    }

    public static FaceLivenessManager getInstance() {
        return instance;
    }

    public FaceLivenessDet getDetector() {
        return detector;
    }

}
