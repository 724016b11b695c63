/*
 * Turns a successful auth response into a local broadcast with the action "weixinlogin". A
 * response with a non-zero errCode sends nothing.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

public class WeixinAuthNotifier {

    static {
        com.meituan.android.paladin.a.c(-4612421541620948090L);
    }

    public static void sendLoginResult(Context context, BaseResp baseResp) {

        if (baseResp.errCode == 0) {
            Intent intent = new Intent();
            intent.setAction("weixinlogin");
            // Other response types still broadcast, with only the result extra (always 0 here) and
            // no code.
            if (baseResp instanceof SendAuth.Resp) {
                final SendAuth.Resp resp = (SendAuth.Resp) baseResp;
                intent.putExtra("code", resp.code);
            }
            intent.putExtra("result", baseResp.errCode);

            LocalBroadcastHelper.getInstance(context).sendBroadcast(intent);
        }
    }
}
