package unnamed;

import io.reactivex.annotations.NonNull;

/**
 * apply wraps a downstream observer in one that receives upstream items.
 */
public interface StreamOperator<Downstream, Upstream> {
    @NonNull
    Observer2<? super Upstream> apply(@NonNull Observer2<? super Downstream> observer) throws Exception;
}
