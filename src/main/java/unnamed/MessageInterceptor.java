/*
 * Hook that examines a Handler message with its target and callback, returning a boolean.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

public interface MessageInterceptor {
    boolean intercept(Handler target, Handler.Callback callback, Message message);
}
