/*
 * Builds ImageTask objects either from a tag and packet or by decoding raw bytes through
 * ImageLoader2; null inputs yield null rather than an exception.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ImageFactory {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-3868517686526830638L);
    }
    
    public ImageTask create(String tag, Packet packet) {
        if (PatchProxy.isSupport(new Object[]{tag, packet}, this, changeQuickRedirect, 5579524)) {
            return (ImageTask) PatchProxy.accessDispatch(new Object[]{tag, packet}, this, changeQuickRedirect, 5579524);
        }
        ImageTask task = new ImageTask(tag, packet);
        // createHandle receives the task itself, so the task is built first and the handle is
        // attached to it afterwards.
        task.handle = ImageLoader2.createHandle(task);
        return task;
    }
    
    public ImageTask fromResponse(ResponseBody2 response) {
        if (PatchProxy.isSupport(new Object[]{response}, this, changeQuickRedirect, 8847173)) {
            return (ImageTask) PatchProxy.accessDispatch(new Object[]{response}, this, changeQuickRedirect, 8847173);
        }
        // A null response returns null before its data field is read; fromBytes applies the same
        // rule to a null array.
        if (response == null) {
            return null;
        }
        return ImageLoader2.decode(response.data);
    }
    
    public ImageTask fromBytes(byte[] bytes) {
        if (PatchProxy.isSupport(new Object[]{bytes}, this, changeQuickRedirect, 9387676)) {
            return (ImageTask) PatchProxy.accessDispatch(new Object[]{bytes}, this, changeQuickRedirect, 9387676);
        }
        if (bytes == null) {
            return null;
        }
        return ImageLoader2.decode(bytes);
    }
}
