/*
 * Contract for turning VirtualNode trees into RenderNodes and Android views, attaching render
 * nodes to parents, and passing layout changes to a SizeListener with request and result codes.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.view.View;

import com.sankuai.waimai.mach.node.RenderNode;
import com.sankuai.waimai.mach.node.VirtualNode;

public interface NodeViewFactory {

    RenderNode createRenderNode(VirtualNode virtualNode);

    View createViewFor(@NonNull RenderNode renderNode);

    void attachNode(RenderNode node, RenderNode parentNode);

    void onLayoutChanged(SizeListener sizeListener, int requestCode, int resultCode);

    View createView(RenderNode node, boolean withTextStyle);
}
