/*
 * Single-method callback that receives a string value, an AlbumCategory and a boolean flag.
 */
package unnamed;

import com.meituan.android.elsa.album.AlbumCategory;

public interface AlbumChooseListener {
    void onAlbumChosen(String value, AlbumCategory albumCategory, boolean flag);
}
