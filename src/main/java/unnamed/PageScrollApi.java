/*
 * Declares page scroll and pull-down refresh operations, each marked MSCMethod: bounce, background
 * color, background text style and refresh.
 */
package unnamed;

import com.meituan.msc.modules.manager.MSCMethod;

public interface PageScrollApi {

    @MSCMethod
    void disableScrollBounce(boolean disable);

    @MSCMethod
    void setBackgroundColor(int color);

    @MSCMethod
    void setBackgroundTextStyle(boolean isDark);

    @MSCMethod
    void startPullDownRefresh();

    @MSCMethod
    void stopPullDownRefresh();
}
