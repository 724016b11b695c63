/*
 * Decides per rule name whether monitoring data matches loaded rules. Rules are loaded lazily on
 * the first matchRule call made while the library is enabled. loadRules starts a RuleFileLoader
 * and builds a RuleParserImpl for the app's version name. When the loader delivers content, the
 * content is parsed and the pending init callback fires once. Until a parser exists, matchRule
 * answers false, isAllowed answers true and resolveCount keeps the caller's value.
 */
package com.sankuai.meituan.skyeye.library.core;

import android.text.TextUtils;

import unnamed.AppVersionHelper;

public class RuleManager {
    public static volatile RuleManager instance;
    public RuleParserImpl ruleParser;
    public volatile boolean initStarted;

    public InitCallback initCallback;

    static {
        com.meituan.android.paladin.a.c(-8337939952578612582L);
    }

    private void loadRules() {
        synchronized (this) {
            RuleFileLoader loader = new RuleFileLoader(new RuleFileLoader.LoadCallback() {
                @Override
                public void onLoad(String content) {//设置Rule数据
                    if (ruleParser != null) {
                        ruleParser.parseRules(content);
                    }
                    // The callback is cleared after firing, so each assigned callback runs at most
                    // once.
                    if (ruleParser != null && initCallback != null) {
                        initCallback.onInit();
                        initCallback = null;
                    }
                }
            });
            loader.load();
            ruleParser = new RuleParserImpl(AppVersionHelper.getVersionName(GlobalConfig.getApplicationContext()), null);
            notifyAll();//唤醒所有被wait的线程
        }
    }

    public static RuleManager getInstance() {
        if (instance == null) {
            synchronized (RuleManager.class) {
                if (instance == null) {
                    instance = new RuleManager();
                }
            }
        }
        return instance;
    }

    public boolean matchRule(String ruleName, String message, boolean upload) {
        if (!GlobalConfig.isEnabled()) {
            return true;
        }
        // Only the first enabled call starts loading. Later calls skip it and return false until
        // ruleParser is set.
        if (!initStarted) {
            initStarted = true;
            loadRules();//读取或确认规则
        }
        if (ruleParser == null) {
            return false;
        }
        return ruleParser.match(ruleName, message, upload);//根据 rule，明确上传策略
    }

    /**
     * Example: if the rule count is 0 and count is 5, the result is 5; if the rule count is 3, the
     * result is 3 whatever count is.
     */
    public int resolveCount(int count) {//规则中的值大于0时使用该值，否则返回传入的 count
        int cout = 0;
        if (ruleParser != null)
            cout = ruleParser.getCount();
        return cout > 0 ? cout : count;
    }

    public boolean isAllowed(String ruleName) {
        // A null or empty name, or no parser yet, permits the rule.
        if (!TextUtils.isEmpty(ruleName) && ruleParser != null ) {
            return ruleParser.isAllowed(ruleName);
        }
        return true;
    }

    public interface InitCallback {
        void onInit();
    }
}
