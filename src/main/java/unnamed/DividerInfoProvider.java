package unnamed;

import com.dianping.agentsdk.framework.DividerInfo;

/**
 * A cell that gives each section's divider settings.
 */
public interface DividerInfoProvider {
    DividerInfo getDividerInfo(int section);
}
