/*
 * Runs one recording encode session through a shared muxer. configure builds the muxer on the
 * config's output file, a video encoder that supplies the input surface, and an audio encoder only
 * when the config is front facing, then starts them all. start, stop, setInterval and release pass
 * the call to every delegate in list order, video first. Each returns early while delegates is
 * null, that is before configure or after release. release nulls all three fields, so the instance
 * needs configure again before reuse.
 */
package unnamed;

import android.media.MediaCodec;
import android.view.Surface;

import com.meituan.android.elsa.clipper.encoder.avs.ElsaAvsManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ElsaEncoder implements Scheduler3 {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Shared by every delegate; released only after they are.
     */
    public MuxerWrapper muxer;
    /**
     * Same object as the first entry of delegates, kept with its own type so getSurface can reach
     * it.
     */
    public VideoEncoder3 surfaceEncoder;
    /**
     * Null before configure and after release, which turns the fan-out methods into no-ops.
     */
    public List<Scheduler3> delegates;

    static {
        com.meituan.android.paladin.a.c(-3455240522342841348L);
    }

    @Override
    public void setInterval(long t) {
        Object[] os = {new Long(t)};
        ChangeQuickRedirect changeQuickRedirect = ElsaEncoder.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, 16109955)) {
            PatchProxy.accessDispatch(os, this, changeQuickRedirect, 16109955);
            return;
        }
        if(delegates == null){
            return;
        }
        for(Scheduler3 delegate : delegates){
            delegate.setInterval(t);
        }
    }

    public void configure(
            RecordConfig2 config, ElsaAvsManager avsManager
    ) throws IOException, MediaCodec.CryptoException, IllegalStateException {
        Object[] os = {config, avsManager};
        ChangeQuickRedirect changeQuickRedirect = ElsaEncoder.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, 11578980)) {
            PatchProxy.accessDispatch(os, this, changeQuickRedirect, 11578980);
            return;
        }

        // A fresh list each call, rebuilt from the given config.
        delegates = new ArrayList<>();
        // The second argument is 2 when an audio encoder will also be added and 1 otherwise,
        // matching the number of delegates built on this muxer.
        muxer = new MuxerWrapper(
                config.getOutputFile().getAbsolutePath(),
                config.isFrontFacing() ? 2 : 1
        );
        VideoEncoder3 videoEncoder = new VideoEncoder3(muxer, config);
        surfaceEncoder = videoEncoder;
        delegates.add(videoEncoder);
        if (config.isFrontFacing()) {
            delegates.add(new AudioEncoder3(
                    muxer, avsManager, config
            ));
        }
        muxer.setOrientationHint(config.getRotation());
        // configure ends by starting every delegate, so callers do not need a separate start()
        // call afterwards.
        start();
    }

    @Override
    public void release() {
        Object[] os = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = ElsaEncoder.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, 904674)) {
            PatchProxy.accessDispatch(os, this, changeQuickRedirect, 904674);
            return;
        }
        if (delegates == null) {
            return;
        }
        Logger20.log("ElsaClipper_", "ElsaEncoder", "release video encoder delegate ");
        // Delegates are released before the muxer they were built with.
        for(Scheduler3 delegate : delegates){
            delegate.release();
        }
        delegates.clear();
        if (muxer != null) {
            muxer.release();
        }
        // After these assignments getSurface returns null and the other methods return early.
        surfaceEncoder         = null;
        delegates = null;
        muxer          = null;
    }

    @Override
    public void start() {
        Object[] os = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = ElsaEncoder.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, 14906004)) {
            PatchProxy.accessDispatch(os, this, changeQuickRedirect, 14906004);
            return;
        }
        if(delegates == null){
            return;
        }
        for(Scheduler3 delegate : delegates){
            delegate.start();
        }
    }

    @Override
    public void stop() {
        Object[] os = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = ElsaEncoder.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, 14738406)) {
            PatchProxy.accessDispatch(os, this, changeQuickRedirect, 14738406);
            return;
        }
        if(delegates == null){
            return;
        }
        for(Scheduler3 delegate : delegates) {
            delegate.stop();
        }
    }

    public Surface getSurface() {
        Object[] os = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = ElsaEncoder.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, 9736724)) {
            return (Surface) PatchProxy.accessDispatch(os, this, changeQuickRedirect, 9736724);
        }
        // Null before configure or after release.
        return surfaceEncoder == null ?
                null : surfaceEncoder.getSurface();
    }

}
