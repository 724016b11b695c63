/*
 * Draws a repeated, rotated text watermark over its bounds, with text, color, size and rotation
 * read from a WaterMarkConfig when it is built. draw sizes the rows by the bounds' diagonal,
 * staggers every other row, rotates the canvas and then tiles the text row by row. Changing alpha
 * or adding a color filter from outside has no effect, and the drawable always reports itself as
 * translucent.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class WatermarkDrawable extends Drawable {
  static {
    com.meituan.android.paladin.a.c(-3675003962258675454L);
  }
    public static ChangeQuickRedirect changeQuickRedirect;
    public String text;
    public int alpha;//水印透明度
    public int color;//水印字体颜色
    public float textSize;
    public float rotation;//旋转角度
    public Paint paint;

    public WatermarkDrawable(WaterMarkConfig watermark) {
        ChangeQuickRedirect changeQuickRedirect = WatermarkDrawable.changeQuickRedirect;
        if(PatchProxy.isSupport(new Object[]{watermark},this,changeQuickRedirect,3421965)) {
            PatchProxy.accessDispatch(new Object[]{watermark},this,changeQuickRedirect,3421965);
            return;
        }
        this.text = watermark.getText();
        this.color = watermark.getTextColor();
        // The value used as paint alpha in draw is the config's getSpacing result.
        this.alpha = watermark.getSpacing();
        this.textSize = watermark.getTextSize();
        this.rotation = watermark.getRotation();
        paint = new Paint();
    }

    @Override
    public void draw(Canvas canvas) {
        ChangeQuickRedirect changeQuickRedirect = WatermarkDrawable.changeQuickRedirect;
        if(PatchProxy.isSupport(new Object[]{canvas},this,changeQuickRedirect,1878062)) {
            PatchProxy.accessDispatch(new Object[]{canvas},this,changeQuickRedirect,1878062);
            return;
        }
        // Right and bottom are used as width and height, which match only when the bounds start at
        // 0,0.
        int width = getBounds().right;
        int height = getBounds().bottom;

        // Example: for 300 by 400 bounds the diagonal is 500, rows start at 50 and step by 62,
        // giving eight rows at y = 50 through 484.
        int diagonals = (int) Math.sqrt(width * width + height * height);//矩形对角线长度

        int textStepY = diagonals / 8;//文字间距

        paint.setColor(color);
        paint.setAlpha(alpha);
        paint.setTextSize(textSize);
        paint.setAntiAlias(true);

        // Copies are spaced 2.5 text widths apart; empty text measures 0, so nothing is drawn.
        double textStepX = paint.measureText(text) * 2.5;

        if (textStepX <= 0) {
            return;
        }

        float startPixelX = 0;//每次旋转后起始x坐标

        canvas.drawColor(Color.TRANSPARENT);
        canvas.save();
        // Rotation is in degrees around the canvas origin, which is why rows start at -width and
        // run to the full diagonal: the rotated grid then still covers the bounds.
        canvas.rotate(rotation);
        for (int positionY = diagonals / 10,index = 0; positionY <= diagonals; index++,positionY += textStepY) {
            // Odd rows start one text width further right, so neighbouring rows are offset from
            // each other.
            if(index % 2 == 0)//交错
                startPixelX = -width;//回到原始位置
            else
                startPixelX = (-width + paint.measureText(text));//回到原始位置

            for (float positionX = startPixelX; positionX < width; positionX = (float) (textStepX + positionX)) {
                canvas.drawText(text, positionX, positionY, paint);
            }
        }
        // Restores the canvas saved before the rotation, so later drawing on it is not rotated.
        canvas.restore();
    }

    /**
     * Left empty, so transparency comes only from the value taken from the config.
     */
    @Override
    public void setAlpha(int alpha) {
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
    }

    @Override
    public int getOpacity() {
        // Translucent tells the view system that pixels beneath still show through.
        return PixelFormat.TRANSLUCENT;
    }

}
