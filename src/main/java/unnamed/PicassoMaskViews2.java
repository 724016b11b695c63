/*
 * Builds two overlay views in code: a loading view that loops a three-frame animation above a
 * loading message, and an error view with an image and a network-error message that calls a
 * listener when tapped. Both are vertical LinearLayouts on the same light grey background that
 * centre their children and carry the tag "PicassoMask".
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dianping.picasso.PicassoUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

public class PicassoMaskViews2 {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(147383317971582886L);
    }

    /**
     * Returns a new view on each call, with its animation already running before the view is
     * attached anywhere.
     */
    public static View createLoadingView(Context context) {
        ChangeQuickRedirect changeQuickRedirect = PicassoMaskViews2.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, 659360)) {
            return (View) PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, 659360);
        }
        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setBackgroundColor(0xfff0f0f0);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setGravity(Gravity.CENTER);
        ImageView image = new ImageView(context);
        // This one WRAP_CONTENT params object with centre gravity is reused for both the image and
        // the text.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        params.gravity = Gravity.CENTER;
        linearLayout.addView(image, params);

        TextView textView = new TextView(context);
        // Fixed loading message written in Chinese in code rather than read from string resources,
        // so it does not follow the device language.
        textView.setText("努力加载中...");
        textView.setTextColor(0xff878787);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        linearLayout.addView(textView, params);


        // Three frames of 200 ms each are added to this drawable below, so one pass of the looping
        // animation lasts 600 ms.
        AnimationDrawable animationDrawable = new AnimationDrawable();
        image.setImageDrawable(animationDrawable);
        // 为AnimationDrawable添加动画帧
        animationDrawable.addFrame(context.getResources()
                .getDrawable(
                        com.meituan.android.paladin.a.d(R.drawable.cnbbox_loading_anim_01)), 200);
        animationDrawable.addFrame(context.getResources()
                .getDrawable(
                        com.meituan.android.paladin.a.d(R.drawable.cnbbox_loading_anim_02)), 200);
        animationDrawable.addFrame(context.getResources()
                .getDrawable(
                        com.meituan.android.paladin.a.d(R.drawable.cnbbox_loading_anim_03)), 200);
        //设置是否只播放一次，为false表示循环播放，为true表示只播放一次
        animationDrawable.setOneShot(false);
        //开始动画
        animationDrawable.start();
        linearLayout.setTag("PicassoMask");
        return linearLayout;
    }

    /**
     * The click listener goes on the whole layout, not just the text, so a tap anywhere on the
     * overlay triggers it.
     */
    public static View createErrorView(Context context, View.OnClickListener listener) {
        ChangeQuickRedirect changeQuickRedirect = PicassoMaskViews2.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[]{context, listener}, null, changeQuickRedirect, 5309571)) {
            return (View) PatchProxy.accessDispatch(new Object[]{context, listener}, null, changeQuickRedirect, 5309571);
        }
        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setBackgroundColor(0xfff0f0f0);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setGravity(Gravity.CENTER);
        ImageView image = new ImageView(context);
        image.setImageResource(com.meituan.android.paladin.a.d(R.drawable.cnbbox_loading_big));
        // A bottom padding of 40, converted by PicassoUtils.dip2px, keeps a gap between the image
        // and the message below it.
        image.setPadding(0, 0, 0, PicassoUtils.dip2px(context, 40.0F));
        linearLayout.addView(image);

        TextView textView = new TextView(context);
        // Fixed message telling the user a network error occurred and to tap to reload.
        textView.setText("网络出错啦，请点击按钮重新加载");
        textView.setTextColor(0xff878787);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        // Unlike in the loading view, the text gets fresh WRAP_CONTENT params with no gravity of
        // its own, and the layout's centre gravity still centres it.
        linearLayout.addView(textView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        linearLayout.setOnClickListener(listener);
        linearLayout.setTag("PicassoMask");
        return linearLayout;
    }
}
