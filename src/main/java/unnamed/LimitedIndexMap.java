/*
 * Assigns each key a one-based index, up to maxSize keys, kept in a HashMap from key to index.
 * findIndex hands out the next index. findCode removes a key and closes the gap by shifting every
 * higher index down by one. findCount and contains are read-only lookups, and loadAll copies
 * entries in without renumbering.
 */
package unnamed;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;
import java.util.Map;

/**
 * 具有容量限制的索引缓存
 */
public class LimitedIndexMap implements CodeSource {
    public static ChangeQuickRedirect changeQuickRedirect;
    public Map<String, Integer> indexes;
    public int maxSize;

    static {
        Paladin.record(3175293602227809763L);
    }

    public LimitedIndexMap(int maxSize) {
        Object[] args = {maxSize};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 4656514)) {
            PatchProxy.accessDispatch(args, this, redirect, 4656514);
            return;
        }
        this.maxSize = maxSize;
        indexes = new HashMap<>();
    }

    /**
     * 找到一个索引值，并保存该索引值与key的映射关系
     * 当容量达到上限，找不到合适的索引，返回-1
     *
     * @return 找到的索引值
     */
    @Override
    public int findIndex(String key) {
        Object[] args = {key};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 12205304)) {
            return (Integer) PatchProxy.accessDispatch(args, this, redirect, 12205304);
        }
        // A full map returns -1 before any lookup is made.
        if (indexes.size() == maxSize) {
            return -1;
        }
        if (indexes.containsKey(key)) {
            return indexes.get(key);
        }
        // The new index is the size before insertion plus one, which equals the size after it: an
        // empty map gives "a" 1, then "b" 2.
        indexes.put(key, 1 + indexes.size());
        return indexes.size();
    }

    /**
     * 返回key的索引值并删除对应的映射关系，然后调整其它key的索引值范围
     *
     * @return key关联的索引值
     */
    @Override
    public int findCode(String key) {
        Object[] args = {key};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 7230746)) {
            return (Integer) PatchProxy.accessDispatch(args, this, redirect, 7230746);
        }
        // An unknown key returns -3 and leaves the map unchanged.
        if (!indexes.containsKey(key)) {
            return -3;
        }
        int code = indexes.remove(key);
        // For example, with a→1, b→2, c→3, removing b returns 2 and c becomes 2. Replacing the
        // values of existing keys while iterating entrySet does not change the map's structure, so
        // the loop does not throw.
        for (Map.Entry<String, Integer> entry : indexes.entrySet()) {
            if (entry.getValue() > code) {
                indexes.put(entry.getKey(), entry.getValue() - 1);
            }
        }
        return code;
    }

    /**
     * 已存储的索引数量
     */
    @Override
    public int count() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 7233965)) {
            return (Integer) PatchProxy.accessDispatch(args, this, redirect, 7233965);
        }
        return indexes.size();
    }

    /**
     * 获取key对应的索引
     */
    @Override
    public int findCount(String key) {
        Object[] args = {key};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 1816245)) {
            return (Integer) PatchProxy.accessDispatch(args, this, redirect, 1816245);
        }
        // Absent keys give 0, distinct from the -3 that findCode returns for them.
        return indexes.containsKey(key) ? indexes.get(key) : 0;
    }

    @Override
    public int capacity() {
        return maxSize;
    }

    @Override
    public void loadAll(Map<String, Integer> indexMap) {
        Object[] args = {indexMap};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 11707730)) {
            PatchProxy.accessDispatch(args, this, redirect, 11707730);
            return;
        }
        // Entries are copied as given: existing keys are overwritten, and maxSize is not checked
        // here.
        indexes.putAll(indexMap);
    }

    @Override
    public boolean contains(String key) {
        Object[] args = {key};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 2462226)) {
            return (Boolean) PatchProxy.accessDispatch(args, this, redirect, 2462226);
        }
        return indexes.containsKey(key);
    }
}
