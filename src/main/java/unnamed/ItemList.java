package unnamed;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * Adds no members; only fixes the element type to IngredientItemWrapper.
 */
public class ItemList extends ImageRequestSession<IngredientItemWrapper> {
   public static ChangeQuickRedirect changeQuickRedirect;

   static {
      com.meituan.android.paladin.a.c(-6278694438806019418L);
   }
}
