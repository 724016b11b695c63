/*
 * Builds the paper ticket for one queue order and sends it to the connected printer, passing the
 * printer's results back to an IHoraiPrintCallback. The constructor captures the PrintInfo, its
 * queue entry and the shop config, and hooks cleanup to the activity's ON_DESTROY event. print()
 * first fills printTaskConfig with paper width, bluetooth brand and printer type; most helpers
 * below read that config, so they only give correct output after print() has set it. The item list
 * is then built on a new thread, either from a cached template rendered with JSON client data or
 * from a fixed layout of title, table info with QR code and promotions, and bottom. The finished
 * list goes to PrinterTaskUtils.print, whose callbacks are relayed to the caller.
 */
package com.dianping.horai.utils.printer;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.OnLifecycleEvent;
import android.arch.lifecycle.LifecycleObserver;
import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.Log;

import com.dianping.horai.constants.CommonConstants;
import com.dianping.horai.initapplication.HoraiInitApp;
import com.dianping.horai.manager.QRCodesManager;
import com.dianping.horai.manager.config.ShopConfigManager;
import com.dianping.horai.model.PrintClientInfo;
import com.dianping.horai.model.PrintClientInfoOld;
import com.dianping.horai.model.PrintInfo;
import com.dianping.horai.model.PrintQrcodeConfig;
import com.dianping.horai.model.PrintTemplateData;
import com.dianping.horai.model.PromotionInfo;
import com.dianping.horai.model.QueueInfo;
import com.dianping.horai.printer.HoraiPrinterException;
import com.dianping.horai.printer.HoraiXmlDecodeUtils;
import com.dianping.horai.printer.IHoraiPrintCallback;
import com.dianping.horai.printer.PrintBitmap;
import com.dianping.horai.printer.PrintBitmapCacheUtils;
import com.dianping.horai.printer.PrintUtils;
import com.dianping.horai.utils.BusinessUtilKt;
import com.dianping.horai.utils.CommonUtilsKt;
import unnamed.CommonUtils3;
import com.dianping.znct.holy.printer.core.DishMerchantPrinterManager;
import com.dianping.znct.holy.printer.core.NewPrinterManager;
import com.dianping.znct.holy.printer.core.PrintTask;
import com.dianping.znct.holy.printer.core.PrinterManager;
import com.dianping.znct.holy.printer.core.listener.DPPosPrintCallback;
import com.dianping.znct.holy.printer.core.model.BasePrintInfo;
import com.dianping.znct.holy.printer.core.model.ImagePrintInfo;
import com.dianping.znct.holy.printer.core.model.PrintResult;
import com.dianping.znct.holy.printer.core.model.PrintTaskConfig;
import com.dianping.znct.holy.printer.core.model.QrcodePrintInfo;
import com.dianping.znct.holy.printer.core.model.TextPrintInfo;
import com.dianping.znct.holy.printer.core.model.WrapTextPrintInfo;
import com.dianping.znct.holy.printer.core.utils.PrinterTextUtils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import freemarker.template.Template;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class OrderPrintTask {

    /**
     * Holds the application context rather than the activity, so background print work does not
     * keep a reference to the activity.
     */
    private Context context;

    /**
     * Source data for the whole ticket; queueInfo below is its queueInfo, cached at construction.
     */
    private PrintInfo printInfo;

    private QueueInfo queueInfo;

    /**
     * Stays null until the item list is built and printing has started, which is why onDestory
     * checks it before use.
     */
    private PrintTask printTask;

    private IHoraiPrintCallback printCallback;

    private ShopConfigManager configManager;

    /**
     * Filled by print() and read by the layout helpers for paper width, brand and printer type.
     */
    private PrintTaskConfig printTaskConfig;

    private static Gson gson;

    static {
        gson = new GsonBuilder()
                .disableHtmlEscaping()
                .create();
    }

    /**
     * Observer registration happens here, so a task built for an activity is stopped when that
     * activity is destroyed, even mid-print.
     */
    public OrderPrintTask(FragmentActivity activity, PrintInfo printInfo, IHoraiPrintCallback printCallback) {
        configManager = ShopConfigManager.getInstance();
        this.context = activity.getApplicationContext();
        this.printCallback = printCallback;
        this.printInfo = printInfo;
        queueInfo = printInfo.queueInfo;
        printTaskConfig = new PrintTaskConfig();

        /**自动绑定销毁事件*/
        activity.getLifecycle().addObserver(new LifecycleObserver() {
            @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
            public void destroy() {
                // Forwards the lifecycle event to the running PrintTask, if any.
                onDestory();
            }
        });
    }

    /**
     * Fails right away when no printer type is reported. Otherwise it builds the item list off the
     * main thread and starts printing once the list arrives.
     */
    public void print() {
        printTaskConfig.printPaperWidth = DishMerchantPrinterManager.getPrinterPaperType(CommonUtilsKt.app());
        printTaskConfig.bluetoothPrinterBrand = configManager.getChildPrinterType();
        printTaskConfig.printerType = PrinterManager.getConnectedPrinterType();
        // An empty printer type means nothing is connected; there is no task id yet, so the
        // current time is passed in its place along with error code 1000.
        if (TextUtils.isEmpty(printTaskConfig.printerType)) {
            if (printCallback != null) {
                printCallback.onPrintFail(System.currentTimeMillis(), new HoraiPrinterException(1000, "打印机未连接"));
            }
            return;
        }
        if (printCallback != null) {
            // Marker log before item building; "data1" below marks that the list was produced.
            printCallback.onPrintLog(System.currentTimeMillis(),"data0");
        }
        getPrintInfoList().subscribe(new Action1<List<BasePrintInfo>>() {
            @Override
            public void call(List<BasePrintInfo> infos) {
                if (printCallback != null) {
                    printCallback.onPrintLog(System.currentTimeMillis(),"data1");
                }
                Log.e("temPrintDecode", "2");
                // observeOn in getPrintInfoList also moves this subscriber onto the new thread, so
                // printing is started from that thread. The returned task is kept for onDestory.
                printTask = PrinterTaskUtils.print(context, infos, queueInfo.orderViewId, new DPPosPrintCallback() {
                    @Override
                    public void onPrePrint(long taskId) {
                        if (printCallback != null) {
                            printCallback.onPrePrint(taskId);
                        }
                    }

                    @Override
                    public void onPrintFailed(long taskId, PrintResult printResult) {
                        // Failures are reported to the remote log with error code and order id,
                        // then forwarded to the caller with the result's code and hint.
                        String name = "打印失败 : " + printResult.getErrorCode();
                        String msg = "orderid:" + printInfo.queueInfo.orderViewId + ",msg:" + printResult.getErrorMessage();
                        CommonUtilsKt.sendNovaCodeLog(OrderPrintTask.class, name, msg);
                        if (printCallback != null) {
                            printCallback.onPrintFail(taskId, new HoraiPrinterException(printResult.getErrorCode(), printResult.getErrorHint()));
                        }
                    }

                    @Override
                    public void onPrintSuccess(long taskId, PrintResult printResult) {
                        if (printCallback != null) {
                            printCallback.onPrintSuccess(taskId);
                        }
                    }

                    @Override
                    public void onPrintFinished(long taskId, PrintResult printResult) {
                        if (printCallback != null) {
                            printCallback.onPrintFinished(taskId);
                        }
                    }

                    @Override
                    public void onPrintLog(long taskId, String message) {
                        if (printCallback != null) {
                            printCallback.onPrintLog(taskId, message);
                        }
                    }
                });
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                CommonUtilsKt.sendNovaCodeLog(OrderPrintTask.class, "打印数据生成失败 : 2002", "orderid:" + queueInfo.orderViewId + ",msg:" + throwable.getMessage());
                if (printCallback != null) {
                    printCallback.onPrintFail(System.currentTimeMillis(), new HoraiPrinterException(2002, "打印数据生成失败"));
                }
            }
        });
    }

    private void onDestory() {
        if (printTask != null) {
            printTask.onDestory();
        }
    }

    /**
     * Emits the current paper width and maps it to print items on a fresh thread. Template output
     * is used only when it yields at least one item, otherwise the fixed layout is built.
     */
    private Observable<List<BasePrintInfo>> getPrintInfoList() {
        return Observable.just(printTaskConfig.printPaperWidth)
                .observeOn(Schedulers.newThread())
                .map(new Func1<Integer, List<BasePrintInfo>>() {
                    @Override
                    public List<BasePrintInfo> call(Integer printPaperWidth) {
                        Template template = PrintTemplateCache.getTemplate(printPaperWidth);
                        // Both the app-wide template switch and a cached template for this paper
                        // width are required; either missing skips straight to the fixed layout.
                        if (HoraiInitApp.getInstance().supportTemPrint() && template != null) {
                            String clientStr;
                            String printTemplate;
                            // The two template kinds take different data: the no-parse kind gets
                            // the flattened client JSON and an empty template string, the other
                            // gets the shop's template content plus the older nested JSON.
                            if (PrintTemplateCache.isTemplateNoparse(printPaperWidth)) {
                                clientStr = getClientStr();
                                printTemplate = "";
                            } else {
                                printTemplate = getTemplateContent();
                                clientStr = getClientStrOld();
                            }
                            List<BasePrintInfo> list = decodeTemplate(template, new PrintTemplateData(printTemplate, clientStr));
                            // An empty list means rendering gave an empty string or decoding found
                            // no items; this is logged with the client JSON and falls through to
                            // the fixed layout.
                            if (list.size() != 0) {
                                return list;
                            } else {
                                CommonUtilsKt.sendNovaCodeLog(OrderPrintTask.class, "打印模板解析失败 : 2002", "clientStr : " + clientStr);
                            }
                        }

                        //如果模板没开启 或者没获取到模板 或者模板解析失败 就走老打印方式
                        List<BasePrintInfo> list = new ArrayList<>();
                        // Fixed layout order: header, queue number with waiting info, QR code and
                        // promotions, then footer.
                        list.addAll(printTitle());
                        list.addAll(printTableInfo());
                        list.addAll(printBottom());
                        return list;
                    }
                });
    }

    /**
     * Renders the template to XML text and decodes it into print items; an empty render gives an
     * empty list so the caller can fall back.
     */
    private List<BasePrintInfo> decodeTemplate(Template template, PrintTemplateData data) {
        String temPrintDecode = HoraiInitApp.getInstance().temPrintDecode(template, data);
        return TextUtils.isEmpty(temPrintDecode) ? new ArrayList<>() : HoraiXmlDecodeUtils.decode(temPrintDecode);
    }

    /**
     * Nested JSON for templates that need parsing: a tableInfo block of preformatted strings, a
     * printerConfig block, the full PrintInfo object, promotions, app version and print time.
     */
    private String getClientStrOld() {
        PrintClientInfoOld printClientInfo = new PrintClientInfoOld();
        PrintClientInfoOld.TableInfo tableInfo = new PrintClientInfoOld.TableInfo();
        tableInfo.queueNum = getQueueNum();
        tableInfo.takeNumTime = getTakeNumTime();
        tableInfo.peopleCountStr = getTemplatePeopleCountStr();
        tableInfo.peopleCountPrefix = getPeopleCountPrefix();
        tableInfo.peopleCountAlign = getAlignStr(getPeopleCountAlign());
        tableInfo.qrCodeUrl = getQrCodeUrl();
        PrintClientInfoOld.PrinterConfig printerConfig = new PrintClientInfoOld.PrinterConfig();
        printerConfig.bluetoothPrinterBrand = configManager.getChildPrinterType();
        // Paper width is read again from the printer manager here instead of from printTaskConfig.
        printerConfig.printPaperWidth = DishMerchantPrinterManager.getPrinterPaperType(CommonUtilsKt.app());
        printerConfig.printerType = printTaskConfig.printerType;
        printerConfig.deviceType = NewPrinterManager.getDeviceType();
        printClientInfo.tableInfo = tableInfo;
        printClientInfo.printerConfig = printerConfig;
        printClientInfo.printInfo = printInfo;
        printClientInfo.promotionMap.addAll(configManager.getPromotionMap());
        printClientInfo.versionCode = CommonUtils3.getVersionCode(context);
        printClientInfo.printTime = getCurrentTime();
        return gson.toJson(printClientInfo);
    }

    /**
     * Flat JSON for no-parse templates. It carries the same tableInfo and printerConfig blocks
     * plus individual queue fields and config flags in place of the PrintInfo object.
     */
    private String getClientStr() {
        PrintClientInfo printClientInfo = new PrintClientInfo();
        PrintClientInfo.TableInfo tableInfo = new PrintClientInfo.TableInfo();
        tableInfo.queueNum = getQueueNum();
        tableInfo.takeNumTime = getTakeNumTime();
        tableInfo.peopleCountStr = getTemplatePeopleCountStr();
        tableInfo.peopleCountPrefix = getPeopleCountPrefix();
        tableInfo.peopleCountAlign = getAlignStr(getPeopleCountAlign());
        tableInfo.qrCodeUrl = getQrCodeUrl();
        PrintClientInfo.PrinterConfig printerConfig = new PrintClientInfo.PrinterConfig();
        printerConfig.bluetoothPrinterBrand = configManager.getChildPrinterType();
        printerConfig.printPaperWidth = DishMerchantPrinterManager.getPrinterPaperType(CommonUtilsKt.app());
        printerConfig.printerType = printTaskConfig.printerType;
        printerConfig.deviceType = NewPrinterManager.getDeviceType();
        printClientInfo.tableInfo = tableInfo;
        printClientInfo.printerConfig = printerConfig;
        printClientInfo.promotionMap.addAll(configManager.getPromotionMap());
        printClientInfo.versionCode = CommonUtils3.getVersionCode(context);
        printClientInfo.printTime = getCurrentTime();

        // Shop switches copied so the template can decide on QR code, promotion display and code
        // type itself.
        printClientInfo.isSwitchOpen = configManager.getConfigDetail().qrCodeSwitchDetail.isSwitchOpen;
        printClientInfo.isShowPromotion = configManager.getConfigDetail().isShowPromotion;
        printClientInfo.useWxPublic = configManager.getConfigDetail().useWxPublic;

        printClientInfo.tableTypeName = printInfo.queueInfo.tableTypeName;
        printClientInfo.flag = printInfo.queueInfo.flag;
        printClientInfo.num = printInfo.queueInfo.num;
        printClientInfo.peopleCount = printInfo.queueInfo.peopleCount;
        printClientInfo.orderRemark = printInfo.queueInfo.orderRemark;
        printClientInfo.waitNum = printInfo.waitNum;
        printClientInfo.rePrintCount = printInfo.queueInfo.rePrintCount;
        printClientInfo.rePrint = printInfo.rePrint;

        // Lists every cached print bitmap under its md5Url key with an empty value, so the
        // template only sees which images are available locally.
        Map<String, String> imageMap = new HashMap<>();
        List<PrintBitmap> printBitmapCachelist = PrintBitmapCacheUtils.getAllPrintBitmap();
        for (PrintBitmap printBitmap : printBitmapCachelist) {
            imageMap.put(printBitmap.getMd5Url(), "");
        }
        printClientInfo.imageMap = imageMap;
        return gson.toJson(printClientInfo);
    }

    /**
     * Header: a fixed welcome text when isFreeLogin is true, otherwise the shop name, then one
     * centered line per recommendation label and a dashed separator.
     */
    private List<BasePrintInfo> printTitle() {
        List<BasePrintInfo> list = new ArrayList<>();
        if (HoraiInitApp.getInstance().isFreeLogin()) {
            list.add(new TextPrintInfo("欢迎光临", 42).setAlignment(1));
        } else {
            list.add(new TextPrintInfo(configManager.getShopName(), 42).setAlignment(1).setMaxLineNumber(-1));
        }
        String[] shopRecommandLables = configManager.getShopRecommandInfo().shopRecommandLables;
        // A null or empty label array adds nothing between the name and the separator.
        if (shopRecommandLables != null && shopRecommandLables.length > 0) {
            for (String tag : shopRecommandLables) {
                list.add(new TextPrintInfo(tag, 31).setAlignment(1).setMaxLineNumber(-1));
            }
        }
        list.add(new WrapTextPrintInfo(24, "-"));
        return list;
    }

    /**
     * Returns an empty list when there are no recommended dishes; otherwise the dishes are listed
     * left-aligned between two separators.
     */
    private List<BasePrintInfo> printRecommandDishes(){
        List<BasePrintInfo> list = new ArrayList<>();
        String[] shopRecommandDishes = configManager.getShopRecommandInfo().shopRecommandDishes;
        if (shopRecommandDishes != null && shopRecommandDishes.length > 0) {
            list.add(new WrapTextPrintInfo(24, "-"));
            for (String tag : shopRecommandDishes) {
                list.add(new TextPrintInfo(tag, 31).setAlignment(0).setMaxLineNumber(-1));
            }
            list.add(new WrapTextPrintInfo(24, "-"));
        }
        return list;
    }

    /**
     * Queue number in large bold type, then the waiting line, then the QR code block.
     */
    private List<BasePrintInfo> printTableInfo() {
        List<BasePrintInfo> list = new ArrayList<>();
        list.add(new TextPrintInfo(getQueueNum(), 60).setBold(true).setAlignment(1));
        // With a known party size the line is split into four pieces in two sizes; only the last
        // piece keeps automatic paper feed, the earlier ones turn it off. Alignment comes from
        // getPeopleCountAlign.
        if (queueInfo.peopleCount > 0) {
            String peopleCountStr = getPeopleCountStr();
            int peopleCountAlign = getPeopleCountAlign();
            list.add(new TextPrintInfo(peopleCountStr, 42).setAlignment(peopleCountAlign).setBold(true).setAutoFeedPaper(false));
            list.add(new TextPrintInfo("人就餐，前面还有", 24).setAlignment(peopleCountAlign).setAutoFeedPaper(false));
            list.add(new TextPrintInfo(printInfo.getWaitNum() + "", 42).setBold(true).setAlignment(peopleCountAlign).setAutoFeedPaper(false));
            list.add(new TextPrintInfo(" 桌", 24).setAlignment(peopleCountAlign));
        } else {
            // With no party size, the leading spaces from getPeopleCountPrefix take the place of
            // alignment.
            list.add(new TextPrintInfo(getPeopleCountPrefix() + "前面还有", 24).setAutoFeedPaper(false));
            list.add(new TextPrintInfo(printInfo.getWaitNum() + "", 42).setBold(true).setAutoFeedPaper(false));
            list.add(new TextPrintInfo(" 桌", 24));
        }
        list.addAll(printQrcode(printTaskConfig));
        return list;
    }

    /**
     * When isFreeLogin is true only a log entry is made and the list stays empty. Otherwise it
     * adds the QR code when a URL exists, then recommended dishes, promotions and the tips text.
     */
    private List<BasePrintInfo> printQrcode(PrintTaskConfig printTaskConfig) {
        List<BasePrintInfo> list = new ArrayList<>();
        String[] shopRecommandDishes = configManager.getShopRecommandInfo().shopRecommandDishes;
        String qrcodeTip1;
        // The longer tip mentioning recommended dishes is used only when the code type is not the
        // WeChat one and dishes exist.
        if (configManager.getConfigDetail().useWxPublic != CommonConstants.Companion.getUSE_WECHAT_CODER() && shopRecommandDishes != null && shopRecommandDishes.length > 0) {
            qrcodeTip1 = "微信扫码，查看排队进度、推荐菜";
        } else {
            qrcodeTip1 = "微信扫码，查看排队进度";
        }
        int fontSize = 24;
        if (HoraiInitApp.getInstance().isFreeLogin()) {
            CommonUtilsKt.sendNovaCodeLog(OrderPrintTask.class, "printQrcode", "isFreeLogin");
        } else {
            String qrCodeUrl = getQrCodeUrl();
            if (TextUtils.isEmpty(qrCodeUrl)) {
                CommonUtilsKt.sendNovaCodeLog(OrderPrintTask.class, "printQrcode", "getQrCodeUrl = null 2");
            } else {
                // Paper width 0 or brand 2 gets a printer-drawn QR code of 220 by 220 with the tip
                // on its own line; other setups get a rendered bitmap with the tips drawn in, and
                // the promotions header grows to 32.
                if (printTaskConfig.printPaperWidth == 0 || printTaskConfig.bluetoothPrinterBrand == 2) {
                    list.add(new QrcodePrintInfo(qrCodeUrl)
                            .setSize(220, 220)
                            .setSunmiErrorlevel(0)
                            .setSunmiModulesize(5));
                    list.add(new TextPrintInfo(qrcodeTip1, fontSize).setAlignment(1));
                } else {
                    fontSize = 32;
                    list.add(new ImagePrintInfo(getQrcodeImage(false)));
                }
            }
            list.addAll(printRecommandDishes());
            if (!configManager.getPromotionMap().isEmpty()) {
                // isTakePic is true when isShowPromotion is 0.
                boolean isTakePic = configManager.getConfigDetail().isShowPromotion == 0;
                list.add(new TextPrintInfo("优惠：", fontSize).setBold(true));
                boolean isFirst = true;
                for (PromotionInfo promotionInfo : configManager.getPromotionMap()) {
                    // If isTakePic is true or the WeChat code type is used, every promotion prints
                    // in full. Otherwise the first prints in full, the second in short form with a
                    // bold scan prompt, and the loop stops. With three promotions that gives one
                    // full line, one short line and the prompt.
                    if (isTakePic || configManager.getConfigDetail().useWxPublic == CommonConstants.Companion.getUSE_WECHAT_CODER()){
                        list.add(new TextPrintInfo("等位超过" + promotionInfo.condition + "分钟，" + promotionInfo.content, 24).setMaxLineNumber(-1));
                        continue;
                    }
                    if (isFirst) {
                        list.add(new TextPrintInfo("等位超过" + promotionInfo.condition + "分钟，" + promotionInfo.content, 24).setMaxLineNumber(-1));
                        isFirst = false;
                    } else {
                        // The short form keeps automatic paper feed only on paper width 0.
                        if (printTaskConfig.printPaperWidth == 0) {
                            list.add(new TextPrintInfo("等位超过" + promotionInfo.condition + "分钟，赠送...", 24).setMaxLineNumber(-1));
                        } else {
                            list.add(new TextPrintInfo("等位超过" + promotionInfo.condition + "分钟，赠送...", 24).setMaxLineNumber(-1).setAutoFeedPaper(false));
                        }
                        list.add(new TextPrintInfo("「扫码查看更多优惠信息」", 24).setBold(true).setMaxLineNumber(-1));
                        break;
                    }
                }
                // An extra notification line is added only for the USE_OUR_CODER type, and only
                // when promotions exist.
                if (configManager.getConfigDetail().useWxPublic == CommonConstants.Companion.getUSE_OUR_CODER()) {
                    list.add(new TextPrintInfo("微信扫一扫，等位优惠通知到手机"));
                }
            }
            // Tips print only when tipsOpen is 1 and the content is not empty, followed by a
            // separator.
            if (configManager.getInfoDetail().tipsOpen == 1 && !TextUtils.isEmpty(configManager.getInfoDetail().tipsContent)) {
                list.add(new TextPrintInfo(configManager.getInfoDetail().tipsContent, 24).setMaxLineNumber(-1));
                list.add(new WrapTextPrintInfo(24, "-"));
            }
        }
        return list;
    }

    /**
     * Footer: take-number time, the remark when present, a separator, then one of two fixed texts
     * picked by dpOpen.
     */
    private List<BasePrintInfo> printBottom() {
        List<BasePrintInfo> list = new ArrayList<>();
        list.add(new TextPrintInfo("取号时间：" + getTakeNumTime(), 24));
        if (!TextUtils.isEmpty(queueInfo.orderRemark)) {
            list.add(new TextPrintInfo("备注信息：" + queueInfo.orderRemark, 24).setMaxLineNumber(-1));
        }
        list.add(new WrapTextPrintInfo(24, "-"));
        int bottomConfig = configManager.getInfoDetail().dpOpen;
        String bottomText;
        // dpOpen 0 selects the first text; any other value selects the second.
        if (bottomConfig == 0) {
            bottomText = "排队系统由美团排队提供";
        } else {
            bottomText = "本店可在大众点评APP提前在家取号，进度实时提醒，节省等待时间";
        }
        list.add(new TextPrintInfo(bottomText, 24).setAlignment(1).setMaxLineNumber(-1));
        return list;
    }

    /**
     * Builds leading spaces that center the waiting text on a size-24 line. Each character is
     * counted as two width units. For example, with 3 tables waiting the text is 7 characters; if
     * the line holds 32 units, (32 - 14) / 2 gives 9 spaces. A negative count gives no spaces.
     */
    private String getPeopleCountPrefix() {
        String str = "前面还有" + printInfo.getWaitNum() + " 桌";
        int len = str.length();
        int lineWordCount = PrinterManager.getLineMaxTextCount(printTaskConfig.printerType, 24, printTaskConfig) - len * 2;
        lineWordCount = lineWordCount / 2;
        StringBuilder peopleCountPrefix = new StringBuilder();
        for (int i = 0; i < lineWordCount; i++) {
            peopleCountPrefix.append(" ");
        }
        return peopleCountPrefix.toString();
    }

    /**
     * Only printer type "4" gets padding, and that type is left-aligned by getPeopleCountAlign, so
     * these spaces do the centering. The full sentence is measured in bytes but only the count is
     * returned. For example, a 48-unit line and a 26-byte sentence give w = 11, so 8 spaces are
     * prepended; the padding never drops below zero.
     */
    private String getPeopleCountStr() {
        String peopleCountStr = "";
        if (printTaskConfig.printerType.equals("4")) {
            String str = queueInfo.peopleCount + "人就餐，前面还有" + printInfo.getWaitNum() + " 桌";
            int strLen = PrinterTextUtils.getTextByteLength(str);
            int firstLineWordCount = PrinterManager.getLineMaxTextCount(printTaskConfig.printerType, 24, printTaskConfig);
            int w = (firstLineWordCount - strLen) / 2;
            //空格占位
            StringBuilder s = new StringBuilder();
            for (int i = 0; i < Math.max(0, w - 3); i++) {
                s.append(" ");
            }
            peopleCountStr = s + (queueInfo.peopleCount + "");
        } else {
            peopleCountStr = queueInfo.peopleCount + "";
        }
        return peopleCountStr;
    }

    /**
     * Template variant of the padding: the measured sentence is shorter, the line is measured at
     * size 31 for type "4", and all w spaces are used with no minus 3. A negative w gives no
     * spaces.
     */
    private String getTemplatePeopleCountStr() {
        String peopleCountStr = "";
        if (printTaskConfig.printerType.equals("4")) {
            String str = queueInfo.peopleCount + "人·前面有" + printInfo.getWaitNum() + " 桌";
            int strLen = PrinterTextUtils.getTextByteLength(str);
            int firstLineWordCount = PrinterManager.getLineMaxTextCount("4", 31, printTaskConfig);
            int w = (firstLineWordCount - strLen) / 2;
            //空格占位
            StringBuilder s = new StringBuilder();
            for (int i = 0; i < w; i++) {
                s.append(" ");
            }
            peopleCountStr = s + (queueInfo.peopleCount + "");
        } else {
            peopleCountStr = queueInfo.peopleCount + "";
        }
        return peopleCountStr;
    }

    /**
     * Joins table type name, a space, the flag and the formatted number.
     */
    private String getQueueNum() {
        return queueInfo.getTableTypeName() + " " + queueInfo.getFlag() + BusinessUtilKt.numberFormat(queueInfo.getNum());
    }

    /**
     * Queue entry's add time in the yyyy-MM-dd HH:mm:ss pattern.
     */
    private String getTakeNumTime() {
        return transferLongToDate("yyyy-MM-dd HH:mm:ss", queueInfo.getAddTime());
    }

    private String getCurrentTime() {
        return transferLongToDate("yyyy-MM-dd HH:mm:ss", new Date().getTime());
    }

    /**
     * Alignment code used by the layout and, through getAlignStr, by the template data: 0 for
     * printer type "4", 1 for every other type.
     */
    private int getPeopleCountAlign() {
        if (printTaskConfig.printerType.equals("4")) {
            return 0;
        }
        return 1;
    }

    /**
     * Maps alignment codes to template words; 0 gives left, 1 center, 2 right, and any other
     * value, such as 7, falls back to left.
     */
    private String getAlignStr(int align) {
        String alignStr;
        switch (align) {
            case 0:
                alignStr = "left";
                break;
            case 1:
                alignStr = "center";
                break;
            case 2:
                alignStr = "right";
                break;
            default:
                alignStr = "left";
                break;
        }
        return alignStr;
    }

    /**
     * Raw template text from the shop config; getTemplatePrint() returning null would throw here.
     */
    private String getTemplateContent() {
        return configManager.getTemplatePrint().content;
    }

    /**
     * Returns null when there is no QR URL. Within this class it is only called with false, which
     * draws a 180 by 180 code and adds tip text, with a second tip line only when recommended
     * dishes exist. The template branch sizes the code by paper width: 180 for width 0, 220
     * otherwise.
     */
    private Bitmap getQrcodeImage(boolean isTemplate) {
        String qrCodeUrl = getQrCodeUrl();
        if (TextUtils.isEmpty(qrCodeUrl)) {
            return null;
        }
        String qrcodeTip1 = "";
        String qrcodeTip2 = "";
        String[] shopRecommandDishes = configManager.getShopRecommandInfo().shopRecommandDishes;
        if (configManager.getConfigDetail().useWxPublic != CommonConstants.Companion.getUSE_WECHAT_CODER() && shopRecommandDishes != null && shopRecommandDishes.length > 0) {
            qrcodeTip1 = "扫一扫，查看";
            qrcodeTip2 = "排队进度、推荐菜";
        } else {
            qrcodeTip1 = "微信扫一扫";
            qrcodeTip2 = "查看排队进度";
        }

        if (isTemplate){
            PrintQrcodeConfig printQrcodeConfig = new PrintQrcodeConfig(getTemplateContent());
            Bitmap qrCodeBitmap;
            if (printTaskConfig.printPaperWidth == 0){
                qrCodeBitmap = PrintUtils.createQRImage(qrCodeUrl, 180, 180, 0);
                return PrintUtils.generateTemplatePrintBitmap(qrCodeBitmap, printTaskConfig.printPaperWidth, printQrcodeConfig);
            }else {
                qrCodeBitmap = PrintUtils.createQRImage(qrCodeUrl, 220, 220, 0);
                return PrintUtils.generateTemplatePrintBitmap(qrCodeBitmap, printTaskConfig.printPaperWidth, printQrcodeConfig);
            }
        }else {
            Bitmap qrCodeBitmap = PrintUtils.createQRImage(qrCodeUrl, 180, 180, 0);
            boolean hasQrcodeText2 = shopRecommandDishes != null && shopRecommandDishes.length > 0;
            return PrintUtils.generatePrintBitmap(qrCodeBitmap, hasQrcodeText2, qrcodeTip1, qrcodeTip2);
        }
    }

    /**
     * Returns "" when the master QR switch is not 1. Otherwise it prefers the URL in printInfo; if
     * that is empty, it returns "" for the WeChat code type and otherwise generates one from the
     * queue entry.
     */
    private String getQrCodeUrl() {
        String qrCodeUrl = "";
        boolean isSwitchOpen = configManager.getConfigDetail().qrCodeSwitchDetail.isSwitchOpen == 1; // 二维码总开关
        if (isSwitchOpen){
            if (!TextUtils.isEmpty(printInfo.getQrCodeUrl())) {
                qrCodeUrl = printInfo.getQrCodeUrl();
            }
            if (TextUtils.isEmpty(qrCodeUrl)) {
                if (configManager.getConfigDetail().useWxPublic == CommonConstants.Companion.getUSE_WECHAT_CODER()){
                    qrCodeUrl = "";
                }else {
                    qrCodeUrl = QRCodesManager.INSTANCE.generateQrCodeUrl(queueInfo);
                }
            }
        }else {
            // The log call is wrapped so a logging failure cannot stop the print. Because this
            // method runs several times per ticket, the log can repeat.
            try {
                CommonUtilsKt.sendNovaCodeLog(OrderPrintTask.class, "printQrcode", "isSwitchOpen == 0");
            } catch (Throwable e) {
            }
        }
        return qrCodeUrl;
    }

    /**
     * A new formatter is made on each call, using the device's default locale and time zone. A
     * null millSec would throw when unboxed.
     */
    private String transferLongToDate(String dateFormat, Long millSec) {
        SimpleDateFormat sdf = new SimpleDateFormat(dateFormat);
        Date date = new Date(millSec);
        return sdf.format(date);
    }
}
