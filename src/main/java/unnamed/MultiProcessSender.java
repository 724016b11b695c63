/*
 * Base for sending a value under a key, along with a type key built from the sender subclass and
 * the value's class. A null value or an empty key is silently ignored.
 */
package unnamed;

import android.text.TextUtils;

import com.android.meituan.multiprocess.exception.TypeTransferExecption;

public abstract class MultiProcessSender<T> {
    String getTypeKey(T value) {
        return MultiProcessReceiver.buildKey(getClass(), value.getClass());
    }

    public final void send(String key, T value) throws TypeTransferExecption {
        if (value != null && !TextUtils.isEmpty(key)) {
            com.android.meituan.multiprocess.f.e().b(key, getTypeKey(value), value);
        }
    }
}
