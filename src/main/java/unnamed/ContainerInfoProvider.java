/*
 * Defines a single call, getContainerInfo, that hands back a ContainerInfo.
 */
package unnamed;

import com.meituan.msi.bean.ContainerInfo;

public interface ContainerInfoProvider {
    ContainerInfo getContainerInfo();
}
