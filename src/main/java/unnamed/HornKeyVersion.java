/*
 * Pairs a Horn key with an integer version in two public mutable fields.
 */
package unnamed;

public class HornKeyVersion {

   public int version;
   public String key;
   static {
      com.meituan.android.paladin.a.c(5086940336449667743L);
   }

   public HornKeyVersion(int version, String key) {
      this.version = version;
      this.key = key;
   }
}
