/*
 * Single-method callback that hands a PlayerInfo to its implementer through onLoad.
 */
package unnamed;

public interface LoadCallback6 {
    void onLoad(PlayerInfo playerInfo);
}
