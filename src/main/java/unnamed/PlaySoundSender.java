/*
 * Sends a broadcast within this app asking for a sound to be played, carrying the sound name, an
 * optional custom voice and the message extras as JSON text.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONObject;

public class PlaySoundSender {

    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.record(7358812858780869009L);
    }

    public static void sendPlaySoundBroadcast(Context context, String soundName, String extraCustomVoice,
            JSONObject messageExtra) {
        Object[] params = {context, soundName, extraCustomVoice, messageExtra};
        ChangeQuickRedirect redirect = PlaySoundSender.changeQuickRedirect;
        if (PatchProxy.isSupport(params, null, redirect, 12873032)) {
            PatchProxy.accessDispatch(params, null, redirect, 12873032);
            return;
        }
        // A null context makes the call a no-op, since no broadcast can be sent without one.
        if (context == null) {
            return;
        }

        // The application context is used for both the package lookup and the send.
        Context cx = context.getApplicationContext();

        Intent intent = new Intent();

        intent.setAction("com.dianping.dpmerchant.action.push.PLAYSOUND");
        // Setting the package limits delivery to receivers inside this app.
        intent.setPackage(cx.getPackageName());
        intent.putExtra("soundName", soundName);
        intent.putExtra("extraCustomVoice", extraCustomVoice);
        intent.putExtra("messageExtra", messageExtra.toString());

        cx.sendBroadcast(intent);
    }
}
