package unnamed;

import rx.Observable;

/**
 * Sends a ListRequest and emits the raw response bytes (PicassoListRepository does it over MApi).
 */
public interface Fetchable {

    Observable<ByteHolder> request(ListRequest listRequest);
}
