/*
 * A Canvas that keeps a reference to its backing bitmap, so it can make a rectangle of that bitmap
 * fully transparent and can recycle the old bitmap when a new one replaces it.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.graphics.Region;
import android.os.Build;

public final class ClearableCanvas extends Canvas{
    public Bitmap bitmap;

    public ClearableCanvas(Bitmap bitmap){
        super(bitmap);
        this.bitmap = bitmap;
    }

    public ClearableCanvas(){
        super();
    }

    public final void clearRect(float x1, float y1, float x2, float y2){
        // With no bitmap attached, as after the no-argument constructor, clearing does nothing.
        if(bitmap == null || bitmap.isRecycled()){
            return;
        }
        // Copies the bitmap into a temporary bitmap with the rectangle clipped out, erases the
        // original to transparent, then draws the copy back, so only the rectangle ends up
        // cleared.
        RectF clearRectF = new RectF(x1,y1,x2,y2);
        RectF rectF = new RectF(0.0f, 0.0f, bitmap.getWidth(), bitmap.getHeight());
        Region.Op op = Region.Op.XOR;
        Bitmap tmpBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas tmpCanvas = new Canvas(tmpBitmap);
        // From API 28, clipOutRect excludes the rectangle; older releases first clip to the
        // rectangle and then XOR with the full bounds, which leaves the same area outside it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            tmpCanvas.clipOutRect(clearRectF);
        } else {
            tmpCanvas.clipRect(clearRectF);
            tmpCanvas.clipRect(rectF, op);
        }
        tmpCanvas.drawBitmap(bitmap, 0, 0, null);
        if (!tmpBitmap.isRecycled()) {
            bitmap.eraseColor(0);
            this.drawBitmap(tmpBitmap, 0, 0, null);
            tmpBitmap.recycle();
        }
    }

    @Override
    public final void setBitmap(Bitmap bitmap){
        // Setting the current bitmap again returns early; otherwise the recycle step below would
        // recycle the bitmap still in use.
        if(bitmap != null && bitmap.equals(this.bitmap)){
            return;
        }
        super.setBitmap(bitmap);
        if(this.bitmap != null && !this.bitmap.isRecycled()){
            this.bitmap.recycle();
        }
        this.bitmap = bitmap;
    }
}
