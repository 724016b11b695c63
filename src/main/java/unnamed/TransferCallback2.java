/*
 * Callback that receives one result and may throw TypeTransferExecption.
 */
package unnamed;

import com.android.meituan.multiprocess.exception.TypeTransferExecption;

public interface TransferCallback2<T> {

    void onResult(T t) throws TypeTransferExecption;

}
