package unnamed;

import java.net.URL;

/** An image address as the loaders key it: equal addresses are one model. */
public class UrlModel {

    private final String url;
    /** What the load is for (e.g. the requesting view); not part of the model's identity. */
    private Object tag;

    public UrlModel(URL url) {
        this(url == null ? null : url.toString());
    }

    public UrlModel(String url) {
        if (url == null || url.isEmpty()) {
            throw new IllegalArgumentException("UrlModel needs a non-empty url");
        }
        this.url = url;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public Object getTag() {
        return tag;
    }

    @Override
    public String toString() {
        return url;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof UrlModel && url.equals(((UrlModel) o).url);
    }

    @Override
    public int hashCode() {
        return url.hashCode();
    }
}
