package dianping.com.nvlinker.stub;

/**
 * The Horn config service as NVLinker hands it out: a type's cached content, and a callback for
 * its changes.
 */
public interface IHorn {

    void register(String type, IHornCallback callback);

    String accessCache(String type);
}
