/*
 * Turns server address lists into ranked Address objects, keeps those ranks current and persists
 * the result. Primary addresses get falling ranks from a capped maximum, and fallback addresses
 * all start at 0. The merged list is sorted highest rank first. Ranks drop on failure and rise on
 * success, and an address counts as spent at rank 0 (primary) or -3 (fallback). mLVSMaxRank is
 * shared state: convertInitLvsAddress or the no-argument getIp sets it, and increaseRank and the
 * store records read it, so one of those two must run first.
 */
package com.sankuai.xm.login.manager.lvs;

import com.sankuai.xm.base.proto.protosingal.PAddr;
import com.sankuai.xm.base.util.CollectionUtils;
import com.sankuai.xm.base.util.TextUtils;
import com.sankuai.xm.login.CoreLog;
import com.sankuai.xm.network.setting.HostManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class LvsProcessor {
    public IPStore mIPStore;

    public static final int LVS_MAX_RANK = 8;
    public static final int LVS_MIN_RANK = 3;

    public static final int LVS_FALLBACK_MAX_RANK = 0;
    public static final int LVS_FALLBACK_MIN_RANK = -3;

    /**
     * Cap for primary ranks; until it is set it is 0, and increaseRank would then clamp every
     * primary address to 0.
     */
    public int mLVSMaxRank;

    public LvsProcessor(IPStore ipStore) {
        mIPStore = ipStore;
    }

    /**
     * 初始化LVS列表排名
     */
    public List<Address> convertInitLvsAddress(List<PAddr> lvsAddressList) {
        List<Address> listRet = new ArrayList<>();

        int count = lvsAddressList.size();

        // Example: 3 addresses give min(8, 2+3)=5, so ranks 5,4,3; 10 addresses give 8, so ranks
        // 8,7,6,5,4 followed by five addresses at 3.
        int lvsMaxRank = Math.min(LVS_MAX_RANK, LVS_MIN_RANK - 1 + count);
        mLVSMaxRank = lvsMaxRank;
        int rank = lvsMaxRank;
        for (int i = 0; i < count; i++) {
            PAddr PAddr = lvsAddressList.get(i);
            Address address = Address.obtain(PAddr.ip, PAddr.port, PAddr.ipv6, PAddr.sceneType);

            // Once the counter reaches LVS_MIN_RANK it stops falling, so every later address
            // shares that floor rank.
            if (LVS_MIN_RANK >= rank) {
                address.setRank(LVS_MIN_RANK);
            } else {
                address.setRank(rank);
                rank--;
            }

            // An invalid address has already used up a rank, so the kept addresses can skip rank
            // values.
            if (address.valid()) {
                listRet.add(address);
            }
        }

        return listRet;
    }

    /**
     * 解析兜底ip
     */
    public List<Address> convertInitFallBackAddress(List<PAddr> lvsAddressList) {
        List<Address> listRet = new ArrayList<>();

        int count = lvsAddressList.size();

        for (int i = 0; i < count; i++) {
            PAddr PAddr = lvsAddressList.get(i);
            Address address = Address.obtain(PAddr.ip, PAddr.port, PAddr.ipv6, PAddr.sceneType);

            // Every fallback starts at 0, below the lowest starting primary rank of 3, so sorting
            // puts all fallbacks after the primaries.
            address.setRank(LVS_FALLBACK_MAX_RANK);
            address.setFallback(true);
            if (address.valid()) {
                listRet.add(address);
            }
        }

        return listRet;
    }

    /**
     * 降低排名逻辑
     *
     * @param force   强制执行
     */
    public void decreaseRank(Address address, boolean force) {
        if (address == null) return;

        // Without force, a change within 10 seconds of the previous decrease is only logged. An
        // address never decreased (time 0) always drops. increaseRank does not touch this time.
        if (!force && address.getUpdateRankTime() > 0 && System.currentTimeMillis() -
                address.getUpdateRankTime() < 10000L) {
            CoreLog.i("IPSelector::decreaseRank:: lvs rank failed");
        } else {
            address.setUpdateRankTime(System.currentTimeMillis());
            address.setRank(address.getRank() - 1);
        }
    }

    /**
     * 增加排名逻辑
     */
    public void increaseRank(Address address) {
        if (address == null) return;

        int maxRank = mLVSMaxRank;
        if (address.isFallback()) {
            maxRank = LVS_FALLBACK_MAX_RANK;
        }

        // A primary at 0 or above rises by one and one below 0 is reset to 0; a fallback below -3
        // is reset to -3. The min then caps the result: a primary at 5 with cap 5 stays 5, and a
        // fallback at -1 becomes 0.
        int rank = getIncreasedRank(address);

        address.setRank(Math.min(rank, maxRank));
    }

    private int getIncreasedRank(Address address) {
        if (address.isFallback()) {
            return address.getRank() >= LVS_FALLBACK_MIN_RANK ? address.getRank() + 1 : LVS_FALLBACK_MIN_RANK;
        } else {
            return address.getRank() >= 0 ? address.getRank() + 1 : 0;
        }
    }

    /**
     * 获取lvs地址列表
     */
    public List<Address> getIp(List<PAddr> addressList, List<PAddr> fallbackList) {
        List<Address> ret = new ArrayList<>();

        boolean lvsRecord = false;
        //解析LVS 列表
        if (!isEmpty(addressList)) {
            lvsRecord = true;
            ret.addAll(convertInitLvsAddress(addressList));
        }

        //解析兜底IP
        if (!isEmpty(fallbackList)) {
            List<Address> fallbacks = convertInitFallBackAddress(fallbackList);
            if (!isEmpty(fallbacks)) {
                ret.addAll(fallbacks);
            }
        }

        //组装返回的列表
        if (!isEmpty(ret)) {
            // Sorts in place, highest rank first, so callers can try addresses in list order.
            sortLvsList(ret);

            // 记录LVS本地数据
            if (lvsRecord && mIPStore != null) {
                mIPStore.recordToSP(true, mLVSMaxRank, ret);
            }

            return ret;
        } else {
            CoreLog.i("LvsProcessor::getIp:: lvs addresses is empty or null");
            // Gives null rather than an empty list when neither input gave a valid address.
            return null;
        }
    }

    private <T> boolean isEmpty(List<T> lists) {
        return lists == null || lists.isEmpty();
    }

    public void sortLvsList(List<Address> addressList) {
        Collections.sort(addressList, new LvsComparator());
    }


    /**
     * 获取ip列表
     */
    public List<Address> getIp() {
        LvsAddress address = null;

        if (mIPStore != null) {
            address = mIPStore.loadLocalData();
        }

        List<Address> ret = null;
        if (address != null) {
            // The stored cap is restored even when the stored list is then rejected.
            mLVSMaxRank = address.getLvsMaxRank();
            if (!isEmpty(address.getAddress())) {
                sortLvsList(address.getAddress());
                // After the descending sort the first address has the best rank; if even that is 0
                // or below, the whole stored list is discarded and null is returned.
                if (address.getAddress().get(0).getRank() <= 0) {
                    return ret;
                }
            }

            ret = address.getAddress();
        }

        return ret;
    }

    /**
     * 清空LVS列表
     */
    public void cleanLocalData() {
        mIPStore.cleanSPData();
    }

    /**
     * 判断LVS 缓存 是否过期
     */
    public boolean lvsIpCacheExpired() {
        return mIPStore.localIpExpired();
    }

    /**
     * 是否是失败次数超限的IP
     */
    public boolean isDelete(Address address) {
        // Example: a fallback starts at 0 and is spent after three decreases reach -3, while a
        // primary at 3 is spent after three decreases reach 0.
        if (address.isFallback()) {
            return address.getRank() > LVS_FALLBACK_MIN_RANK ? false : true;
        } else {
            return address.getRank() > 0 ? false : true;
        }
    }

    /**
     * 加载本地兜底ip
     */
    public List<PAddr> loadFallbackIP() {
        List<Address> addresses = null;
        if (mIPStore != null) {
            addresses = mIPStore.loadFallbackData();
        }
        if (!CollectionUtils.isEmpty(addresses)) {
            List<PAddr> result = new ArrayList<>();
            for (Address address : addresses) {
                // Only ip, port, ipv6 text and scene type are copied back, so rank and fallback
                // state are dropped.
                PAddr PAddr = new PAddr();

                PAddr.ip = address.getIp();
                PAddr.port = address.getPort();
                PAddr.ipv6 = address.getIpv6String();
                PAddr.sceneType = address.getSceneType();

                result.add(PAddr);
            }
            return result;
        }
        return null;
    }

    /**
     * 更新本地兜底IP
     */
    public void updateFallbackIP(List<PAddr> addresses, String host) {
        if (!CollectionUtils.isEmpty(addresses) && !TextUtils.isEmpty(host) && mIPStore != null) {
            //解析兜底ip
            List<Address> fallbacks = new ArrayList<>();
            for (PAddr address : addresses) {
                // Unlike convertInitFallBackAddress, no rank or fallback flag is set before these
                // are stored.
                Address address1 = Address.obtain(address.ip, address.port, address.ipv6, address.sceneType);
                if (address1.valid()) {
                    fallbacks.add(address1);
                }
            }
            //记录进入缓存数据
            mIPStore.recordFallbackToSP(fallbacks, host);

            //与设置中的兜底域名一致时，同步更新设置中的兜底ip
            if (TextUtils.equals(host, HostManager.getInstance().getSetting().getFallbackHost(mIPStore.getSceneType()))) {
                HostManager.getInstance().getSetting().updateFallbackIP(addresses);
            }
        }
    }

    /**
     * 更新本地缓存
     */
    public void updateLocalRecord(List<Address> addresses) {
        if (mIPStore != null) {
            // Passes false where getIp passes true, and writes the current cap with the list.
            mIPStore.recordToSP(false, mLVSMaxRank, addresses);
        }
    }

    /**
     * 设置ip时间
     */
    public void setDuration(Address address, long duration) {
        if (address != null) {
            address.setDuration(duration);
        }
    }

    public static class LvsComparator implements Comparator<Address> {

        @Override
        public int compare(Address lhs, Address rhs) {
            // Orders by rank, highest first. Equal ranks compare as 0, and Collections.sort is
            // stable, so tied addresses keep their input order.
            if (lhs.getRank() < rhs.getRank()) {
                return 1;
            } else if (lhs.getRank() == rhs.getRank()) {
                return 0;
            } else if (lhs.getRank() > rhs.getRank()) {
                return -1;
            }
            return 0;
        }
    }
}
