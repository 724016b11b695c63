/*
 * Builds the storage keys and file paths for print templates, scoping each to the current printer
 * type and, for a PrintConfig2 with a valid type, its address. getUnionKey makes the shared suffix
 * "_type[_address]_id"; the key getters put a key prefix before it, the path getters put a path
 * prefix before it, and getTemplateFile joins the external template directory with the template
 * path. Every method reads PrintManager's singleton context or config at call time, so the same ID
 * can map to a different key or file after the config changes. Each method first offers its call
 * to PatchProxy and returns the dispatched result when that applies.
 */
package com.sankuai.meituan.print.template;

import android.text.TextUtils;

import com.meituan.android.paladin.PaladinResources;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.print.PrintManager;
import com.sankuai.meituan.print.common.Logger2;
import com.sankuai.meituan.print.common.PrintTypeUtil;
import com.sankuai.meituan.print.config.PrintConfig;
import com.sankuai.meituan.print.config.PrintConfig2;

/**
 * 模板的存储
 */
public class TemplateStore {
    /**
     * Passed, with a per-method number, to every PatchProxy check here; when PatchProxy.isSupport
     * is true the method returns accessDispatch's result and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        PaladinResources.register("5ae5a0fce38937f4c94305d577fa2804");
    }

    /**
     * Key prefixes: the per-template ones get getUnionKey's suffix appended, while
     * keyTemplateIdMax gets type and address through getTemplateIdMaxKey. They are public and
     * non-final, so reassigning one changes every key built afterwards.
     */
    public static String keyTemplateIdMax = "key_template_id_max"; // + type
    public static String keyTemplateId = "key_template_id";
    public static String keyTemplateMd5 = "key_template_md5";
    public static String keyTemplatePreview1Md5 = "key_template_preview1_md5";
    public static String keyTemplatePreview2Md5 = "key_template_preview2_md5";
    public static String keyTemplatePreview3Md5 = "key_template_preview3_md5";
    public static String keyTemplatePreview4Md5 = "key_template_preview4_md5";

    /**
     * File-name prefixes joined with getUnionKey's suffix, e.g. "path_template_3_42" for type 3,
     * no address and ID 42.
     */
    public static String pathTemplate = "path_template";
    public static String pathTemplatePreview1 = "path_template_preview1";
    public static String pathTemplatePreview2 = "path_template_preview2";
    public static String pathTemplatePreview3 = "path_template_preview3";
    public static String pathTemplatePreview4 = "path_template_preview4";

    /**
     * Relative form of the template folder without the external files root: package "com.a.b"
     * gives "/com_a_b/print/template/".
     */
    public static String getTemplateDirName(){
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 2681075)) {
            return (String) PatchProxy.accessDispatch(args, null, changeQuickRedirect, 2681075);
        }
        return "/" + PrintManager.getInstance().getContext().getPackageName().replace(".", "_") + "/print/template/";
    }

    /**
     * Same folder as getTemplateDirName but prefixed with getExternalFilesDir(null); it ends with
     * a slash so getTemplateFile can append a file name directly.
     */
    public static String getTemplateDir() {
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 10263962)) {
            return (String) PatchProxy.accessDispatch(args, null, changeQuickRedirect, 10263962);
        }
        String name = PrintManager.getInstance().getContext().getPackageName();
        return PrintManager.getInstance().getContext().getExternalFilesDir(null) + "/" + name.replace(".", "_") + "/print/template/";
    }

    public static String getUnionKey(long templateID){
        Object[] args = {Long.valueOf(templateID)};
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 9480268)) {
            return (String) PatchProxy.accessDispatch(args, null, changeQuickRedirect, 9480268);
        }
        Logger2.debug("getUnionKey", "templateID: " + templateID);
        // IDs of zero or below return an empty suffix without reading the config, so a key getter
        // then returns its bare prefix, e.g. "key_template_id".
        if(templateID <= 0){
            return "";
        }
        String address = "";

        PrintConfig config = PrintManager.getInstance().getConfig();
        int type = config.getType();

        // The address counts only when the type passes PrintTypeUtil.isValidType and the config is
        // a PrintConfig2; any other config leaves it empty.
        if (PrintTypeUtil.isValidType(type) && config instanceof PrintConfig2) {
            address = ((PrintConfig2) config).getAddress();
        }
        //type + address + templateID
        String finalKey = "";
        // TextUtils.isEmpty treats null and "" alike, so a null address also takes the short form:
        // type 3 and ID 42 give "_3_42", and with address "AB" the result is "_3_AB_42".
        if (TextUtils.isEmpty(address)) {
            finalKey = "_" + type + "_" + templateID;
        } else {
            finalKey = "_" + type + "_" + address + "_" + templateID;
        }

        return finalKey;
    }

    /**
     * Per-printer key with no template ID: type 3 gives "key_template_id_max_3", and with address
     * "AB" it gives "key_template_id_max_3_AB". The address rule matches getUnionKey.
     */
    public static String getTemplateIdMaxKey(){
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 1059546)) {
            return (String) PatchProxy.accessDispatch(args, null, changeQuickRedirect, 1059546);
        }

        String address = "";

        PrintConfig config = PrintManager.getInstance().getConfig();
        int type = config.getType();

        if (PrintTypeUtil.isValidType(type) && config instanceof PrintConfig2) {
            address = ((PrintConfig2) config).getAddress();
        }

        String finalKey = "";
        if (TextUtils.isEmpty(address)) {
            finalKey = keyTemplateIdMax + "_" + type;
        } else {
            finalKey = keyTemplateIdMax + "_" + type + "_" + address;
        }

        return finalKey;
    }


    /**
     * This and the following key and path getters differ only in the prefix placed before
     * getUnionKey's suffix, which keeps their entries apart for the same template and config.
     */
    public static String getTemplateIdKey(long templateID){
        Object[] args = {Long.valueOf(templateID)};
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 14094177)) {
            return (String) PatchProxy.accessDispatch(args, null, changeQuickRedirect, 14094177);
        }
        String suffix = getUnionKey(templateID);

        return keyTemplateId + suffix;
    }

    public static String getTemplateMd5Key(long templateID){
        Object[] args = {Long.valueOf(templateID)};
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 3725919)) {
            return (String) PatchProxy.accessDispatch(args, null, changeQuickRedirect, 3725919);
        }
        String suffix = getUnionKey(templateID);

        return keyTemplateMd5 + suffix;
    }

    public static String getPreview1Md5Key(long templateID){
        Object[] args = {Long.valueOf(templateID)};
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 13247737)) {
            return (String) PatchProxy.accessDispatch(args, null, changeQuickRedirect, 13247737);
        }
        String suffix = getUnionKey(templateID);
        return keyTemplatePreview1Md5 + suffix;
    }

    public static String getPreview2Md5Key(long templateID){
        Object[] args = {Long.valueOf(templateID)};
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 11638837)) {
            return (String) PatchProxy.accessDispatch(args, null, changeQuickRedirect, 11638837);
        }
        String suffix = getUnionKey(templateID);
        return keyTemplatePreview2Md5 + suffix;
    }

    public static String getPreview3Md5Key(long templateID){
        Object[] args = {Long.valueOf(templateID)};
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 16028360)) {
            return (String) PatchProxy.accessDispatch(args, null, changeQuickRedirect, 16028360);
        }
        String suffix = getUnionKey(templateID);
        return keyTemplatePreview3Md5 + suffix;
    }

    public static String getPreview4Md5Key(long templateID){
        Object[] args = {Long.valueOf(templateID)};
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 283973)) {
            return (String) PatchProxy.accessDispatch(args, null, changeQuickRedirect, 283973);
        }
        String suffix = getUnionKey(templateID);
        return keyTemplatePreview4Md5 + suffix;
    }

    /**
     * Returns only the file name; getTemplateFile adds the directory.
     */
    public static String getTemplatePath(long templateID){
        Object[] args = {Long.valueOf(templateID)};
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 9497439)) {
            return (String) PatchProxy.accessDispatch(args, null, changeQuickRedirect, 9497439);
        }
        return pathTemplate + getUnionKey(templateID);
    }

    public static String getPreview1Path(long templateID){
        Object[] args = {Long.valueOf(templateID)};
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 5713927)) {
            return (String) PatchProxy.accessDispatch(args, null, changeQuickRedirect, 5713927);
        }
        return pathTemplatePreview1 + getUnionKey(templateID);
    }

    public static String getPreview2Path(long templateID){
        Object[] args = {Long.valueOf(templateID)};
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 6054543)) {
            return (String) PatchProxy.accessDispatch(args, null, changeQuickRedirect, 6054543);
        }
        return pathTemplatePreview2 + getUnionKey(templateID);
    }

    public static String getPreview3Path(long templateID){
        Object[] args = {Long.valueOf(templateID)};
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 2877494)) {
            return (String) PatchProxy.accessDispatch(args, null, changeQuickRedirect, 2877494);
        }
        return pathTemplatePreview3 + getUnionKey(templateID);
    }

    public static String getPreview4Path(long templateID){
        Object[] args = {Long.valueOf(templateID)};
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 12022712)) {
            return (String) PatchProxy.accessDispatch(args, null, changeQuickRedirect, 12022712);
        }
        return pathTemplatePreview4 + getUnionKey(templateID);
    }

    /**
     * 获取模板的存放绝对路径
     *
     * @param templateID 模板ID
     * @return 返回模板绝对路径
     */
    public static String getTemplateFile(long templateID) {
        Object[] args = {Long.valueOf(templateID)};
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 806810)) {
            return (String) PatchProxy.accessDispatch(args, null, changeQuickRedirect, 806810);
        }

        Logger2.info("TemplateSPManager", "getPathOfTemplate - templateID :" + templateID);

        // Checked here as well as in getUnionKey so an invalid ID yields "" rather than the bare
        // directory followed by "path_template".
        if (templateID <= 0) {
            return "";
        }

        // E.g. "<external files dir>/com_a_b/print/template/path_template_3_42" for package
        // com.a.b, type 3, no address and ID 42.
        return getTemplateDir() + getTemplatePath(templateID);
    }


}
