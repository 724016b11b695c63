/*
 * Base type for command packets that carry a text body, a binary body, an optional version and an
 * optional custom header. Subclasses supply the command number and may override payload and
 * updatePayload to write and read binary content. The size and data helpers read the cached fields
 * through null-tolerant getters.
 */
package unnamed;

import com.dianping.sdk.pike.packet.CustomHeadBean;
import com.dianping.sdk.pike.util.GsonUtils;

public abstract class Packet {

    public String dataCache;//包内容
    public byte[] payloadCache;//二进制类型的包内容

    /**
     * Null means no version has been set.
     */
    public Integer packetVersion = null;// 包的版本号

    public abstract int command();

    public void setPacketVersion(Integer packetVersion) {
        this.packetVersion = packetVersion;
    }

    public Integer getPacketVersion() {
        return packetVersion;
    }

    /**
     * 子类重写这个方法指定payload内容。
     */
    public byte[] payload() {
        // The default returns null, so a subclass that has no binary content does not need to
        // override this.
        return null;
    }

    /**
     * 子类重写这个方法解析payload内容。
     */
    public void updatePayload(byte[] payload) {
    }

    public byte[] customHeader;

    public byte[] getCustomHeader() {
        return customHeader;
    }

    public void setCustomHeader(byte[] customHeader) {
        this.customHeader = customHeader;
    }

    /**
     * A null bean is ignored and leaves any earlier header in place.
     */
    public void setCustomHeader(CustomHeadBean customHeadBean) {
        if (customHeadBean == null) {
            return;
        }
        // The header is the bean's JSON text as bytes. If serialization throws, the failure is
        // logged and the previous header is kept.
        try {
            customHeader = GsonUtils.toJsonWithArraySupport(customHeadBean).getBytes();
        } catch (Exception e) {
            PikeLogger.log("SendBean", "setCustomHeader failed, " + e.getMessage());
        }
    }

    public String getDataCache() {
        // Returns an empty string in place of null, so callers such as size need no null check.
        return dataCache == null ? "" : dataCache;
    }

    public void setDataCache(String dataCache) {
        this.dataCache = dataCache;
    }

    public byte[] getPayloadCache() {
        return payloadCache == null ? new byte[0] : payloadCache;
    }

    public void setPayloadCache(byte[] payloadCache) {
        this.payloadCache = payloadCache;
    }

    /**
     * Adds the text body's length in default-charset bytes to the binary body's length. Unset
     * caches count as 0, so a packet with a 3-character ASCII body and a 4-byte payload gives 7.
     */
    public int size() {
        return getDataCache().getBytes().length + getPayloadCache().length;
    }

    /**
     * Serializes the whole packet object to JSON.
     */
    public String data() {
        return GsonUtils.toJson2(this);
    }
}
