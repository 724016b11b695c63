/*
 * Caches player instances in two tiers: an ordered active list capped at activeCacheSize, and an
 * insertion-ordered release set for players pushed off its tail. recycle pulls the player out of
 * whichever tier holds it and reinserts it near the front of the active list. It then trims the
 * tail into the release set and, when pool stats are enabled, recomputes the published counters.
 * remove takes a player out of either tier, absorb moves everything from another pool into this
 * one, and clear empties both. No method is synchronized; only the four counter fields are
 * volatile.
 */
package unnamed;

import java.util.LinkedHashSet;
import java.util.LinkedList;

/**
 * 实例内部管理类：职责为缓存Player实例
 */
public class PlayerManagerPool {

    public int activeCacheSize = 11;                 // 最多缓存多少个实例，超过该数量LRU。default = 11个
    public LinkedList<PlayerInstance> mActiveList =new LinkedList<>();
    /**
     * Holds players trimmed off the active list; the LinkedHashSet keeps each player once, in the
     * order it was pushed out.
     */
    public LinkedHashSet<PlayerInstance> mInnerReleaseSet = new LinkedHashSet<>();

    public volatile int playingCount;      //= mActiveList.size()
    public volatile int totalCount;        //缓存中实例总数（mInnerReleaseSet.size + mActiveList.size）
    public volatile int visibleCount;      //active列表中播放中的实例数
    public volatile String statusSummary;  //缓存池状态

    private static final String TAG_PLAY_PROCESS = "MTPlayerManagerPool";

    public PlayerManagerPool(int size) {
        // Example: a requested size of 0 or 1 becomes 2, while 5 stays 5.
        activeCacheSize = size < 2? 2 : size;   // 确保size>=2
        logMessage("MTPlayerManagerPool name =  " + "  activeCacheSize = " + activeCacheSize);
    }

    private void addActive(PlayerInstance player, boolean byDestroy){
        // A non-destroy recycle inserts at index 1 so the current head keeps its place; for
        // example, [A,B] plus C gives [A,C,B]. A destroy recycle, or any recycle into an empty
        // list, puts the player at index 0.
        if(!byDestroy && !mActiveList.isEmpty()) {
            mActiveList.add(1, player); // 队头之后
        }else{
            mActiveList.offerFirst(player); // 队头
        }
    }

    private void refreshStats(PlayerInstance player, boolean byDestroy){

        // playingCount is simply the active list size, whatever each player's status.
        int playing = mActiveList.size();
        int t = mInnerReleaseSet.size() + playing;

        StringBuilder sb = new StringBuilder();
        boolean formatString = PlayerConfig.getInstance().isPoolDetailEnabled();
        int visible = 0;
        for(PlayerInstance pi : mActiveList){
            // 计数条件：状态为3的实例，或正在destroy的当前实例
            if(pi.getStatus() == 3 ||(pi == player && byDestroy) ){
                visible ++;
                // visible is incremented before this check, so only the first eleven matching keys
                // are appended; from the twelfth match on, a single "..." is added after the loop.
                if(formatString && visible < 12) {
                    sb.append(pi.getPlayKey());
                    sb.append(",");
                }
            }
        }

        if(formatString && visible >= 12) {
            sb.append("...");
        }

        playingCount = playing;
        totalCount = t;
        visibleCount = visible;
        // While detail is disabled, statusSummary keeps its last value.
        if(formatString){
            statusSummary = sb.toString();
        }
    }


    private void trimToCacheSize(){

        // Evicts from the tail, the least recently recycled end, until the list fits. For example,
        // with a cap of 2, [A,C,B] moves B to the release set after suspendMonitor.
        while(mActiveList.size() > activeCacheSize){
            PlayerInstance player = mActiveList.removeLast();
            PlayerEventTracker.track(player, "MTVOD_P_A_PLAY_MANAGER_INTER_RELEASE");
            player.suspendMonitor();
            mInnerReleaseSet.add(player);
        }
    }

    private void removeExisting(PlayerInstance player){

        if(mInnerReleaseSet.contains(player)){
            PlayerEventTracker.track(player, "MTVOD_P_A_PLAY_MANAGER_GET_FROM_DESTROY");
            mInnerReleaseSet.remove(player);
        }else if(mActiveList.contains(player)){
            PlayerEventTracker.track(player, "MTVOD_P_A_PLAY_MANAGER_GET_FROM_ACTIVE");
            mActiveList.remove(player);
        }
    }

    public void recycle(PlayerInstance player, boolean byDestroy){

        // 判重
        removeExisting(player);
        addActive(player,byDestroy);
        trimToCacheSize();
        if(PlayerConfig.getInstance().isPoolStatsEnabled()){
            refreshStats(player,byDestroy);
        }

    }

    public void clear(){

        mActiveList.clear();
        mInnerReleaseSet.clear();
    }

    public void absorb(PlayerManagerPool small){
        // Appends the other pool's players after this pool's own, then empties the other pool. No
        // trim runs here, so the active list can exceed activeCacheSize until the next recycle.
        mActiveList.addAll(small.mActiveList);
        mInnerReleaseSet.addAll(small.mInnerReleaseSet);
        small.clear();
    }

    public void remove(PlayerInstance playerInstance){

        // A player in the release set is only logged, not tracked; a player in neither tier is
        // left alone without a log.
        if (mInnerReleaseSet.remove(playerInstance)) {
            logMessage("remove: 业务调用release 从缓存mInnerReleaseSet中移除  player = " + playerInstance.hashCode());
        } else if (mActiveList.remove(playerInstance)) {
            PlayerEventTracker.track(playerInstance, "MTVOD_P_A_PLAY_MANAGER_REMOVE");
            logMessage("remove: 业务调用release 从缓存mActiveList中移除  player = " + playerInstance.hashCode());
        }
    }

    private void logMessage(String msg) {

       LogUtils.warn(TAG_PLAY_PROCESS + " msg: " + msg + "  hashCode:" + hashCode());
    }

}
