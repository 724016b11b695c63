package unnamed;

import com.meituan.elsa.bean.clipper.OutputInfo;
import com.meituan.elsa.bean.config.ElsaInitConfig;
import com.meituan.elsa.intf.clipper.IVideoEditorPlayer;

/**
 * Joins the editor player with its callback interface, adding initialization, output and export
 * settings, clip source binding, stopping the compose, and release.
 */
public interface EditorOutputControl extends IVideoEditorPlayer, EditorPlayerCallback {
    void init(ElsaInitConfig config);
    OutputInfo getOutputInfo();
    void setOutputInfo(OutputInfo outputInfo);
    void setExportInfo(OutputInfo outputInfo);
    void applyClipSource(BlockLifecycle clipSource, OutputInfo outputInfo);
    void release();
    void stopCompose();
}
