package unnamed;

import android.text.TextUtils;

import com.meituan.elsa.bean.clipper.OutputInfo;
import com.meituan.elsa.bean.config.CodecConfig;

import java.io.File;

/**
 * The composer of a protocol that needs no composing: its source video is the result. start
 * reports that video as the output at once, with result code 0, or -1 when it is not there.
 */
public class SourceVideoComposer implements VideoEncoder {

    public final String sourceVideo;
    public BlockLifecycle listener;
    public volatile boolean running;

    public SourceVideoComposer(String sourceVideo) {
        this.sourceVideo = sourceVideo;
    }

    @Override
    public void configure(CodecConfig config, OutputInfo outputInfo) {
        // nothing is encoded, so neither the codec settings nor the output size apply
    }

    @Override
    public void setListener(BlockLifecycle l) {
        this.listener = l;
    }

    @Override
    public void start(String protocol) {
        long startTime = System.currentTimeMillis();
        running = true;
        BlockLifecycle l = listener;
        if (l != null) {
            l.setLabel(protocol);
        }
        boolean found = !TextUtils.isEmpty(sourceVideo) && new File(sourceVideo).isFile();
        running = false;
        if (l != null) {
            if (found) {
                l.setStatus(100);
            }
            l.reportEvent(true, found ? 0 : -1, sourceVideo, System.currentTimeMillis() - startTime);
        }
    }

    @Override
    public void stop() {
        // start finishes before it returns, so there is nothing to stop
    }

    @Override
    public void release() {
        listener = null;
    }

    @Override
    public void flush() {
        // start finishes before it returns, so there is nothing to wait for
    }

    @Override
    public boolean isRunning() {
        return running;
    }
}
