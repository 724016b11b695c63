/*
 * Callback for a load: on success, meta info and a resource; on failure, a request status and an
 * exception. Any argument may be null.
 */
package unnamed;

import android.support.annotation.Nullable;

import com.meituan.android.mercury.msc.adaptor.bean.MSCMetaInfo;
import com.meituan.android.mercury.msc.adaptor.core.MSCLoadExeption;
import com.meituan.met.mercury.load.core.DDResource;

public interface MscLoadCallback2 {
    public void onLoadSuccess(@Nullable MSCMetaInfo mscMetaInfo, @Nullable DDResource ddResource);

    public void onLoadError(int reqStatus, @Nullable MSCLoadExeption exception);
}
