/*
 * Contract for a view that is attached to an MSI page, exposed to callers and later released.
 */
package unnamed;

import android.view.View;

import com.meituan.msi.page.IPage;

public interface PageView {
    void attachPage(View view, IPage.a pageInfo);

    View getPageView();

    void release();
}
