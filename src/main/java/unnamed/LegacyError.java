/*
 * Deprecated marker interface adding no members to IError.
 */
package unnamed;

import com.meituan.msi.api.IError;

@Deprecated
public interface LegacyError extends IError {
}
