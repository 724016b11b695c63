package unnamed;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * Adds no members; only fixes the request type to ImageRequest5 (the local image loader's sessions).
 */
public class ItemList extends ImageRequestSession<ImageRequest5> {
   public static ChangeQuickRedirect changeQuickRedirect;

   static {
      com.meituan.android.paladin.a.c(-6278694438806019418L);
   }
}
