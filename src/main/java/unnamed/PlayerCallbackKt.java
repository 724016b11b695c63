/*
 * Offers static helpers, one for each editor player event: prepared, progress, error, started,
 * video size, paused, stopped, state, completed, seek complete and released. Each takes an
 * IVideoEditorPlayer.IEditorPlayerCallback as its first parameter, followed by that event's
 * values, such as a position, an error code, a state, or a width and height. As shown, the bodies
 * hold no statements, so a call leaves the callback untouched and returns.
 */
package unnamed;

import com.meituan.elsa.intf.clipper.IVideoEditorPlayer;

public final class PlayerCallbackKt {

  public static void setPrepared(final IVideoEditorPlayer.IEditorPlayerCallback $this$setPrepared) {

  }

  public static void setProgress(final IVideoEditorPlayer.IEditorPlayerCallback $this$setProgress, final int position) {

  }

  public static void setError(final IVideoEditorPlayer.IEditorPlayerCallback $this$setError, final int error) {

  }

  public static void setStarted(final IVideoEditorPlayer.IEditorPlayerCallback $this$setStarted) {

  }

  public static void setVideoSize(final IVideoEditorPlayer.IEditorPlayerCallback $this$setVideoSize, final int width, final int height) {

  }

  public static void setPaused(final IVideoEditorPlayer.IEditorPlayerCallback $this$setPaused) {

  }

  public static void setStopped(final IVideoEditorPlayer.IEditorPlayerCallback $this$setStopped) {

  }

  public static void setState(final IVideoEditorPlayer.IEditorPlayerCallback $this$setState, final int state) {

  }

  public static void setCompleted(final IVideoEditorPlayer.IEditorPlayerCallback $this$setCompleted) {

  }

  public static void setSeekComplete(final IVideoEditorPlayer.IEditorPlayerCallback $this$setSeekComplete) {

  }

  public static void setReleased(final IVideoEditorPlayer.IEditorPlayerCallback $this$setReleased) {

  }
}
