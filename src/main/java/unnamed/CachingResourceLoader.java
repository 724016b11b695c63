package unnamed;

public class CachingResourceLoader extends ResourceLoader2{

    static {
        com.meituan.android.paladin.a.c(3695409807513683255L);
    }

    /**
     * When cache is true, LruByteCache is read first under the path. On a miss the parent loads
     * the bytes, and only a non-null result is stored.
     */
    @Override
    public byte[] getImageBytes(boolean cache){
        byte[] result = null;
        if(cache){
            result = LruByteCache.getInstance().get(path);
        }
        if(result == null){
            result = super.getImageBytes(cache);
            if(result != null && cache){
                LruByteCache.getInstance().put(path, result);
            }
        }
        return result;
    }  //支持开启内存缓存

    public CachingResourceLoader(String path, String key) {
        super(path, key);
    }
}
