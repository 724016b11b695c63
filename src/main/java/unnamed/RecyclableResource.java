/*
 * Contract for a keyed, recyclable resource exposing its value, format and size.
 */
package unnamed;

public interface RecyclableResource<Z> {
    void setKey(PlayerInfo key);
    PlayerInfo getKey();
    Z get();
    String getFormat();
    int getSize();
    void recycle();
}
