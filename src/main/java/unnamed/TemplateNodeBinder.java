/*
 * Callback that receives a TemplateNode to bind through onBind.
 */
package unnamed;

import com.sankuai.waimai.mach.TemplateNode;

public interface TemplateNodeBinder {
    void onBind(TemplateNode templateNode);
}
