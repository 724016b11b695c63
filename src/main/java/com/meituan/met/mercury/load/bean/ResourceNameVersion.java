package com.meituan.met.mercury.load.bean;

/**
 * A resource's name with the version wanted (null for the newest).
 */
public class ResourceNameVersion {
    private final String name;
    private final String version;

    public ResourceNameVersion(String name, String version) {
        this.name = name;
        this.version = version;
    }

    public String getName() {
        return name;
    }

    public String getVersion() {
        return version;
    }

    /** A builder: {@code a().b(name).d(version).a()}. */
    public static Builder a() {
        return new Builder();
    }

    public static final class Builder {
        private String name;
        private String version;

        /** The name. */
        public Builder b(String name) {
            this.name = name;
            return this;
        }

        /** The version. */
        public Builder d(String version) {
            this.version = version;
            return this;
        }

        public ResourceNameVersion a() {
            return new ResourceNameVersion(name, version);
        }
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof ResourceNameVersion)) {
            return false;
        }
        ResourceNameVersion other = (ResourceNameVersion) o;
        return (name == null ? other.name == null : name.equals(other.name))
                && (version == null ? other.version == null : version.equals(other.version));
    }

    @Override
    public int hashCode() {
        return (name == null ? 0 : name.hashCode()) * 31 + (version == null ? 0 : version.hashCode());
    }
}
