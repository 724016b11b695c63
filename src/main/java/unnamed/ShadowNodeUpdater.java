/*
 * Reads a view's position and size from a serialized table, then optionally logs them and records
 * them in an entry. It queues the size update on the UI operation queue, preceded by an image-size
 * tag for MSCImage views.
 */
package unnamed;

import com.meituan.msc.mmpviews.image.MPImageShadowNode;
import com.meituan.msc.uimanager.UIViewOperationQueue;

public class ShadowNodeUpdater {

    public static void applyLayout(ByteBufferTable msg, FloatFieldReader floatFieldReader, boolean log, BlinkScrollViewHandler handler,
                                   byte msgType, int tag, String viewClass,
                                   UIViewOperationQueue uiViewOperationQueue, EventEntry entry) {
        // Points the reader at this message's table. The four floats read next come from it and
        // are rounded to whole pixels, so 10.5 becomes 11.
        msg.getTable(floatFieldReader);
        int offset = Math.round(floatFieldReader.readFloatAt6());
        int top = Math.round(floatFieldReader.readFloatAt8());
        int width = Math.round(floatFieldReader.readFloatAt10());
        int height = Math.round(floatFieldReader.readFloatAt12());

        if (log && handler != null) {
            handler.dispatchEvent(msgType, tag, "x:", offset, "y:", top, "w:", width, "h:", height, "viewClass:", viewClass);
        }
        //设置图片的宽和高
        if ("MSCImage".equals(viewClass)) {
            uiViewOperationQueue.enqueueSetTag(tag, new MPImageShadowNode.ImageSize(width, height));
        }
        if (entry != null) {
            entry.put("xy", offset + "x" + top).put("wh", width + "x" + height);
        }
        // Queued after the image-size tag, so for image views the tag operation comes first.
        uiViewOperationQueue.enqueueUpdateSize(tag, offset, top, width, height, viewClass);
    }

}
