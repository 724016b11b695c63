/*
 * Describes three entities in a greenDAO generator Schema and writes the generated Java sources
 * into a daogen module under the working directory, as a standalone desktop entry point. main
 * builds the Schema with version 31 and this package as the target. It lets createCaches,
 * createAppStartAdsCaches and addAppealMessage add the AMContactCache, AppStartAdsEntity and
 * AppealMessage entities in that order, and only then passes the filled schema to DaoGenerator.
 * The helpers share nothing but the Schema they are given, and each returns early through
 * PatchProxy when a redirect is installed.
 */
package com.sankuai.merchant.platform.base.dao;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import de.greenrobot.daogenerator.DaoGenerator;
import de.greenrobot.daogenerator.Entity;
import de.greenrobot.daogenerator.Schema;

import java.io.File;

public class MainGen {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Holds the same 31 that main passes literally to Schema and prints.
     */
    private static final int DB_VERSION = 31;

    public MainGen() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "338806336bc455f2a829612c5a4ce89a", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "338806336bc455f2a829612c5a4ce89a", new Class[0], Void.TYPE);
        }
    }

    public static void main(String[] args) throws Exception {
        if (PatchProxy.isSupport(new Object[]{args}, null, changeQuickRedirect, true, "a2099b846f2011a010f0eb0f1973a48c", 4611686018427387904L, new Class[]{String[].class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{args}, null, changeQuickRedirect, true, "a2099b846f2011a010f0eb0f1973a48c", new Class[]{String[].class}, Void.TYPE);
            return;
        }
        // All output hangs off user.dir, so the tool has to be started from the directory that
        // contains daogen.
        String userDir = System.getProperty("user.dir");
        System.out.print("db_version:31");
        Schema schema = new Schema(31, "com.sankuai.merchant.platform.base.dao");
        schema.a();
        // The entities must be added before DaoGenerator runs, since it writes code only for what
        // the schema holds at that point.
        createCaches(schema);
        createAppStartAdsCaches(schema);
        addAppealMessage(schema);
        String outputDir = userDir + "/daogen/src/main/java";
        // mkdirs also creates every missing parent, so a checkout without daogen/src/main/java
        // still gets the whole path.
        if (!new File(outputDir).isDirectory()) {
            new File(outputDir).mkdirs();
        }
        // DaoGenerator writes the entity and DAO classes, plus a DaoMaster and DaoSession for the
        // schema's package, into outputDir.
        new DaoGenerator().a(schema, outputDir);
    }

    private static void createAppStartAdsCaches(Schema schema) {
        if (PatchProxy.isSupport(new Object[]{schema}, null, changeQuickRedirect, true, "5357186d2d0b6dae5d66a43855ff8068", 4611686018427387904L, new Class[]{Schema.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{schema}, null, changeQuickRedirect, true, "5357186d2d0b6dae5d66a43855ff8068", new Class[]{Schema.class}, Void.TYPE);
            return;
        }
        // greenDAO names the generated classes after this string, here AppStartAdsEntity and
        // AppStartAdsEntityDao, which DaoMaster and DaoSession refer to in this package.
        Entity messageCache = schema.a("AppStartAdsEntity");
        messageCache.o();
        messageCache.b("id").a().b();
        messageCache.a("index");
        messageCache.d("img_url");
        messageCache.d("local_path");
        messageCache.d("redirect_url");
        messageCache.d("title");
        messageCache.d("name");
        messageCache.d("keyword");
        messageCache.d("ga");
        messageCache.a("ad_id");
        messageCache.b("c_time");

    }

    private static void createCaches(Schema schema) {
        if (PatchProxy.isSupport(new Object[]{schema}, null, changeQuickRedirect, true, "f3bd94fa03296568aa26ab1b7e507c0a", 4611686018427387904L, new Class[]{Schema.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{schema}, null, changeQuickRedirect, true, "f3bd94fa03296568aa26ab1b7e507c0a", new Class[]{Schema.class}, Void.TYPE);
            return;
        }
        // Named AMContactCache, so the generated classes are AMContactCache and AMContactCacheDao,
        // the names DaoMaster and DaoSession use.
        Entity messageCache = schema.a("AMContactCache");
        messageCache.o();
        messageCache.f("amContactCache");
        messageCache.d("unitId").a();
        messageCache.b("pubid").c();
        messageCache.b("uid").c();
        messageCache.d("name");
        messageCache.d("email");
        messageCache.d("mobile");
        messageCache.d("introduction");
    }

    private static void addAppealMessage(Schema schema) {
        if (PatchProxy.isSupport(new Object[]{schema}, null, changeQuickRedirect, true, "a5103664bb68ac4548708280721a40f1", 4611686018427387904L, new Class[]{Schema.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{schema}, null, changeQuickRedirect, true, "a5103664bb68ac4548708280721a40f1", new Class[]{Schema.class}, Void.TYPE);
            return;
        }
        // Named AppealMessage, so greenDAO generates AppealMessage and AppealMessageDao in this
        // package.
        Entity appealMessage = schema.a("AppealMessage");
        appealMessage.b("feedbackId").a();
        appealMessage.a("poiId");
        appealMessage.a("dealId");
        appealMessage.a("growthLevel");
        appealMessage.c("dealPrice");
        appealMessage.c("score");
        appealMessage.d("type");
        appealMessage.d("poiName");
        appealMessage.d("dealName");
        appealMessage.d("userName");
        appealMessage.d("feedback");
        appealMessage.d("feedbackTime");
        appealMessage.d("consumeTime");
        appealMessage.d("showSource");
        appealMessage.d("userId");
        appealMessage.a("appealSource");
        appealMessage.e("dT");
        appealMessage.a("appealId");
        appealMessage.a("typeId");
        appealMessage.d("appealText");
        appealMessage.d("typeName");
        appealMessage.d("addTime");
        appealMessage.d("appealPicUrls");
        appealMessage.d("thumbUrl");
    }
}
