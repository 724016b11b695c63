package unnamed;

import com.meituan.msi.page.IPage;

/**
 * An MSI page that is backed by an MSC page render host.
 */
public interface RenderHostPage extends IPage {
    PageRenderHost getRenderHost();
}
