/*
 * Describes a bundle manifest read with Gson: project, type, runtime version, dependencies and a
 * nested checksum object for two bundle files. Each field binds to the key in its SerializedName
 * annotation, so renaming a Java field keeps the JSON mapping.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;

import java.util.List;

public class BundleManifest {
    static {
        com.meituan.android.paladin.a.c(1603625209628869707L);
    }

    public static ChangeQuickRedirect changeQuickRedirect;
    @SerializedName("raptorProject")
    public String raptorProject;
    @SerializedName("bundleType")
    public String bundleType;
    @SerializedName("quickjsVersion")
    public String quickjsVersion;
    @SerializedName("dependencies")
    public List<Object> dependencies;
    @SerializedName("md5")
    public Md5Info checksums;

    public static class Md5Info {
        public static ChangeQuickRedirect changeQuickRedirect;
        @SerializedName("bundle.qbc")
        public String bundleQbc;
        @SerializedName("bundle.css.json")
        public String bundleCssJson;
    }
}
