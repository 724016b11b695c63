/*
 * Static shortcuts that build the HttpRequest3 path, query, body and three-argument requests from
 * strings, plus init, which only calls LogUtil2.init.
 */
package unnamed;

public class KfbFactory {
    public static HttpRequest3.TripleArgRequest createTripleArgRequest(String first, String second, String third) {
        return new HttpRequest3.TripleArgRequest(first, second, third);
    }

    public static HttpRequest3.PathRequest createPathRequest(String str) {
        return new HttpRequest3.PathRequest(str);
    }

    public static void init() {
        LogUtil2.init();
    }

    public static HttpRequest3.QueryRequest createQueryRequest(String str) {
        return new HttpRequest3.QueryRequest(str);
    }

    public static HttpRequest3.BodyRequest createBodyRequest(String str) {
        return new HttpRequest3.BodyRequest(str);
    }
}
