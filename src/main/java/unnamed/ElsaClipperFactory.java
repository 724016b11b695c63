/*
 * Creates the editing and recording components, all bound to the Context given at construction.
 * createClipper builds an ElsaClipperImpl for a VideoFrom and returns it as an
 * EditorOutputControl. createCamcorder builds an ElsaCamcorderImpl for a RecorderType and returns
 * it as a ShareDisplayCallback. Each call returns a new instance.
 */
package unnamed;

import android.content.Context;

import com.meituan.android.elsa.clipper.encoder.avs.RecorderType;
import com.meituan.elsa.bean.clipper.VideoFrom;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 视频剪辑、拍摄组件的创建入口
 */
public class ElsaClipperFactory {
    // Robust 热修复补丁入口
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set only by the constructor and handed to every object this factory creates.
     */
    public Context context;

    static {
        com.meituan.android.paladin.a.c(-3801880258423445592L);
    }

    public ElsaClipperFactory(Context context) {
        Object[] args = {context};
        ChangeQuickRedirect changeQuickRedirect = ElsaClipperFactory.changeQuickRedirect;
        // When PatchProxy reports a patch for this method id, the patch runs instead and the body
        // below is skipped, so context is left unset here.
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 12013075)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 12013075);
            return;
        }
        this.context = context;
    }

    public EditorOutputControl createClipper(VideoFrom vf) {
        Object[] args = {vf};
        ChangeQuickRedirect changeQuickRedirect = ElsaClipperFactory.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 16693552)) {
            return (EditorOutputControl) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 16693552);
        }
        return new ElsaClipperImpl(context, vf);
    }

    public ShareDisplayCallback createCamcorder(RecorderType type) {
        Object[] args = {type};
        ChangeQuickRedirect changeQuickRedirect = ElsaClipperFactory.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 13123830)) {
            return (ShareDisplayCallback) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 13123830);
        }
        return new ElsaCamcorderImpl(context, type);
    }
}
