package unnamed;

import java.util.Date;
import java.util.List;

/**
 * Description: 资源信息.<br>
 * ClassName: ResourceInfo <br>
 */
public interface ResourceInfo {
  /**
   * 获取本地资源名称.
   */
  String getName();

  /**
   * 获取资源Value.
   */
  String getValue();

  /**
   * 是否是本地资源.
   */
  boolean isLocal();

  /**
   * 是否过期.
   */
  boolean isExpired();

  /**
   * 获取更新时间
   */
  Date getUpdateTime();

  /**
   * 获取资源标签
   */
  List<String> getTags();

  /**
   * 设置资源标签
   */
  void setTags(List<String> tags);


}
