/*
 * Packs an image configuration into a tunnel data packet tagged as a distribution request. The
 * packet carries a JSON body as bytes.
 */
package unnamed;

import com.dianping.nvnetwork.tunnel.Encrypt.SecureProtocolData;
import com.dianping.nvnetwork.tunnel.protocol.SecureProtocol;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Tunnel Package打包工具
 */
public class DistributionRequestEncoder {

    static {
        com.meituan.android.paladin.a.c(9114400370261818860L);
    }

    /**
     * 数据打包
     */
    public static SecureProtocolData encode(ImageConfig3 data) throws JSONException {
        SecureProtocolData packet = new SecureProtocolData();
        // 设置命令字
        packet.flag = SecureProtocol.DataPacketType.DISTRIBUTION_REQUEST.getType();
        JSONObject payload = new JSONObject();
        // With null input the packet keeps its flag but no payload is set.
        if (data == null) {
            return packet;
        }
        payload.put("i", data.type);
        payload.put("v", data.label);
        // Key "p" is always written as 1, whatever the input.
        payload.put("p", 1);
        payload.put("u", data.description);
        String cpuName = android.os.Build.CPU_ABI + " " + android.os.Build.MODEL;
        payload.put("c", cpuName);
        // String.getBytes() with no argument uses the platform default charset.
        packet.securePayload = payload.toString().getBytes();
        return packet;

    }

}
