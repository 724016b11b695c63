/*
 * Receives either an error (action, text, IError) or an MsiResponse2 result.
 */
package unnamed;

import com.meituan.msi.api.IError;

public interface RequestCallback5<T> {
    void onError(int action, String error, IError msgError);

    void onSuccess(MsiResponse2<T> response);
}
