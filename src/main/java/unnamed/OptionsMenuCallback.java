/*
 * Callbacks for creating, preparing and tearing down an options menu.
 */
package unnamed;

import android.view.Menu;

/**
 * 选项按钮回调接口
 */
public interface OptionsMenuCallback extends OptionsMenuListener {

    void createMenu(Menu menu);

    void prepareMenu(Menu menu);

    void onDestroyMenu();
}
