package unnamed;

import android.net.Uri;

import com.meituan.android.mss.net.MssBaseRequest;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ExtraStorageUrl {
    public static ChangeQuickRedirect changeQuickRedirect;
    public String baseUrl;
    public boolean useNewPath;//为 true 时使用 /extrastorage/new 路径

    static {
        com.meituan.android.paladin.a.c(4188567032278291074L);
    }

    /**
     * The one-argument form means useNewPath is false and the type is S3Plus, so the base URL is
     * stored without normalisation.
     */
    public ExtraStorageUrl(String baseUrl) {
        this(baseUrl, false, MssBaseRequest.RequestType.S3Plus);
        if (PatchProxy.isSupport(new Object[]{baseUrl}, this, changeQuickRedirect, 12562251)) {
            PatchProxy.accessDispatch(new Object[]{baseUrl}, this, changeQuickRedirect, 12562251);
        }
    }

    /**
     * Normalisation depends on the request type given here, while the path suffix depends on the
     * type later passed to getUploadUrl. A bare Venus host needs Venus in both places to become a
     * complete URL.
     */
    public ExtraStorageUrl(String baseUrl, boolean useNewPath, MssBaseRequest.RequestType requestType) {
        if (PatchProxy.isSupport(new Object[]{baseUrl, new Byte(useNewPath ? (byte) 1 : 0), requestType}, this, changeQuickRedirect, 4266286)) {
            PatchProxy.accessDispatch(new Object[]{baseUrl, new Byte(useNewPath ? (byte) 1 : 0), requestType}, this, changeQuickRedirect, 4266286);
            return;
        }
        if (requestType == MssBaseRequest.RequestType.Venus) {
            // Values that StringUtils2.isEmpty rejects skip normalisation and are stored as they
            // are. getUploadUrl applies the same check, so such values lead to the built-in
            // fallback.
            if (!StringUtils2.isEmpty(baseUrl)) {
                baseUrl = normalizeUrl(baseUrl);
            }
        }
        this.baseUrl = baseUrl;
        this.useNewPath = useNewPath;
    }

    private String normalizeUrl(String url) {
        if (PatchProxy.isSupport(new Object[]{url}, this, changeQuickRedirect, 8842755)) {
            return (String) PatchProxy.accessDispatch(new Object[]{url}, this, changeQuickRedirect, 8842755);
        }
        if (UrlUtils.isHttpUrl(url)) {
            return url;
        }
        return "https://" + url;
    }

    public static String getHost2(String urlStr) {
        if (PatchProxy.isSupport(new Object[]{urlStr}, null, changeQuickRedirect, 8694815)) {
            return (String) PatchProxy.accessDispatch(new Object[]{urlStr}, null, changeQuickRedirect, 8694815);
        }
        Uri url = Uri.parse(urlStr);
        // Only the host part is returned; Uri.getHost yields null when the string has no parsable
        // authority.
        return url.getHost();
    }

    /**
     * Static, so the setting is shared across instances: 0 selects the test hosts and 1
     * production.
     */
    public static int environment = 1; //默认为线上环境

    public static void setEnvironment(int env) {
        environment = env;
    }

    private String getBaseUrl(MssBaseRequest.RequestType requestType) {
        if (PatchProxy.isSupport(new Object[]{requestType}, this, changeQuickRedirect, 10633711)) {
            return (String) PatchProxy.accessDispatch(new Object[]{requestType}, this, changeQuickRedirect, 10633711);
        }
        // Starts empty, so an environment other than 0 or 1, or a type other than S3Plus or Venus,
        // yields an empty string.
        String baseUrl = "";
        if (requestType == MssBaseRequest.RequestType.S3Plus) {
            if (environment == 0) {
                //测试环境
                baseUrl = "http://storage-corp.example";
            } else if (environment == 1) {
                //线上环境
                baseUrl = "https://storage.example";
            }
        } else if (requestType == MssBaseRequest.RequestType.Venus) {
            // The Venus fallbacks already contain the extrastorage path, whereas a caller's base
            // URL gets that path appended in getUploadUrl.
            if (environment == 0) {
                //测试环境
                if (useNewPath) {
                    baseUrl = "http://uploader.test.example/extrastorage/new";
                } else {
                    baseUrl = "http://uploader.test.example/extrastorage";
                }
            } else if (environment == 1) {
                //线上环境
                if (useNewPath) {
                    baseUrl = "https://uploader.example/extrastorage/new";
                } else {
                    baseUrl = "https://uploader.example/extrastorage";
                }
            }
        }
        return baseUrl;
    }

    public String getUploadUrl(MssBaseRequest.RequestType requestType) {
        if (PatchProxy.isSupport(new Object[]{requestType}, this, changeQuickRedirect, 13595022)) {
            return (String) PatchProxy.accessDispatch(new Object[]{requestType}, this, changeQuickRedirect, 13595022);
        }
        if (!StringUtils2.isEmpty(baseUrl)) {
            if (requestType == MssBaseRequest.RequestType.Venus) {
                return baseUrl + (useNewPath ? "/extrastorage/new" : "/extrastorage");
            }
            return baseUrl;
        }
        return getBaseUrl(requestType);
    }

    public String getEndpoint() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 15219469)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 15219469);
        }
        // The endpoint is resolved as S3Plus, so it is either the stored base URL verbatim or the
        // S3Plus fallback host.
        return getUploadUrl(MssBaseRequest.RequestType.S3Plus);
    }
}
