/*
 * A map element with a tile cache, adding a disk cache directory, cache clearing and reload to
 * IMapElement.
 */
package unnamed;

import com.sankuai.meituan.mapsdk.maps.interfaces.IMapElement;

public interface TileCacheElement extends IMapElement {

  @Override
  String getId();

  @Override
  void setZIndex(float zIndex);

  @Override
  void remove();

    void setDiskCacheDir(String diskCacheDir);

    void clearTileCache();

    void reload();


}
