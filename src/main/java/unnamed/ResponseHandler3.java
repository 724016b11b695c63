/*
 * Base for handlers that process response data against a SqlDatabase.
 */
package unnamed;

import android.support.annotation.NonNull;

public abstract class ResponseHandler3 {

    /**
     * 处理 response 数据
     */
    public abstract void handle(@NonNull SqlDatabase database);
}
