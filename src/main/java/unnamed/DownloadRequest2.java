package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Which native libraries a DynLoader download fetches, by library name. */
public class DownloadRequest2 {

    public final List<String> libNames;

    public DownloadRequest2(List<String> libNames) {
        this.libNames = libNames == null ? Collections.<String>emptyList()
                : Collections.unmodifiableList(new ArrayList<>(libNames));
    }

    public List<String> getLibNames() {
        return libNames;
    }

    public static class Builder {
        protected final List<String> names = new ArrayList<>();

        private Builder add(List<String> list) {
            if (list != null) {
                for (String name : list) {
                    if (name != null && !names.contains(name)) {
                        names.add(name);
                    }
                }
            }
            return this;
        }

        public Builder libNames(List<String> list) {
            return add(list);
        }

        public Builder setLibNames(List<String> list) {
            return add(list);
        }

        public Builder libraries(List<String> list) {
            return add(list);
        }

        public Builder setNames(List<String> list) {
            return add(list);
        }

        public Builder setFeatureList(List<String> list) {
            return add(list);
        }

        public DownloadRequest2 build() {
            return new DownloadRequest2(names);
        }
    }
}
