/*
 * Single-method source of a CodecConfig for callers that need codec settings.
 */
package unnamed;

import com.meituan.elsa.bean.config.CodecConfig;

public interface CodecConfigProvider {

    CodecConfig getCodecConfig();
}
