package unnamed;

import java.util.ArrayList;
import java.util.List;

/** A DownloadRequest2 made by library ("so") names. */
public class DownloadRequest extends DownloadRequest2 {

    public DownloadRequest(List<String> libNames) {
        super(libNames);
    }

    public static class Builder {
        private final List<String> names = new ArrayList<>();

        public Builder soNames(List<String> list) {
            if (list != null) {
                names.addAll(list);
            }
            return this;
        }

        public Builder soList(List<String> list) {
            return soNames(list);
        }

        public DownloadRequest build() {
            return new DownloadRequest(names);
        }
    }
}
