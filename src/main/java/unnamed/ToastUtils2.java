/*
 * Shows a short toast, doing nothing for a null context or empty text.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

/** toast 相关 */
public class ToastUtils2 {

  static {
    com.meituan.android.paladin.a.c(-8427804851037909976L);
  }

  public static void showToast(Context context, String content) {
    if (null != context && !TextUtils.isEmpty(content)) {
      Toast.makeText(context, content, Toast.LENGTH_SHORT).show();
    }
  }
}
