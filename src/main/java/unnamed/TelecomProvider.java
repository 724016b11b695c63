/*
 * Call controller that obtains the TelecomManager system service for the app context held by
 * VoiceCallContext, for the phone number passed in. The constructor requires API 21 because of
 * TelecomManager. telecomManager stays null when the context is null or the service lookup throws,
 * so callers must handle null.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.telecom.TelecomManager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class TelecomProvider extends VoiceCallContext implements CallController {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-4008019484460478139L);
    }

    public TelecomManager telecomManager;

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public TelecomProvider(Context appContext, String mPhoneNumber) {
        super(appContext, mPhoneNumber);
        if (PatchProxy.isSupport(new Object[]{appContext, mPhoneNumber}, this, changeQuickRedirect, 9867513)) {
            PatchProxy.accessDispatch(new Object[]{appContext, mPhoneNumber}, this, changeQuickRedirect, 9867513);
            return;
        }
        // This reads the appContext field of VoiceCallContext after the super constructor has
        // received the context, not the constructor parameter.
        Context context = this.appContext;
        if (context != null) {
            try {
                telecomManager = (TelecomManager) context.getSystemService(Context.TELECOM_SERVICE);
            }catch (Exception e) {
                // 获取失败时保持为 null
            }
        }
    }
}
