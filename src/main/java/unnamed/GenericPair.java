/*
 * Mutable holder for two public values that compares, hashes and prints by content. The no-arg
 * constructor sets nothing, so both fields start as null. equals compares first and second with
 * Objects.equals, and hashCode combines the two field hashes so that equal pairs always hash
 * alike. Each overridden method first asks PatchProxy whether a redirect is registered for it; if
 * so, it returns the redirected result instead of running its own body.
 */
package unnamed;

import android.support.annotation.RequiresApi;
import android.util.Pair;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Objects;

public class GenericPair<F, S> {
   public static ChangeQuickRedirect changeQuickRedirect;
   public F first;
   public S second;

   static {
      com.meituan.android.paladin.a.c(-7787082964305357755L);
   }

   public GenericPair() {
   }

   /**
    * Objects.equals exists only from Android API 19, which the RequiresApi annotation reflects.
    */
   @Override
   @RequiresApi(
      api = 19
   )
   public boolean equals(Object obj) {
      Object[] objArr = new Object[]{obj};
      ChangeQuickRedirect changeQuickRedirect = GenericPair.changeQuickRedirect;
      if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 11583448)) {
         return (Boolean)PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 11583448);
      } else if (!(obj instanceof GenericPair)) {
         return false;
      } else {
         GenericPair pair = (GenericPair)obj;
         // Objects.equals treats two nulls as equal, so two freshly built pairs compare equal.
         return !Objects.equals(pair.first, this.first) || !Objects.equals(pair.second, this.second) ? false : true;
      }
   }

   @Override
   public int hashCode() {
      Object[] objArr = new Object[0];
      ChangeQuickRedirect changeQuickRedirect = GenericPair.changeQuickRedirect;
      if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 15955825)) {
         return (Integer)PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 15955825);
      } else {
         // XOR is symmetric, so (a, b) and (b, a) hash alike, and a pair whose two field hashes
         // are equal gets 0.
         return (this.first == null ? 0 : this.first.hashCode()) ^ (this.second == null ? 0 : this.second.hashCode());
      }
   }

   @Override
   public String toString() {
      Object[] objArr = new Object[0];
      ChangeQuickRedirect changeQuickRedirect = GenericPair.changeQuickRedirect;
      // A null field prints as "null": first "a" with second null gives Pair{a null}.
      return PatchProxy.isSupport(objArr, this, changeQuickRedirect, 8705911) 
         ? (String)PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 8705911) 
         : "Pair{" + this.first + " " + this.second + "}";
   }
}
