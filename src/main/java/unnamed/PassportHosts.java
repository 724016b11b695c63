package unnamed;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * Two parallel arrays pair each passport host with a priority by index, so both must keep the same
 * length and order. For example, passport.example at index 4 has priority 1.
 */
public final class PassportHosts {
  public static ChangeQuickRedirect changeQuickRedirect;

  static {
    com.meituan.android.paladin.a.c(6861388547808150836L);
  }

  public static final String[] hosts = {
          "passport.beta.example",
          "fe-passport.test.example",
          "fe-passport.dev.example",
          "fe-passport.st.example",
          "passport.example"
  };

  public static final int[] priorities = {
          4,
          5,
          3,
          2,
          1
  };
}
