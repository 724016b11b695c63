/*
 * Keeps one shared in-memory list of TableTypeInfo entries behind a lazily created instance, with
 * ShopConfigManager holding the stored copy. getTableList reloads the list from ShopConfigManager
 * whenever it is null or empty and hands back a fresh list, while getAvailableTableList and
 * getTableByType read the cache as it stands and never reload it. updateTable changes one cached
 * entry in place and then writes the whole list back to ShopConfigManager; updateTableList and
 * clear touch only the cache. Every method and the constructor first ask PatchProxy.isSupport and,
 * when it answers true, hand the call to PatchProxy.accessDispatch instead of running their own
 * body.
 */
package com.dianping.horai.dataservice;

import com.dianping.horai.manager.config.ShopConfigManager;
import com.dianping.horai.model.TableTypeInfo;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 桌型信息管理，记录各桌型及其可用状态
 */
public class TableDataService {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Created on the first getInstance call and reused afterwards; the constructor stays public,
     * so other instances with their own lists can still be made.
     */
    private static TableDataService instance;

    /**
     * Starts empty; the entries in it are the same objects callers get from getTableList and
     * getTableByType, so changing a returned entry changes the cache too.
     */
    private List<TableTypeInfo> tableList;

    public TableDataService() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "1e20113076700fb73c84362817b1b655", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "1e20113076700fb73c84362817b1b655", new Class[0], Void.TYPE);
        } else {
            // Starting with an empty list makes the first getTableList call load from
            // ShopConfigManager.
            tableList = new ArrayList<>();
        }
    }

    public static TableDataService getInstance() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "6ff8c4dadd3edb2fea518bb70db82c6f", 4611686018427387904L, new Class[0], TableDataService.class)) {
            return (TableDataService) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "6ff8c4dadd3edb2fea518bb70db82c6f", new Class[0], TableDataService.class);
        }
        if (instance == null) {
            instance = new TableDataService();
        }
        return instance;
    }

    public List<TableTypeInfo> getTableList() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "962fb91eef39acfdebe4e298b5182b20", 4611686018427387904L, new Class[0], List.class)) {
            return (List<TableTypeInfo>) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "962fb91eef39acfdebe4e298b5182b20", new Class[0], List.class);
        }
        // Null and empty are treated alike, so while ShopConfigManager also has no tables, each
        // call asks it again rather than keeping the empty result.
        if (tableList == null || tableList.size() == 0) {
            tableList = ShopConfigManager.getInstance().getTableList();
        }
        // A new list is returned so callers may add or remove items without touching the cache,
        // though the TableTypeInfo objects inside are shared.
        return new ArrayList<>(tableList);
    }

    public List<TableTypeInfo> getAvailableTableList() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "7068f179cce67db0105b1f8f6e3f147b", 4611686018427387904L, new Class[0], List.class)) {
            return (List<TableTypeInfo>) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "7068f179cce67db0105b1f8f6e3f147b", new Class[0], List.class);
        }
        // Reads the cache without reloading it, so before any getTableList, updateTableList or
        // updateTable call this returns an empty list.
        List<TableTypeInfo> availableTableList = new ArrayList<>();
        if (tableList != null && tableList.size() > 0) {
            for (TableTypeInfo tableTypeInfo : tableList) {
                // Only status 1 counts as available; e.g. entries with status 1, 0, 1 yield a list
                // of the first and third.
                if (tableTypeInfo.status == 1) {
                    availableTableList.add(tableTypeInfo);
                }
            }
        }
        return availableTableList;
    }

    public void updateTableList(List<TableTypeInfo> list) {
        if (PatchProxy.isSupport(new Object[]{list}, this, changeQuickRedirect, false, "a4b79fc73256d798453a62826c1fe6dc", 4611686018427387904L, new Class[]{List.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{list}, this, changeQuickRedirect, false, "a4b79fc73256d798453a62826c1fe6dc", new Class[]{List.class}, Void.TYPE);
        } else if (list != null && list.size() > 0) {
            tableList = list;
        }
    }

    public void updateTable(TableTypeInfo info) {
        if (PatchProxy.isSupport(new Object[]{info}, this, changeQuickRedirect, false, "35a00927a6c6a3315ae691e2e79c817a", 4611686018427387904L, new Class[]{TableTypeInfo.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{info}, this, changeQuickRedirect, false, "35a00927a6c6a3315ae691e2e79c817a", new Class[]{TableTypeInfo.class}, Void.TYPE);
        } else if (info != null) {
            // Refills an empty or null cache from the stored config first, so the stored table
            // types are updated rather than replaced by an empty list.
            getTableList();
            if (tableList != null && tableList.size() > 0) {
                Iterator<TableTypeInfo> it = tableList.iterator();
                while (true) {
                    if (it.hasNext()) {
                        TableTypeInfo tableTypeInfo = it.next();
                        // Only the first entry whose type equals info.type is changed, and only
                        // these six fields; e.g. info with type 3 and status 0 sets the cached
                        // type-3 entry's status to 0, which drops it from getAvailableTableList.
                        if (tableTypeInfo != null && tableTypeInfo.type == info.type) {
                            tableTypeInfo.status = info.status;
                            tableTypeInfo.flag = info.flag;
                            tableTypeInfo.customFlag = info.customFlag;
                            tableTypeInfo.maxPeople = info.maxPeople;
                            tableTypeInfo.minPeople = info.minPeople;
                            tableTypeInfo.tableName = info.tableName;
                            break;
                        }
                    } else {
                        break;
                    }
                }
            }
            // Runs even when no entry matched, writing a copy of the unchanged list back to
            // ShopConfigManager.
            ShopConfigManager.getInstance().setTableList(new ArrayList<>(tableList));
        }
    }

    public void clear() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "e92ff7f239ffc4904dd6f39c90401171", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "e92ff7f239ffc4904dd6f39c90401171", new Class[0], Void.TYPE);
        } else {
            // Only the cache is reset; ShopConfigManager keeps its list, so the next getTableList
            // call reloads it.
            tableList = new ArrayList<>();
        }
    }

    public TableTypeInfo getTableByType(int type) {
        if (PatchProxy.isSupport(new Object[]{new Integer(type)}, this, changeQuickRedirect, false, "f08599713317780b9812ead35f58d543", 4611686018427387904L, new Class[]{Integer.TYPE}, TableTypeInfo.class)) {
            return (TableTypeInfo) PatchProxy.accessDispatch(new Object[]{new Integer(type)}, this, changeQuickRedirect, false, "f08599713317780b9812ead35f58d543", new Class[]{Integer.TYPE}, TableTypeInfo.class);
        }
        // Does not reload, returns the cached object itself rather than a copy, and returns null
        // when the cache is empty or no entry has this type.
        if (tableList != null && tableList.size() > 0) {
            for (TableTypeInfo tableTypeInfo : tableList) {
                if (tableTypeInfo != null && tableTypeInfo.type == type) {
                    return tableTypeInfo;
                }
            }
        }
        return null;
    }
}
