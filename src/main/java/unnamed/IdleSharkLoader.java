/*
 * Loads IdleShark.instance(Context) by reflection, caches the result in a static field and hands
 * it out only once isReady() reports true.
 */
package unnamed;

import android.content.Context;

public class IdleSharkLoader {
    private static volatile RequestSource instance = null;

    static {
        com.meituan.android.paladin.a.c(-8795714475959803608L);
    }

    /**
     * A failed lookup leaves instance null, so the next call tries again; an instance that is
     * loaded but not ready gives null.
     */
    public static RequestSource getIdleShark(Context context) {
        if (instance == null) {
            try {
                instance = (RequestSource) Class.forName("dianping.com.idleshark.IdleShark").getMethod("instance", new Class[]{Context.class}).invoke(null, new Object[]{context});
            } catch (Throwable t) {
                new StringBuilder().append("err: ").append(t.getMessage());
            }
        }
        if (instance == null || instance.isReady()) {
            return instance;
        }
        return null;
    }
}
