package unnamed;

import com.sankuai.waimai.mach.ASTTemplate;
import com.sankuai.waimai.mach.node.VirtualNode;

import java.util.Map;

// Node builder interface for creating VirtualNodes
public interface NodeBuilder {
    // Builds a node from the template and three maps
    VirtualNode build(ASTTemplate astTemplate, Map<String, Object> data, Map<String, Object> a, Map<String, Object> b);
}
