/*
 * Gson model with two string fields, serialized under the short keys "c" and "m". @Expose keeps
 * them when Gson excludes fields without that annotation.
 */
package unnamed;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;

public class ConfigEntry {
  public static ChangeQuickRedirect changeQuickRedirect;

  static {
    com.meituan.android.paladin.a.c(206623440476541582L);
  }

  @Expose
  @SerializedName("c")
  public String code;
  @Expose
  @SerializedName("m")
  public String message;
}
