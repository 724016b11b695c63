/*
 * Builds a request description from a class name, an optional result handler and a tag. build
 * marks the builder as used and wraps it in a DnsTimedRequest, while execute passes the builder to
 * a converter instead.
 */
package unnamed;

public class RequestBuilder {
    public String name;
    public boolean built;
    public OnResultListener handler;
    public String tag;
    public RequestBuilder setHandler(OnResultListener _handler){
        // A null handler is ignored, so any handler set earlier is kept.
        if(_handler == null) return this;
        handler = _handler;
        return this;
    }

    public DnsTimedRequest build() {
        built = true;
        return new DnsTimedRequest(this);
    }

    public Object execute(Converter converter){
        if(converter == null) return null;
        return converter.convert(this);
    }

    public RequestBuilder setTag(String tag){
        this.tag = tag;
        return this;
    }

    public OnResultListener getHandler() {
        return handler;
    }

    public String getName() {
        return name;
    }

    public RequestBuilder(String requestClassName){
        built = false;
        name = requestClassName;
    }

    public boolean isBuilt(){
        return built;
    }
}
