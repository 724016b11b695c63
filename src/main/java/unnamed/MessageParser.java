/*
 * Turns a push Intent into BaseMode messages. It reads the "type" extra, decodes it with
 * StringHelper, parses it as an int, and then asks each parser registered with PushManager to
 * parse the intent for that type. A null intent yields null rather than an empty list.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import com.heytap.msp.push.mode.BaseMode;

import java.util.ArrayList;
import java.util.List;

public abstract class MessageParser implements PushModeParser {
    public static List<BaseMode> parseMessages(Context context, Intent intent) {
        if (intent == null) {
            return null;
        } else {
            // This value stays in use when the extra is missing, cannot be decoded or is not a
            // number, because the exception is only logged.
            int type = 4096;

            try {
                type = Integer.parseInt(StringHelper.decode(intent.getStringExtra("type")));
            } catch (Exception e) {
                PushLogger.error("MessageParser--getMessageByIntent--Exception:" + e.getMessage());
            }

            PushLogger.debug("MessageParser--getMessageByIntent--type:" + type);
            List<BaseMode> baseMode = new ArrayList<>();
            // Null parsers and null results are skipped, so the list holds only non-null messages
            // and may be empty.
            for (PushModeParser parser : PushManager.getInstance().getParsers()) {
                if (parser != null) {
                    BaseMode base = parser.parse(context, type, intent);
                    if (base != null) {
                        baseMode.add(base);
                    }
                }
            }

            return baseMode;
        }
    }

}
