package unnamed;

/**
 * The serializer a tunnel configuration names for its packets. TunnelConfig3 creates the default
 * one and hands it on through getSerializer/setSerializer; the default adds no framing of its own.
 */
public class TunnelSerializer {
    public TunnelSerializer() {
    }
}
