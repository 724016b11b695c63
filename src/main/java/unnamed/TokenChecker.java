package unnamed;

import com.meituan.epassport.base.network.model.TokenBaseModel;
import com.meituan.robust.ChangeQuickRedirect;

/**
 * Hook for checking a received token.
 */
public class TokenChecker {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(7788062210783778557L);
    }

    /**
     * Checks the given token; this default implementation always rejects it.
     */
    public boolean checkToken(TokenBaseModel payload) {

        // payload is never read, so a null payload also yields false.
        return false;
    }


}
