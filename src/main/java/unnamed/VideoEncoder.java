/*
 * Contract for a video encoder: configure, listener, start on a path, stop, flush, release,
 * running check.
 */
package unnamed;

import com.meituan.elsa.bean.clipper.OutputInfo;
import com.meituan.elsa.bean.config.CodecConfig;

public interface VideoEncoder {
    void configure(CodecConfig config, OutputInfo outputInfo);
    void setListener(BlockLifecycle l);
    void start(String path);
    void stop();
    void release();
    void flush();
    boolean isRunning();
}
