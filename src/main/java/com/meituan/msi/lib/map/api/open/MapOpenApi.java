package com.meituan.msi.lib.map.api.open;

/**
 * The callbacks through which native callers of a map view's API get its results.
 */
public class MapOpenApi {
    public interface IMapResult {
        void onSuccess(Object result);

        void onError(int code, String message);
    }

    /** A result callback that is also told when the map's camera animation of the call has ended. */
    public interface IMapAnimateResult extends IMapResult {
        void onAnimateEnd(Object result);
    }
}
