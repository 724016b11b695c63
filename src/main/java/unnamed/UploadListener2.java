/*
 * Callback contract for a SurfaceWidget upload: start, finish, URL check and readiness.
 */
package unnamed;

public interface UploadListener2 {

    void onStart(SurfaceWidget sw, StartParams upOpp, ResultCallback38 context);

    void onFinish(SurfaceWidget sw, ResultCallback38 context);

    boolean onCheck(String url, int mode);

    boolean isReady(SurfaceWidget sw);
}
