/*
 * Carries a share entry's URL, title, subtitle and click listener; setOnClickListener does the
 * same as assigning the public field.
 */
package unnamed;

import android.view.View;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;

public class ShareInfo2 {
    public static ChangeQuickRedirect changeQuickRedirect;

    public String url;

    public View.OnClickListener clickListener;//点击的事件

    public String title;
    public String subtitle;

    static {
        Paladin.record(-4855296475209907852L);
    }

    public void setOnClickListener(View.OnClickListener clickListener) {

        this.clickListener = clickListener;

    }
}
