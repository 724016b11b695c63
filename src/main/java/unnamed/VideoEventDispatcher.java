/*
 * Turns integer player event codes into named events sent to eventTarget. onEvent picks a video.*
 * name and a payload for each known code. dispatchSimple sends a name with no payload, and
 * dispatch swaps a null payload for a new empty Object and drops the event when eventTarget is
 * null. Every method first asks PatchProxy whether changeQuickRedirect supports its numeric id. If
 * so, the call goes to accessDispatch and the body is skipped.
 */
package unnamed;

import com.meituan.android.msi_video.MsiVideoView;
import com.meituan.android.msi_video.data.VideoCacheProgress;
import com.meituan.android.msi_video.data.VideoErrorData;
import com.meituan.android.msi_video.data.VideoMetadata;
import com.meituan.android.msi_video.data.VideoPlayData;
import com.meituan.android.msi_video.data.VideoPlayProgress;
import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class VideoEventDispatcher implements VideoEventListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.record(3426600197978053166L);
    }

    public EventDispatcher5 eventTarget;
    public MsiVideoView videoView;

    public VideoEventDispatcher(EventDispatcher5 eventTarget, boolean enabled, MsiVideoView videoView) {
        // The boolean is boxed as a Byte of 1 or 0 so it can sit in the argument array passed to
        // PatchProxy.
        Object[] args = {eventTarget, new Byte(enabled ? (byte) 1 : (byte) 0), videoView};
        ChangeQuickRedirect redirect = VideoEventDispatcher.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 2488205)) {
            PatchProxy.accessDispatch(args, this, redirect, 2488205);
            return;
        }
        this.eventTarget = eventTarget;
        this.enabled = enabled;
        this.videoView = videoView;
    }

    public boolean enabled;

    private void dispatch(String eventName, Object data) {
        Object[] args = {eventName, data};
        ChangeQuickRedirect redirect = VideoEventDispatcher.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 3508675)) {
            PatchProxy.accessDispatch(args, this, redirect, 3508675);
            return;
        }
        // The target never receives a null payload; for example, video.onPause arrives with an
        // empty Object.
        if (eventTarget != null) {
            eventTarget.dispatchEvent(eventName, data == null ? new Object() : data);
        }
    }

    private void dispatchSimple(String eventName) {
        Object[] args = {eventName};
        ChangeQuickRedirect redirect = VideoEventDispatcher.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 12330487)) {
            PatchProxy.accessDispatch(args, this, redirect, 12330487);
            return;
        }
        dispatch(eventName, null);
    }

    @Override
    public void onEvent(int event, Object param) {
        Object[] args = {new Integer(event), param};
        ChangeQuickRedirect redirect = VideoEventDispatcher.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 14575367)) {
            PatchProxy.accessDispatch(args, this, redirect, 14575367);
            return;
        }
        // Codes not listed here, such as 0 or 1, are ignored and nothing is sent.
        switch (event) {
            case -1:
                // A param of any other type, or null, is sent as an empty Object.
                dispatch("video.onError", (param instanceof VideoErrorData) ? (VideoErrorData) param : null);
                break;
            case 2:
                // Code 2 reads the metadata from the view, while code 12 takes it from param; both
                // send the same event name.
                dispatch("video.onLoadedMetadata", videoView != null ? videoView.getMetaData() : null);
                break;

            case 3:
                dispatch("video.onPlay", (param instanceof VideoPlayData) ? (VideoPlayData) param : null);
                break;

            case 4:
                dispatchSimple("video.onPause");
                break;

            // Codes 5 and 6 both report waiting.
            case 5:
            case 6:
                dispatchSimple("video.onWaiting");
                break;
            case 7:
                dispatchSimple("video.onEnded");
                break;

            case 8:
                // The cast is not guarded by instanceof, so a non-null param of another type
                // throws ClassCastException here; a null param becomes an empty Object.
                dispatch("video.onTimeUpdate", param != null ? (VideoPlayProgress) param : null);
                break;

            case 9:
                dispatch("video.onProgress", param != null ? (VideoCacheProgress) param : null);
                break;

            case 10:
                dispatchSimple("video.onSeekComplete");
                break;

            case 11:
                // param is ignored; the log event always carries a new empty Object.
                dispatch("video.onLog", new Object());
                break;

            case 12:
                dispatch("video.onLoadedMetadata", (param instanceof VideoMetadata) ? (VideoMetadata) param : null);
                break;

            case 13:
                // param is sent as given, with null replaced by an empty Object in dispatch.
                dispatch("video.onFullScreenChange", param);
                break;

            case 14:
                dispatchSimple("video.onBufferCacheEnd");
                break;
        }
    }

}
