/*
 * getKey returns the cipher key object or throws CipherException.
 */
package unnamed;

import com.sankuai.meituan.tte.CipherException;

public interface KeyProvider {
    com.sankuai.meituan.tte.e getKey() throws CipherException;
}
