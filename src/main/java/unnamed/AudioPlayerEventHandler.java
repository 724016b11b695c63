/*
 * Turns audio player callbacks into named events sent through DelegateUtils under the
 * "KDBAudioPlayerAction" action. Each callback first takes a fresh copy of the params the handler
 * was built with and adds any fields specific to that callback. It then passes the copy to
 * sendEvent, which stamps the handle and event name and converts the arguments to a Gson
 * JsonObject before sending. Because every event works on its own copy, sending never changes the
 * stored params.
 */
package unnamed;

import android.support.annotation.NonNull;

import com.google.gson.JsonObject;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.ditto.base.platform.player.audio.track.IDttAudioPlayerEventListener;
import com.sankuai.meituan.ditto.base.platform.utils.DttGsonUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class AudioPlayerEventHandler implements IDttAudioPlayerEventListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    public String handle;

    /**
     * Template arguments that are copied into each event. When null, events start from an empty
     * object.
     */
    public ModuleArguments params;

    static {
        com.meituan.android.paladin.a.c(7397538996587032560L);
    }


    /**
     * Stores both references as given. The params object is copied later, once per event, in
     * getParams.
     */
    public AudioPlayerEventHandler(ModuleArguments params, @NonNull String handle) {
        if (PatchProxy.isSupport(new Object[]{params, handle}, this, changeQuickRedirect, 8509631)) {
            PatchProxy.accessDispatch(new Object[]{params, handle}, this, changeQuickRedirect, 8509631);
            return;
        }

        this.handle = handle;
        this.params = params;
    }

    private void sendEvent(ModuleArguments params, String eventName) {
        if (PatchProxy.isSupport(new Object[]{params, eventName}, this, changeQuickRedirect, 13950322)) {
            PatchProxy.accessDispatch(new Object[]{params, eventName}, this, changeQuickRedirect, 13950322);
            return;
        }

        // These writes go into the object from getParams, which is a separate copy for each
        // event, so keys from earlier events do not carry over.
        params.putString("handle", this.handle);
        params.putString("event", eventName);
        // DelegateUtils.sendEvent receives a Gson JsonObject, so the org.json form returned by
        // toJSONObject is converted first. addProperty then sets "event" on the converted object,
        // replacing any existing value with the same name.
        JsonObject data = DttGsonUtils.toJsonObject(params.toJSONObject());
        data.addProperty("event", eventName);

        DelegateUtils.sendEvent("KDBAudioPlayerAction", "KDB_AudioPlayer", data, true);
    }

    /**
     * Copies the stored params deeply by serialising them to a string and parsing that string
     * back. As a result, puts made for one event cannot reach the stored params or the next event.
     */
    private ModuleArguments getParams() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 1960234)) {
            return (ModuleArguments) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 1960234);
        }

        // With no stored params the event starts from an empty object instead of failing.
        if (this.params == null) {
            return new JsonArguments(new JSONObject());
        }
        try {
            return new JsonArguments(new JSONObject(this.params.toJSONObject().toString()));
        } catch (JSONException e) {
            // If re-parsing fails, the template fields are lost, but the event is still sent with
            // only its own fields.
            return new JsonArguments(new JSONObject());
        }
    }

    @Override
    public void onPlayError(int errorCode, String errorMsg) {
        if (PatchProxy.isSupport(new Object[]{new Integer(errorCode), errorMsg}, this, changeQuickRedirect, 16249899)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(errorCode), errorMsg}, this, changeQuickRedirect, 16249899);
            return;
        }

        ModuleArguments params = getParams();
        // errCode is stored as an int, while the progress callback below stores its numbers as
        // strings.
        params.putInt("errCode", errorCode);
        params.putString("errMsg", errorMsg);
        this.sendEvent(params, "ErrorEvent");
    }

    @Override
    public void onPlayProgressChange(int currentDuration, int totalDuration) {
        if (PatchProxy.isSupport(new Object[]{new Integer(currentDuration), new Integer(totalDuration)}, this, changeQuickRedirect, 12045522)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(currentDuration), new Integer(totalDuration)}, this, changeQuickRedirect, 12045522);
            return;
        }

        ModuleArguments params = getParams();
        // Both values are divided by 1000.0 and sent as decimal strings. For example, 1500 becomes
        // "1.5" and 60000 becomes "60.0".
        params.putString("currentPosition", String.valueOf(currentDuration / 1000.0));
        params.putString("totalDuration", String.valueOf(totalDuration / 1000.0));
        this.sendEvent(params, "TimeUpdateEvent");
    }

    @Override
    public void onPlayBufferingWhenPaused() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 5474735)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 5474735);
            return;
        }

        // Buffering while paused and buffering while playing both report WaitingEvent, so the
        // event name alone does not tell the two apart.
        ModuleArguments params = getParams();
        this.sendEvent(params, "WaitingEvent");
    }

    @Override
    public void onPlayBufferingWhenPlaying() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 11501404)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 11501404);
            return;
        }

        // This sends the same event as the paused case; only the callback differs.
        ModuleArguments params = getParams();
        this.sendEvent(params, "WaitingEvent");
    }

    @Override
    public void onPlayCompleted() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 1613802)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 1613802);
            return;
        }

        ModuleArguments params = getParams();
        this.sendEvent(params, "EndedEvent");
    }

    @Override
    public void onPlayIdle() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 4331797)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 4331797);
            return;
        }

        // An idle player is reported as StopEvent.
        ModuleArguments params = getParams();
        this.sendEvent(params, "StopEvent");
    }

    @Override
    public void onPlayPaused() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 16408062)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 16408062);
            return;
        }

        ModuleArguments params = getParams();
        this.sendEvent(params, "PauseEvent");
    }

    @Override
    public void onPlayPlaying() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 15628009)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 15628009);
            return;
        }

        ModuleArguments params = getParams();
        this.sendEvent(params, "PlayEvent");
    }

    @Override
    public void onPlayPrepared() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 14825194)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 14825194);
            return;
        }

        ModuleArguments params = getParams();
        // Prepared maps to CanPlayEvent, while the preparing callback below maps to
        // PreparingEvent.
        this.sendEvent(params, "CanPlayEvent");
    }

    @Override
    public void onPlayPreparing() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 5540109)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 5540109);
            return;
        }

        ModuleArguments params = getParams();
        this.sendEvent(params, "PreparingEvent");
    }
}
