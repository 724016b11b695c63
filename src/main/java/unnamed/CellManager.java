package unnamed;

import android.content.Context;
import android.support.v4.app.Fragment;

import java.io.Serializable;
import java.util.HashMap;

/**
 * The page that hosts dynamic modules, as a module sees it: its context, fragment and container,
 * its bridge to the title bar, its theme, the arguments it was opened with and its executor.
 */
public interface CellManager {
    String getAliasName();

    TitleBarHost getBridge();

    HashMap<String, Serializable> getChassisArguments();

    /** The container's theme: its margins and content padding among others. */
    LoadingState getContainerThemePackage();

    DynamicPageInterface getDynamicExecutor();

    HoloAgentContract getDynamicHost();

    CompositeFeatures getFeature();

    Context getHostContext();

    Fragment getHostFragment();

    String getHostName();

    PageContainer2<?> getPageContainer();

    ShieldGAInfo getShieldGAInfo();
}
