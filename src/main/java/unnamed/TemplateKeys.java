/*
 * Builds preference keys and file names for a print template and its four previews. Each name is
 * scoped to the current user type and, when available, to a protocol string read from the print
 * SDK's config. buildKeySuffix makes the shared tail "_userType[_protocol]_templateId", which
 * every per-template getter appends to its fixed prefix. getMaxTemplateIdKey applies the same
 * scoping without an id. getTemplateDir and getTemplateDirRelative give the folder path, and
 * getTemplatePath joins the folder with the file name.
 */
package unnamed;

import android.text.TextUtils;

public class TemplateKeys {
    static {
        com.meituan.android.paladin.a.c(-7807371305997361168L);
    }

    /**
     * Base names for the getters below, each extended by buildKeySuffix; the md5 keys and path
     * prefixes pair up by preview number.
     */
    public static String maxTemplateIdKey = "key_template_id_max";

    public static String templateIdKey = "key_template_id";

    public static String templateMd5Key = "key_template_md5";

    public static String preview1Md5Key = "key_template_preview1_md5";

    public static String preview2Md5Key = "key_template_preview2_md5";

    public static String preview3Md5Key = "key_template_preview3_md5";

    public static String preview4Md5Key = "key_template_preview4_md5";

    public static String templatePathPrefix = "path_template";

    public static String preview1PathPrefix = "path_template_preview1";

    public static String preview2PathPrefix = "path_template_preview2";

    public static String preview3PathPrefix = "path_template_preview3";

    public static String preview4PathPrefix = "path_template_preview4";

    /**
     * Example: user type 2 with no protocol gives "key_template_id_max_2"; with protocol "p1" it
     * gives "key_template_id_max_2_p1".
     */
    public static String getMaxTemplateIdKey() {
        AppConfig printConfig = PrintSdk.getInstance().getPrintConfig();
        int i = printConfig.getUserType();
        String protocolVersion = "";
        // The protocol is read only when the user type passes UserTypeChecker and the config is a
        // NetworkInfoBase; otherwise it stays empty and is left out of the key.
        if (UserTypeChecker.isSupported(i)) {
            if (printConfig instanceof NetworkInfoBase) {
                protocolVersion = ((NetworkInfoBase) printConfig).getProtocol();
            }
        }
        if (TextUtils.isEmpty(protocolVersion)) {
            return maxTemplateIdKey + "_" + i;
        } else {
            return maxTemplateIdKey + "_" + i + "_" + protocolVersion;
        }
    }

    public static String buildKeySuffix(long templateId) {
        Logger11.d("getUnionKey","templateID: " + templateId);
        // An id of zero or below gets no suffix, so every key getter then returns its bare prefix;
        // for example, getTemplateIdKey(0) is "key_template_id".
        if (templateId <= 0) {
            return "";
        }
        AppConfig printConfig = PrintSdk.getInstance().getPrintConfig();
        int i = printConfig.getUserType();
        String protocolVersion ="" ;
        if (UserTypeChecker.isSupported(i)) {
            if (printConfig instanceof NetworkInfoBase) {
                protocolVersion = ((NetworkInfoBase) printConfig).getProtocol();
            }
        }
        if (TextUtils.isEmpty(protocolVersion)) {
            // Example: user type 2, no protocol and id 15 give "_2_15"; with protocol "p1" they
            // give "_2_p1_15".
            return "_" + i + "_" + templateId;
        } else {
            return "_" + i + "_" + protocolVersion + "_" + templateId;
        }
    }

    public static String getTemplateDir() {
        String packageName = PrintSdk.getInstance().getContext().getPackageName();
        // Dots in the package name become underscores: "com.example.app" yields the external files
        // dir followed by "/com_example_app/print/template/".
        return PrintSdk.getInstance().getContext().getExternalFilesDir(null) + "/"
                + packageName.replace(".", "_") + "/print/template/";
    }

    public static String getTemplateDirRelative() {
        String packageName = PrintSdk.getInstance().getContext().getPackageName();
        // Same folder as getTemplateDir, but without the external files root in front.
        return "/" + packageName.replace(".", "_") + "/print/template/";
    }

    public static String getTemplateFileName(long templateId) {
        String unionKeySuffix = buildKeySuffix(templateId);
        return templatePathPrefix + unionKeySuffix;
    }

    public static String getTemplatePath(long templateId) {
        Logger11.log("TemplateSPManager", "getPathOfTemplate - templateID :" + templateId);
        // Unlike getTemplateFileName, a non-positive id yields an empty path here rather than the
        // bare "path_template".
        if (templateId <= 0) {
            return "";
        }
        return getTemplateDir() + getTemplateFileName(templateId);
    }

    public static String getTemplateIdKey(long templateId) {
        String unionKeySuffix = buildKeySuffix(templateId);
        return templateIdKey + unionKeySuffix;
    }


    public static String getTemplateMd5Key(long templateId) {
        String unionKeySuffix = buildKeySuffix(templateId);
        return templateMd5Key + unionKeySuffix;
    }

    /**
     * The preview getters return only a file name, with no directory in front, unlike
     * getTemplatePath.
     */
    public static String getPreview1Path(long templateId) {
        String unionKeySuffix = buildKeySuffix(templateId);
        return preview1PathPrefix + unionKeySuffix;
    }

    public static String getPreview2Path(long templateId) {
        String unionKeySuffix = buildKeySuffix(templateId);
        return preview2PathPrefix + unionKeySuffix;
    }

    public static String getPreview3Path(long templateId) {
        String unionKeySuffix = buildKeySuffix(templateId);
        return preview3PathPrefix + unionKeySuffix;
    }

    public static String getPreview4Path(long templateId) {
        String unionKeySuffix = buildKeySuffix(templateId);
        return preview4PathPrefix + unionKeySuffix;
    }

    public static String getPreview1Md5Key(long templateId) {
        String unionKeySuffix = buildKeySuffix(templateId);
        return preview1Md5Key + unionKeySuffix;
    }

    public static String getPreview2Md5Key(long templateId) {
        String unionKeySuffix = buildKeySuffix(templateId);
        return preview2Md5Key + unionKeySuffix;
    }

    public static String getPreview3Md5Key(long templateId) {
        String unionKeySuffix = buildKeySuffix(templateId);
        return preview3Md5Key + unionKeySuffix;
    }

    public static String getPreview4Md5Key(long templateId) {
        String unionKeySuffix = buildKeySuffix(templateId);
        return preview4Md5Key + unionKeySuffix;
    }
}
