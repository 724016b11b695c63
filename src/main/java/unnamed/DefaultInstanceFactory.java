/*
 * Static factory that hands out AacFormatBase objects: the no-argument newInstance builds a
 * VideoFormatAdapter, newDefaultInstance a VideoRotateFormat, and the sized overload an
 * EvenSizeFormat from the given width and height. Each method first asks PatchProxy.isSupport
 * whether the redirect held in changeQuickRedirect handles its own fixed id and, if so, returns
 * accessDispatch's cast result instead of building the object.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * {@link AacFormatBase}工厂类
 */
public class DefaultInstanceFactory{
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(3396737509443970515L);
    }

    public static AacFormatBase newInstance(){
        Object[] args = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = DefaultInstanceFactory.changeQuickRedirect;
        return PatchProxy.isSupport(args, null, changeQuickRedirect, 16666018) ? (AacFormatBase) PatchProxy.accessDispatch(args, null, changeQuickRedirect, 16666018) : new VideoFormatAdapter();
    }

    public static AacFormatBase newDefaultInstance(){
        Object[] args = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = DefaultInstanceFactory.changeQuickRedirect;
        return PatchProxy.isSupport(args, null, changeQuickRedirect, 8756293) ? (AacFormatBase) PatchProxy.accessDispatch(args, null, changeQuickRedirect, 8756293) : new VideoRotateFormat();
    }


    public static AacFormatBase newInstance(int videoWidth, int videoHeight) {
        // The dimensions are boxed into the args array in parameter order, so a redirect receives
        // width first and height second.
        Object[] args = {new Integer(videoWidth), new Integer(videoHeight)};
        ChangeQuickRedirect changeQuickRedirect = DefaultInstanceFactory.changeQuickRedirect;
        return PatchProxy.isSupport(args, null, changeQuickRedirect, 264607) ? (AacFormatBase) PatchProxy.accessDispatch(args, null, changeQuickRedirect, 264607) : new EvenSizeFormat(videoWidth, videoHeight);
    }

}
