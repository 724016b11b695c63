/*
 * Builds HashMaps from key-value arguments: mapOf takes a flat alternating array with String keys,
 * hashMapOf1 to hashMapOf8 take one to eight typed pairs, and mergeMaps copies one map into
 * another. The fixed-arity builders form a chain in which each hashMapOfN calls the builder for
 * N-1 pairs and then adds its own last pair. Pairs are therefore put left to right, and a repeated
 * key keeps its last value. Every method first consults PatchProxy and returns a patched result
 * when one is registered. Each chain level has its own check, so a patched lower level changes the
 * result of every level above it.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;
import java.util.Map;

//Map 映射集合构建者
public class MapBuilder3 {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-4365920224418178863L);
    }

    /**
     * Expects alternating key, value arguments, e.g. mapOf("id", 7, "name", "x") gives {id=7,
     * name=x}, and no arguments give an empty map. An odd count fails before any map is built. A
     * non-String or null key at an even index fails when the loop reaches it. Values may be null,
     * and a repeated key keeps its later value. A null array reference throws NullPointerException
     * at the length check.
     */
    public static Map<String, Object> mapOf(Object... elements) {
        Object[] objArr = {elements};
        ChangeQuickRedirect changeQuickRedirect = MapBuilder3.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 2081479)) {
            return (Map) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 2081479);
        }
        //判断元素是否为成对出现的
        if (elements.length % 2 != 0) {
            //抛出当前传参数量不合法异常
            throw new IllegalArgumentException("Invalid number of arguments");
        }
        //实例化 Map 映射集合对象
        Map<String, Object> map = new HashMap<>();
        //遍历所有元素
        for (int i = 0; i < elements.length; i = i + 2) {
            //判断元素类型是否为字符串
            if (!(elements[i] instanceof String)) {
                //抛出参数类型不是字符串的异常
                throw new IllegalArgumentException("Key must be a string");
            }
            //向 Map 映射集合中添加当前元素的键值对
            map.put((String) elements[i], elements[i + 1]);
        }
        // The map returned is a new mutable HashMap owned by the caller.
        return map;
    }

    /**
     * Mutates and returns map1 rather than building a new map, so callers holding map1 see the
     * added entries; a fresh HashMap is created only when map1 is null. Entries of map2 overwrite
     * equal keys, e.g. merging {a=1, b=2} with {b=3} gives {a=1, b=3}, and a null map2 leaves map1
     * unchanged.
     */
    public static <K, V> Map<K, V> mergeMaps(Map<K, V> map1, Map<K, V> map2) {
        Object[] objArr = {map1, map2};
        ChangeQuickRedirect changeQuickRedirect = MapBuilder3.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 6230763)) {
            return (Map) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 6230763);
        }
        //如果第一个 Map 映射集合为 null
        if (map1 == null) {
            //则实例化一个 Map 映射集合对象
            map1 = new HashMap<>();
        }
        //如果第二个 Map 映射集合不为 null
        if (map2 != null) {
            //则添加到第一个 Map 映射集合中
            map1.putAll(map2);
        }
        //返回合并后的 Map 映射集合
        return map1;
    }

    public static <K, V> HashMap<K, V> hashMapOf1(K key, V value) {
        Object[] objArr = {key, value};
        ChangeQuickRedirect changeQuickRedirect = MapBuilder3.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 4453479)) {
            return (HashMap) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 4453479);
        }
        //实例化 Map 映射集合对象并添加键值对
        HashMap<K, V> hashMap = new HashMap<>();
        // HashMap accepts a null key and null values, so neither argument is checked.
        hashMap.put(key, value);
        //返回当前 Map 映射集合对象
        return hashMap;
    }

    /**
     * Reuses hashMapOf1 for the first pair; with equal keys the second wins, e.g. hashMapOf2("a",
     * 1, "a", 2) gives {a=2} with size one.
     */
    public static <K, V> HashMap<K, V> hashMapOf2(K key1, V value1, K key2, V value2) {
        Object[] objArr = {key1, value1, key2, value2};
        ChangeQuickRedirect changeQuickRedirect = MapBuilder3.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 16754831)) {
            return (HashMap) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 16754831);
        }
        //实例化 Map 映射集合对象并添加一个键值对
        HashMap<K, V> hashMapOf1 = hashMapOf1(key1, value1);
        //向当前 Map 映射集合中添加第二个键值对
        hashMapOf1.put(key2, value2);
        //返回 Map 映射集合对象
        return hashMapOf1;
    }

    /**
     * Three pairs pass through two nested calls, hashMapOf2 and then hashMapOf1, before the last
     * put.
     */
    public static <K, V> HashMap<K, V> hashMapOf3(K key1, V value1, K key2, V value2, K key3, V value3) {
        Object[] objArr = {key1, value1, key2, value2, key3, value3};
        ChangeQuickRedirect changeQuickRedirect = MapBuilder3.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 12718816)) {
            return (HashMap) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 12718816);
        }
        //实例化 Map 映射集合对象并添加两个键值对
        HashMap<K, V> hashMapOf2 = hashMapOf2(key1, value1, key2, value2);
        //向当前 Map 映射集合中添加第三个键值对
        hashMapOf2.put(key3, value3);
        //返回 Map 映射集合对象
        return hashMapOf2;
    }

    /**
     * As with the other builders, the result can hold fewer than four entries when keys repeat,
     * because each later put replaces an equal key.
     */
    public static <K, V> HashMap<K, V> hashMapOf4(K key1, V value1, K key2, V value2, K key3, V value3, K key4, V value4) {
        Object[] objArr = {key1, value1, key2, value2, key3, value3, key4, value4};
        ChangeQuickRedirect changeQuickRedirect = MapBuilder3.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 7293807)) {
            return (HashMap) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 7293807);
        }
        //实例化 Map 映射集合对象并添加三个键值对
        HashMap<K, V> hashMapOf3 = hashMapOf3(key1, value1, key2, value2, key3, value3);
        //向当前 Map 映射集合中添加第四个键值对
        hashMapOf3.put(key4, value4);
        //返回 Map 映射集合对象
        return hashMapOf3;
    }

    /**
     * The fifth pair is put after the four built by hashMapOf4, so key5 overrides any equal
     * earlier key.
     */
    public static <K, V> HashMap<K, V> hashMapOf5(K key1, V value1, K key2, V value2, K key3, V value3, K key4, V value4, K key5, V value5) {
        Object[] objArr = {key1, value1, key2, value2, key3, value3, key4, value4, key5, value5};
        ChangeQuickRedirect changeQuickRedirect = MapBuilder3.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 10080032)) {
            return (HashMap) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 10080032);
        }
        //实例化 Map 映射集合对象并添加四个键值对
        HashMap<K, V> hashMapOf4 = hashMapOf4(key1, value1, key2, value2, key3, value3, key4, value4);
        //向当前 Map 映射集合中添加第五个键值对
        hashMapOf4.put(key5, value5);
        //返回 Map 映射集合对象
        return hashMapOf4;
    }

    public static <K, V> HashMap<K, V> hashMapOf6(K key1, V value1, K key2, V value2, K key3, V value3, K key4, V value4, K key5, V value5, K key6, V value6) {
        Object[] objArr = {key1, value1, key2, value2, key3, value3, key4, value4, key5, value5, key6, value6};
        ChangeQuickRedirect changeQuickRedirect = MapBuilder3.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 13708852)) {
            return (HashMap) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 13708852);
        }
        //实例化 Map 映射集合对象并添加五个键值对
        HashMap<K, V> hashMapOf5 = hashMapOf5(key1, value1, key2, value2, key3, value3, key4, value4, key5, value5);
        //向当前 Map 映射集合中添加第六个键值对
        hashMapOf5.put(key6, value6);
        //返回 Map 映射集合对象
        return hashMapOf5;
    }

    public static <K, V> HashMap<K, V> hashMapOf7(K key1, V value1, K key2, V value2, K key3, V value3, K key4, V value4, K key5, V value5, K key6, V value6, K key7, V value7) {
        Object[] objArr = {key1, value1, key2, value2, key3, value3, key4, value4, key5, value5, key6, value6, key7, value7};
        ChangeQuickRedirect changeQuickRedirect = MapBuilder3.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 8927636)) {
            return (HashMap) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 8927636);
        }
        //实例化 Map 映射集合对象并添加六个键值对
        HashMap<K, V> hashMapOf6 = hashMapOf6(key1, value1, key2, value2, key3, value3, key4, value4, key5, value5, key6, value6);
        //向当前 Map 映射集合中添加第七个键值对
        hashMapOf6.put(key7, value7);
        //返回 Map 映射集合对象
        return hashMapOf6;
    }

    /**
     * The deepest builder: a call descends through seven nested builders, each with its own patch
     * check, before the eighth pair is added last.
     */
    public static <K, V> HashMap<K, V> hashMapOf8(K key1, V value1, K key2, V value2, K key3, V value3, K key4, V value4, K key5, V value5, K key6, V value6, K key7, V value7, K key8, V value8) {
        Object[] objArr = {key1, value1, key2, value2, key3, value3, key4, value4, key5, value5, key6, value6, key7, value7, key8, value8};
        ChangeQuickRedirect changeQuickRedirect = MapBuilder3.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 15149886)) {
            return (HashMap) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 15149886);
        }
        //实例化 Map 映射集合对象并添加七个键值对
        HashMap<K, V> hashMapOf7 = hashMapOf7(key1, value1, key2, value2, key3, value3, key4, value4, key5, value5, key6, value6, key7, value7);
        //向当前 Map 映射集合中添加第八个键值对
        hashMapOf7.put(key8, value8);
        //返回 Map 映射集合对象
        return hashMapOf7;
    }


}
