/*
 * Lets a host hand out its ScTitleBar and switch title bar transparency.
 */
package unnamed;

import com.dianping.shield.component.widgets.ScTitleBar;

public interface TitleBarHost2 {
  ScTitleBar getScTitleBar();

  void setIsTransparentTitleBar(boolean z);
}
