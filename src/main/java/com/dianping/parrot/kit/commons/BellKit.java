/*
 * Holds process-wide chat kit configuration as a lazily created singleton: message type
 * translators, the view config with its base models, image loader, interceptor, jump scheme and
 * account fields. init must run first, because it stores the context that the constructor demands.
 * init then starts the emotion kit, the Picasso environment, the JS bridge and LogisticsCenter,
 * and points ApiCacheManager at a disk cache directory. The constructor registers a text model and
 * installs the photo model, so every instance starts with both. Many setters write straight
 * through to the ApiCacheManager singleton rather than to fields here.
 */
package com.dianping.parrot.kit.commons;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;
import android.util.SparseArray;

import com.dianping.parrot.kit.commons.function.AFunction;
import com.dianping.parrot.kit.commons.function.EmptyFunction;
import com.dianping.parrot.kit.commons.function.ImageFunction;
import com.dianping.parrot.kit.commons.holders.ImageViewHolder;
import com.dianping.parrot.kit.commons.holders.TextViewHolder;
import com.dianping.parrot.kit.commons.interfaces.IConfig;
import com.dianping.parrot.kit.commons.interfaces.IFunction;
import com.dianping.parrot.kit.commons.interfaces.IImageLoader;
import com.dianping.parrot.kit.commons.interfaces.IInterceptor;
import com.dianping.parrot.kit.commons.model.BellModel;
import com.dianping.parrot.kit.commons.model.PluginInfo;
import com.dianping.picasso.PicassoManager;
import com.meituan.android.paladin.a;
import com.sankuai.meituan.merchant.R;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.ApiCacheManager;
import unnamed.BusinessCardCallback;
import unnamed.DataProvider;
import unnamed.MApiService2;
import com.dianping.parrot.parrotlib.interfaces.MessageTranslator;
import unnamed.PicassoJsBridge;

public class BellKit {

  public static final String TAG = BellKit.class.getSimpleName();
  /**
   * Subdirectory name that init appends to the result of getDiskCacheDir to build the cache
   * location for ApiCacheManager.
   */
  public static final String filePath = "BellDataCache";
  public static String IM_PICASSO_GROUP = "MTAParrotPicassoJS/mtaparrotgroup";
  /**
   * Only name recognised by install(String); the constructor installs it, so image messages are
   * configured on every instance.
   */
  public static String PHOTO = "photo_camera";

  public static List<PluginInfo> pluginList = null;

  public static String appId = "1";

  /**
   * volatile so the double-checked locking in getInstance never hands out a partly constructed
   * object.
   */
  public static volatile BellKit instance = null;
  public static boolean isDebug = true;
  /**
   * Once set by the first init call, later calls skip all setup and just return the instance.
   */
  public static AtomicBoolean isInit = new AtomicBoolean(false);
  /**
   * Keyed by message type; getFunction only returns a function whose type has a translator here.
   */
  public SparseArray<MessageTranslator> translators = new SparseArray<>();

  public IImageLoader imageLoader;

  public IConfig config;   //一个view 页面的配置单元

  public IInterceptor interceptor;

  public MessageTranslator picassoTranslator;

  public String jumpScheme = "dpmer://";

  public String accountDeviceIdentify = "";

  //图片是否使用内置本地数据
  public boolean isLocal = false;

  public BusinessCardCallback unReadMessageCallBack;

  public HashMap<String, String> getJumpToH5Parameter() {
    return jumpToH5Parameter;
  }

  public BellKit setJumpToH5Parameter(HashMap<String, String> jumpToH5Parameter) {
    this.jumpToH5Parameter = jumpToH5Parameter;
    return this;
  }

  public HashMap<String, String> jumpToH5Parameter;

  /**
   * Set only by init; the constructor throws while it is null, so getInstance before init fails.
   */
  public static Context context;

  public String accountId = "";

  //单例构造
  public BellKit() {
    if (context == null) {
      throw new IllegalArgumentException("You Have to call init before call genInstance");
    }
    config = new DefaultConfig();
    // Base model for plain text messages: send and receive layouts, TextViewHolder, and a function
    // that does nothing.
    BellModel baseModel = new BellModel(a.d(R.layout.item_send_text),
            a.d(R.layout.item_receive_text),
            TextViewHolder.class,
            new EmptyFunction());
    config.addBaseModels(baseModel);
    install(PHOTO);
  }

  /**
   * Picks the first usable cache root, in this order: the external cache dir (when storage is
   * mounted or not removable), the internal cache dir, a package path under external storage, and
   * finally an empty string. Example: with an empty root the result is File("/BellDataCache"),
   * because a separator is always prepended.
   */
  public static File getDiskCacheDir(Context context, String uniqueName) {
    String cachePath;
    File _FileDir = null;
    // An exception from the storage checks is printed and swallowed, leaving _FileDir null so the
    // internal cache dir is tried next.
    try {
      if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) || !Environment
              .isExternalStorageRemovable()) {
        _FileDir = context.getExternalCacheDir();
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    if (_FileDir != null) {
      cachePath = _FileDir.getPath();
    } else if (context.getCacheDir() != null) {
      cachePath = context.getCacheDir().getPath();
    } else if (Environment.getExternalStorageDirectory() != null) {
      cachePath = Environment.getExternalStorageDirectory().getPath() + "/Android/data/" + context
              .getPackageName() + "/cache/";
    } else {
      cachePath = "";
    }
    return new File(cachePath + File.separator + uniqueName);
  }

  /**
   * 获得实例
   *
   * @return BellKit 的实例
   */
  public static BellKit getInstance() {
    // Double-checked locking: the lock is taken only while no instance exists yet.
    if (instance == null) {
      synchronized (BellKit.class) {
        if (instance == null) {
          instance = new BellKit();
        }
      }
    }
    return instance;
  }

  /**
   * majVersion is stored as appId. The context is assigned before getInstance runs, which the
   * constructor requires.
   */
  public static BellKit init(String majUrl, String majVersion, Context appContext, MApiService2 service, String customKey,
                             String defaultDomainUrl, String accessKey,
                             String secretKey, String defaultKey, List<PluginInfo> pList) {
    if (!isInit.get()) { //只能初始化一次
      isInit.set(true);
      context = appContext;
      appId = majVersion;
      pluginList = pList;
      BellEmotionKit.init(appContext);
      PicassoManager.setPicassoEnvironment(appContext, majUrl, isDebug);
      PicassoJsBridge.initialize(appContext, service);
      PicassoJsBridge.getInstance().preloadJs(IM_PICASSO_GROUP, null);
      LogisticsCenter.init();
      // The cache directory is resolved from the context stored just above.
      ApiCacheManager.getInstance().init(service, defaultKey, BellKit.getDiskCacheDir(context, filePath), customKey, defaultDomainUrl, accessKey, secretKey);
      return getInstance();
    } else {
      return getInstance();
    }
  }

  public void clearCache() {
    ApiCacheManager.getInstance().closeCache();
  }

  /**
   * Returns the first configured function whose type matches and for which a translator is
   * registered, and never returns null. Example: a function of type 3 exists but register(3, ...)
   * was never called, so a new EmptyFunction comes back.
   */
  public IFunction getFunction(int type) {
    if (config.getAllFunctions() == null || config.getAllFunctions().size() == 0) {
      return new EmptyFunction();
    }
    for (IFunction item : config.getAllFunctions()) {
      if (item.getType() == type && BellKit.getInstance().getTranslate(type) != null) {
        return item;
      }
    }
    return new EmptyFunction();
  }

  /**
   * Any name other than PHOTO is ignored. For PHOTO it builds one ImageFunction marked as shown
   * and installs it with the image layouts and ImageViewHolder.
   */
  public BellKit install(String name) {
    if (TextUtils.equals(name, PHOTO)) {
      List<IFunction> imageFunction = new ArrayList<>();
      AFunction imageF = new ImageFunction();
      imageF.setShow(true);
      imageFunction.add(imageF);
      this.install(new BellModel(a.d(R.layout.item_send_image), a.d(R.layout.item_receive_image), ImageViewHolder.class, imageFunction));
    }
    return this;
  }

  /**
   * Null or empty input is ignored and the previous value is kept; setScheme below follows the
   * same rule.
   */
  public BellKit setAccountDeviceiDentify(String accountDeviceiDentify) {
    if (!TextUtils.isEmpty(accountDeviceiDentify)) {
      accountDeviceIdentify = accountDeviceiDentify;
    }
    return this;
  }

  public BellKit setScheme(String scheme) {
    if (!TextUtils.isEmpty(scheme)) {
      jumpScheme = scheme;
    }
    return this;
  }

  public BusinessCardCallback unReadMessageCallBack() {
    return unReadMessageCallBack;
  }

  /**
   * The callback is also handed to ApiCacheManager as its data source, so both hold it.
   */
  public BellKit setUnReadMessageCallBack(BusinessCardCallback cardCallback) {
    unReadMessageCallBack = cardCallback;
    ApiCacheManager.getInstance().setDataSource(cardCallback);
    return this;
  }

  public boolean clearCache(String key) {
    return ApiCacheManager.getInstance().clearCache(key);
  }

  /**
   * A null model is ignored. Each function's resources are loaded before the model is added to the
   * config.
   */
  public BellKit install(BellModel model) {
    if (model != null) {
      if (model.getFunctionItems() != null && model.getFunctionItems().size() > 0) {
        for (IFunction func : model.getFunctionItems()) {
          func.loadResource();
        }
      }
      config.addBaseModels(model);
    }
    return this;
  }

  public String getAccountDeviceIdentify() {
    return accountDeviceIdentify;
  }

  public String getAccountId() {
    return accountId;
  }

  public IConfig getConfig() {
    return config;
  }

  /**
   * May be null or empty; getFunction checks for both.
   */
  public List<IFunction> getFunctions() {
    return config.getAllFunctions();
  }

  public IImageLoader getImageLoader() {
    return imageLoader;
  }

  public IInterceptor getInterceptor() {
    return interceptor;
  }

  public String getJumpScheme() {
    return jumpScheme;
  }

  public MessageTranslator getPicassoTranslate() {
    return picassoTranslator;
  }

  public MessageTranslator getTranslate(int type) {
    return translators.get(type);
  }

  public boolean isLocal() {
    return isLocal;
  }

  public BellKit picassoTranslator(MessageTranslator picassoTranslator) {
    this.picassoTranslator = picassoTranslator;
    return this;
  }

  public BellKit receiveInterceptor(IInterceptor inInterceptor) {
    this.interceptor = inInterceptor;
    return this;
  }

  /**
   * SparseArray.append replaces the translator when the type is already registered.
   */
  public BellKit register(int type, MessageTranslator translator) {
    translators.append(type, translator);
    return this;
  }

  public void setAccountId(String accountId) {
    this.accountId = accountId;
  }

  public BellKit setCXHelper(DataProvider helper) {
    ApiCacheManager.getInstance().setProvider(helper);
    return this;
  }

  /**
   * Later install calls add their models to whichever config is set here.
   */
  public void setConfig(IConfig config) {
    this.config = config;
  }

  /**
   * Only updates ApiCacheManager; nothing is stored on this object.
   */
  public BellKit setCx(String key) {
    ApiCacheManager.getInstance().setDefaultKey(key);
    return this;
  }

  public BellKit setDomainUrl(String defaultDomainUrl) {
    ApiCacheManager.getInstance().setBaseUrl(defaultDomainUrl);
    return this;
  }

  public BellKit setImageLoader(IImageLoader loader) {
    this.imageLoader = loader;
    return this;
  }

  public void setLocal(boolean isLocalImage) {
    this.isLocal = isLocalImage;
  }
}
