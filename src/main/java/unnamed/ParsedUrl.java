package unnamed;

/**
 * The parts of a url that a url_set_id matches: protocol (no "://"), host, port (empty when the
 * url names none) and path (from its leading '/', empty when the url has none).
 */
public class ParsedUrl {
    public String protocol;
    public String host;
    public String port;
    public String path;

    public ParsedUrl(String protocol, String host, String port, String path) {
        this.protocol = protocol;
        this.host = host;
        this.port = port;
        this.path = path;
    }

    @Override
    public String toString() {
        return "ParsedUrl{protocol=" + protocol + ", host=" + host + ", port=" + port + ", path=" + path + "}";
    }
}
