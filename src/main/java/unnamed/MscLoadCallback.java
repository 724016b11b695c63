/*
 * Receives the outcome of a load: onSuccess with a possibly null DDResource, or onFailure with the
 * exception.
 */
package unnamed;

import android.support.annotation.Nullable;

import com.meituan.android.mercury.msc.adaptor.core.MSCLoadExeption;
import com.meituan.met.mercury.load.core.DDResource;

/**
 * Msc load callback
 */
public interface MscLoadCallback {
  void onSuccess(@Nullable DDResource ddResource);

  void onFailure(MSCLoadExeption e);
}
