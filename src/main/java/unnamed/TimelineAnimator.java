/*
 * Plays keyframes on a frame timeline. Segments from animateSegment become ranges of frame indices
 * at 60 frames per second, and toWritableMap maps a nanosecond timestamp to a frame, finds the
 * keyframe covering it and returns that keyframe's interpolated map. The first call fixes the
 * start time. Once a frame past the last keyframe is seen, the end callback runs and the running
 * flag makes every later call return null.
 */
package unnamed;

import com.meituan.msc.jse.bridge.ReadableArray;
import com.meituan.msc.jse.bridge.WritableMap;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

public class TimelineAnimator extends PropertyAnimator<Long> {
  public static ChangeQuickRedirect changeQuickRedirect;

  public static class Keyframe extends PropertyAnimator.Keyframe {
    public static ChangeQuickRedirect changeQuickRedirect;
    public int startFrame;
    public int endFrame;
  }

  /**
   * About 1000/60 ms, one frame at 60 frames per second.
   */
  private static final double FRAME_LENGTH_MILI = 16.666666666666668;

  public VarargsInvoker endCallback;

  public int totalFrames;
  /**
   * -1 means not yet started; toWritableMap replaces it with the first timestamp it receives.
   */
  public long startTimeNanos;

  public List<Keyframe> keyframes;

  static {
    com.meituan.android.paladin.a.c(7127510998466219373L);
  }

  public TimelineAnimator(
      ReadableArray keyframes, double durationMs, VarargsInvoker endCallback) {
    Object[] args = {keyframes, new Double(durationMs), endCallback};
    ChangeQuickRedirect redirect = TimelineAnimator.changeQuickRedirect;
    if (PatchProxy.isSupport(args, this, redirect, 15132645)) {
      PatchProxy.accessDispatch(args, this, redirect, 15132645);
      return;
    }
    this.startTimeNanos = -1L;
    this.keyframes = new ArrayList<>();
    this.endCallback = endCallback;
    // Example: 500 ms divided by about 16.67 is about 30.0, so the ceiling gives 30 frames.
    int totalFrames = (int) Math.ceil(durationMs / FRAME_LENGTH_MILI);
    this.totalFrames = totalFrames;
    animateKeyframes(keyframes, durationMs);
  }

  @Override
  public void animateSegment(
      double start,
      double end,
      TransformInterpolator interpolator,
      double progress,
      boolean percent) {
    Object[] args = {new Double(start), new Double(end), interpolator, new Double(progress),
        new Byte(percent ? (byte) 1 : (byte) 0)};
    ChangeQuickRedirect redirect = TimelineAnimator.changeQuickRedirect;
    if (PatchProxy.isSupport(args, this, redirect, 14568764)) {
      PatchProxy.accessDispatch(args, this, redirect, 14568764);
      return;
    }
    Keyframe keyframe = new Keyframe();
    keyframe.offset = progress;
    keyframe.point = interpolator;
    // Fractions are scaled by totalFrames and truncated, so with 30 frames, start 0.5 and end 1.0
    // give frames 15 to 30. Keyframes keep call order, and toWritableMap treats the first as
    // earliest and the last as latest.
    keyframe.startFrame = (int) (start * this.totalFrames);
    keyframe.endFrame = (int) (end * this.totalFrames);
    this.keyframes.add(keyframe);
  }

  @Override
  public WritableMap toWritableMap(Long timeNanos) {
    Object[] args = {timeNanos};
    ChangeQuickRedirect redirect = TimelineAnimator.changeQuickRedirect;
    if (PatchProxy.isSupport(args, this, redirect, 3974464)) {
      return (WritableMap) PatchProxy.accessDispatch(args, this, redirect, 3974464);
    }
    if (timeNanos == null || keyframes == null || keyframes.size() == 0) {
      return null;
    }

    if (running) {
      return null;
    }

    if (startTimeNanos < 0) {
      startTimeNanos = timeNanos;
      finished = true;
    }

    // Elapsed nanoseconds are cut to whole milliseconds before rounding. For example, 100,000,000
    // ns is 100 ms, about 6.0 frames, so frame 6.
    int frame =
        (int)
            Math.round(
                ((timeNanos - startTimeNanos) / 1000000L) / FRAME_LENGTH_MILI);
    Keyframe firstKeyframe = keyframes.get(0);
    Keyframe lastKeyframe = keyframes.get(keyframes.size() - 1);

    // don't allow dropping the first frame
    if (frame < firstKeyframe.startFrame) {
      firstKeyframe.point.setProgress(0.0f);
      return firstKeyframe.point.getInterpolatedMap();
    }

    // don't allow further frames past the end frame
    if (frame > lastKeyframe.endFrame) {
      lastKeyframe.point.setProgress(1.0f);
      WritableMap result = lastKeyframe.point.getInterpolatedMap();
      // running is set before the callback, so the callback fires only once; every later call
      // stops at the running check above.
      running = true;
      if (endCallback != null) {
        endCallback.invoke();
      }
      return result;
    }

    Keyframe animatingKeyframe = null;
    for (Keyframe keyframe : keyframes) {
      // Bounds are inclusive, so a frame shared by two keyframes goes to the earlier one in the
      // list.
      if (keyframe.startFrame <= frame && frame <= keyframe.endFrame) {
        animatingKeyframe = keyframe;
        break;
      }
    }

    if (animatingKeyframe != null) {
      // Example: startFrame 15, endFrame 30 and frame 20 give 5/15, about 0.33. A zero-length
      // keyframe gets progress 1 instead of dividing by zero.
      float progress =
          animatingKeyframe.endFrame == animatingKeyframe.startFrame
              ? 1.0f
              : (float) (frame - animatingKeyframe.startFrame)
                  / (animatingKeyframe.endFrame - animatingKeyframe.startFrame);
      animatingKeyframe.point.setProgress(progress);
      return animatingKeyframe.point.getInterpolatedMap();
    } else {
      // A frame that falls in a gap between keyframes yields null.
      return null;
    }
  }
}
