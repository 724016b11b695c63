/*
 * Frame-driven animation that samples a Path into points and redraws them on every draw(Canvas)
 * call. Transforms come from optional FloatAnimators evaluated at the elapsed milliseconds. The
 * first draw fires onStart and stamps the start time. When elapsed time passes getDuration, the
 * run either restarts by consuming a repeat or notifies the FinishListener. Subclasses supply init
 * and getDuration and may hook onStart, onDrawBefore and onDrawAfter. init runs in the constructor
 * before the path is sampled, so it can set up animators but cannot rely on points.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public abstract class PathAnimation2 {
  public static ChangeQuickRedirect changeQuickRedirect;

  /**
   * -1 repeats forever; any value N of 1 or more gives N runs in total, e.g. 3 lets two expiries
   * restart and the third finish.
   */
  public int repeatCount;

  public interface FinishListener {
    void onFinish();
  }

  public FloatAnimator xAnimator;
  public FloatAnimator yAnimator;
  public FloatAnimator scaleAnimator;
  public FloatAnimator colorAnimator;
  public FloatAnimator translateXAnimator;
  public FloatAnimator translateYAnimator;
  public FloatAnimator alphaAnimator;
  public FloatAnimator rotationAnimator;

  public FinishListener finishListener;

  public Path path;
  public Paint paint;
  public long startTime;
  public int frameCount;
  public float[] points;
  /**
   * Subtracted from elapsed time, so a positive value holds drawing back for that many
   * milliseconds after the first frame.
   */
  public int timeOffset;

  public PathAnimation2(Path path) {
    // A patched constructor replaces all of the setup below, including init and the 1000-point
    // sampling.
    if (PatchProxy.isSupport(new Object[]{path}, this, changeQuickRedirect, 6882714)) {
      PatchProxy.accessDispatch(new Object[]{path}, this, changeQuickRedirect, 6882714);
      return;
    }
    this.timeOffset = 0;
    init();
    setPath(path);
    resetFrameCount();
    setRepeatCount(1);
  }

  private boolean hasRepeatsLeft() {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 5095598)) {
      return (Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 5095598);
    }
    // -1 repeats forever
    if (repeatCount == -1) {
      return true;
    }
    // Decrements on each granted repeat, so the count is consumed and reset() does not restore it.
    if (repeatCount > 1) {
      repeatCount--;
      return true;
    }
    return false;
  }

  public abstract void init();

  public abstract int getDuration();

  public final void draw(Canvas canvas) {
    if (PatchProxy.isSupport(new Object[]{canvas}, this, changeQuickRedirect, 2551537)) {
      PatchProxy.accessDispatch(new Object[]{canvas}, this, changeQuickRedirect, 2551537);
      return;
    }
    incrementFrameCount();

    // Frame 1 is the first draw after construction, reset() or a repeat restart, so onStart fires
    // again and the clock is re-stamped on the frame after each restart.
    if (getFrameCount() == 1) {
      onStart();
      recordStartTime();
    }

    // Negative only while a positive timeOffset is still pending; nothing is drawn until it runs
    // out.
    if (getElapsedTime() < 0) {
      return;
    }

    // A duration of -1 never expires. Once repeats are exhausted, every later draw skips drawing
    // and notifies the listener again until reset() restarts the clock.
    if (getDuration() != -1 && getDuration() < getElapsedTime()) {
      if (!hasRepeatsLeft()) {
        notifyFinish();
        return;
      }
      resetFrameCount();
      recordStartTime();
      // Clears any start delay so that repeats begin at once rather than waiting out the offset
      // again.
      setTimeOffset(0);
    }

    onDrawBefore(canvas);
    drawPoints(canvas);
    onDrawAfter(canvas);
  }

  public void onDrawAfter(Canvas canvas) {
  }

  public void drawPoints(Canvas canvas) {
    if (PatchProxy.isSupport(new Object[]{canvas}, this, changeQuickRedirect, 11521131)) {
      PatchProxy.accessDispatch(new Object[]{canvas}, this, changeQuickRedirect, 11521131);
      return;
    }
    if (points == null) return;
    float scaleX, scaleY, offsetY;
    int elapsedTime = getElapsedTime();
    // Any animator left null contributes 0 to its value, and that 0 is what transformPoints
    // receives.
    scaleX = xAnimator != null ? xAnimator.getValue(elapsedTime) : 0;
    scaleY = scaleAnimator != null ? scaleAnimator.getValue(elapsedTime) : 0;
    offsetY = yAnimator != null ? yAnimator.getValue(elapsedTime) : 0;

    if (colorAnimator != null) {
      int anInt = colorAnimator.getColor(elapsedTime);
      getPaint().setColor(anInt);
    }

    float tranS = translateXAnimator != null ? translateXAnimator.getValue(elapsedTime) : 0;
    float tranT = translateYAnimator != null ? translateYAnimator.getValue(elapsedTime) : 0;

    if (alphaAnimator != null) {
      // The animator value is scaled to 0-255 and truncated, e.g. 0.5 gives 127. Because this runs
      // after the color is set, it overrides the alpha channel of the animated color.
      int alpha = (int) (alphaAnimator.getValue(elapsedTime) * 255);
      getPaint().setAlpha(alpha);
    }

    // save and restore confine the translation and rotation to these points, but color and alpha
    // changes stay on the shared Paint.
    canvas.save();
    canvas.translate(tranS, tranT);

    if (rotationAnimator != null) {
      float rotation = rotationAnimator.getValue(elapsedTime);
      // The rotation is applied after the translation, so it pivots on the canvas centre shifted
      // by that translation.
      canvas.rotate(rotation, canvas.getWidth() / 2f, canvas.getHeight() / 2f);
    }

    float[] transformedPoints = PathPoints.transformPoints(points, scaleX, scaleY, offsetY);

    canvas.drawPoints(transformedPoints, getPaint());
    canvas.restore();
  }

  public void onStart() {
  }

  public void onDrawBefore(Canvas canvas) {
  }

  public void computePoints(int sampleCount) {
    if (PatchProxy.isSupport(new Object[]{sampleCount}, this, changeQuickRedirect, 8685373)) {
      PatchProxy.accessDispatch(new Object[]{sampleCount}, this, changeQuickRedirect, 8685373);
      return;
    }
    // With no path, any previously sampled points are kept.
    if (this.path == null) return;
    this.points = PathPoints.samplePoints(path, sampleCount);
  }

  public int getElapsedTime() {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 13029443)) {
      return (Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 13029443);
    }
    // The long difference is narrowed to int.
    return (int) (System.currentTimeMillis() - startTime - timeOffset);
  }

  public int getFrameCount() {
    return frameCount;
  }

  public void incrementFrameCount() {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 9823659)) {
      PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 9823659);
      return;
    }
    ++frameCount;
  }

  public Paint getPaint() {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 5130931)) {
      return (Paint) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 5130931);
    }
    // Created lazily with anti-aliasing, dither and stroke style, so drawPoints renders stroked,
    // smoothed dots unless a subclass replaces the paint.
    if (paint == null) {
      paint = new Paint();
      paint.setAntiAlias(true);
      paint.setDither(true);
      paint.setStyle(Paint.Style.STROKE);
    }
    return paint;
  }

  public void setPath(Path path) {
    if (PatchProxy.isSupport(new Object[]{path}, this, changeQuickRedirect, 9599021)) {
      PatchProxy.accessDispatch(new Object[]{path}, this, changeQuickRedirect, 9599021);
      return;
    }
    this.path = path;
    // Every new path is resampled at 1000 points right away.
    computePoints(1000);
  }

  public void recordStartTime() {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 11268679)) {
      PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 11268679);
      return;
    }
    startTime = System.currentTimeMillis();
  }

  public void resetFrameCount() {
    frameCount = 0;
  }

  public PathAnimation2 reset() {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 8670187)) {
      return (PathAnimation2) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 8670187);
    }
    // Restarting the clock here is followed by a second stamp on the next draw, because frame 1
    // records the start time again. repeatCount and timeOffset are left as they are.
    recordStartTime();
    resetFrameCount();
    return this;
  }

  public void notifyFinish() {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 2846724)) {
      PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 2846724);
      return;
    }
    if (finishListener != null) finishListener.onFinish();
  }

  public FloatAnimator getScaleAnimator() {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 10397941)) {
      return (FloatAnimator) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 10397941);
    }
    // Only the scale and rotation animators are created on demand; the others stay null until
    // assigned directly.
    if (scaleAnimator == null) {
      scaleAnimator = new FloatAnimator();
    }
    return scaleAnimator;
  }

  public FloatAnimator getRotationAnimator() {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 8552322)) {
      return (FloatAnimator) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 8552322);
    }
    if (rotationAnimator == null) {
      rotationAnimator = new FloatAnimator();
    }
    return rotationAnimator;
  }

  public PathAnimation2 setTimeOffset(int timeOffset) {
    this.timeOffset = timeOffset;
    return this;
  }

  public PathAnimation2 setRepeatCount(int count) {
    this.repeatCount = count;
    return this;
  }
}
