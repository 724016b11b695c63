/*
 * Supplies the default loading and error placeholders, each a white FrameLayout with one
 * wrap-content TextView centered in it. The error variant also makes its text clickable so that a
 * tap asks the host to refresh. Both methods defer to PatchProxy when a redirect is present.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 默认的View视图构建
 */
public class LoadingErrorViewFactory extends LoadingViewFactory {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-6837389228004705934L);
    }
    @Override
    public View createErrorView(Context context, final MachRouterHost host) {

        if (PatchProxy.isSupport(new Object[]{context, host}, this, changeQuickRedirect, 11929378)) {
            return (View) PatchProxy.accessDispatch(new Object[]{context, host}, this, changeQuickRedirect, 11929378);
        }

        FrameLayout frameLayout = new FrameLayout(context);
        frameLayout.setBackgroundColor(Color.WHITE);
        TextView textView = new TextView(context);
        textView.setText("加载失败，点击重试!!!");
        // Padding is in pixels, and it enlarges the tap target around the text.
        textView.setPadding(20, 20, 20, 20);
        // Only the text is clickable, not the white background, and with a null host a tap does
        // nothing.
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (host != null) {
                    host.onRefresh();
                }
            }
        });
        // Wrap-content size plus CENTER gravity keeps the label in the middle of the frame,
        // whatever size the parent gives the frame.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        frameLayout.addView(textView, params);
        return frameLayout;
    }

    @Override
    public View createLoadingView(Context context) {

        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, 14602635)) {
            return (View) PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, 14602635);
        }
        FrameLayout frameLayout = new FrameLayout(context);
        frameLayout.setBackgroundColor(Color.WHITE);
        TextView textView = new TextView(context);
        textView.setText("加载中...");
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        frameLayout.addView(textView, params);
        return frameLayout;
    }
}
