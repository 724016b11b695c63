package unnamed;

import com.meituan.android.recce.bridge.parallel.networkrequest.exception.NeoRequestException;

/**
 * Hears how a NeoRequest ended: the request's tag with the response, or with the failure.
 */
public interface NeoRequestListener<T> {
    void onRequestFail(int tag, NeoRequestException e);

    void onRequestSuccess(int tag, T response);
}
