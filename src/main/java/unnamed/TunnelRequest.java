/*
 * Mutable holder for one pushed message. Payload, token, tunnel id, timestamp, host and tags sit
 * in public fields with setters. The business and message ids have no fields of their own and
 * reuse the inherited name and value. Tunnel id, timestamp and tags have no getters and are read
 * only through their fields.
 */
package unnamed;

import java.util.HashSet;

public class TunnelRequest extends BaseNamedValue {
    public byte[] payload;
    public String token;
    public String tunnelId;
    public long timestamp;
    public String host;
    public HashSet<String> tags;


    public byte[] getPayload() {
        return payload;
    }

    public String getToken() {
        return token;
    }

    public String getHost() {
        return host;
    }

    /** The business the message was pushed for, held as this value's name. */
    public String getBizId() {
        return getName();
    }

    /** The message's id, held as this value's value. */
    public String getMessageId() {
        return getValue();
    }

    /**
     * Keeps the caller's array itself, so later writes to that array show up here.
     */
    public void setPayload(byte[] payload) {
        this.payload = payload;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setTunnelId(String tunnelId) {
        this.tunnelId = tunnelId;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setHost(String host) {
        this.host = host;
    }

    /**
     * Stores the caller's set itself rather than a copy, so later changes to that set are seen
     * through this field.
     */
    public void setTags(HashSet<String> tags) {
        this.tags = tags;
    }
}
