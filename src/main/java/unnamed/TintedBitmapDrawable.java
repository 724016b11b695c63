/*
 * BitmapDrawable that draws its bitmap and then paints a single stored color over the whole
 * canvas.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class TintedBitmapDrawable extends BitmapDrawable {
    public static ChangeQuickRedirect changeQuickRedirect;
    static {
        com.meituan.android.paladin.a.c(-7779910181757054373L);
    }

    public int color;  //定义一个颜色值
    public TintedBitmapDrawable(Bitmap bitmap, int color) { //这里其实还是利用了 BitmapDrawable 其他的都不用我们定义
        super(bitmap);
        Object[] objArr = {bitmap, Integer.valueOf(color)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 1604145)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 1604145);
        } else {
            this.color = color;
        }
    }

    @Override
    public void draw(Canvas canvas) { //利用系统本来的 draw 方法画完本身
        Object[] objArr = {canvas};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 4570118)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 4570118);
            return;
        }
        // The order matters: the color is drawn after the bitmap so it sits on top. drawColor
        // covers the entire canvas clip, not only the bitmap bounds, using source-over blending,
        // so a translucent color such as 0x80000000 darkens everything below by half, while an
        // opaque color hides the bitmap.
        super.draw(canvas);
        canvas.drawColor(this.color);//再加一个颜色
    }
}
