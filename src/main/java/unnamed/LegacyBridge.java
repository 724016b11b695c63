package unnamed;

import com.dianping.agentsdk.framework.CellStatus;

import java.util.ArrayList;

/**
 * What a legacy section cell (SectionCellInterface) hands the node pipeline besides its rows:
 * its exposure settings and listeners, and its loading-more state with the items shown for it.
 */
public class LegacyBridge {
    public SectionCellInterface sectionCellInterface;
    public ArrayList<ExposeConfig> exposeConfigs;
    public Object exposeCallback;
    public ExposeListener exposeListener;
    public CellStatus.LoadingMoreStatus loadingMoreStatus = CellStatus.LoadingMoreStatus.UNKNOWN;
    public ViewItem loadingMoreItem;
    public ViewItem loadingMoreFailedItem;
    public CellLoadingMoreListener loadingMoreListener;
    public Boolean hideBackgroundLoading;
    public Boolean hideBackgroundFailed;

    public LegacyBridge() {
    }

    public LegacyBridge(SectionCellInterface sectionCellInterface) {
        this.sectionCellInterface = sectionCellInterface;
    }
}
