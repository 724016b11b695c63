/*
 * Collects checks through chained where* calls and evaluates them together in check(). Each where*
 * call only appends a Rule to the shared rules list. No field is read until check() runs, so
 * values are taken at check time and not when the rule is added. check walks the rules in
 * insertion order and stops at the first failure, which it logs with a stack trace. Field rules
 * are read by reflection in checkField and compared in matchValue, where an expected ValueMatcher
 * decides the outcome on its own.
 */
package com.sankuai.merchant.launcher.check;

import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * 启动器多进程运行时检测规则构造器
 */
public class CheckRuleBuilder {
    public static ChangeQuickRedirect changeQuickRedirect;
    static {
        com.meituan.android.paladin.b.a("993b1a68062fa55e60583adbb73e38ec");
    }
    /**
     * Rules in the order they were added; check evaluates them in that same order.
     */
    public List<Rule> rules;

    public CheckRuleBuilder() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 2335748)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 2335748);
            return;
        }
        rules = new ArrayList<>(1);
    }

    public static CheckRuleBuilder create() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, 1189115)) {
            return (CheckRuleBuilder) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, 1189115);
        }
        return new CheckRuleBuilder();
    }

    /**
     * One recorded check. target is an instance, a Class for static fields, or null for
     * matcher-only rules. expectedValue holds either a plain value or a ValueMatcher.
     */
    class Rule {
        public Object target;
        public String fieldName;
        public Object expectedValue;

        public Rule(@NonNull Object aim, String fieldName, Object expected) {
            if (PatchProxy.isSupport(new Object[]{CheckRuleBuilder.this, aim, fieldName, expected}, this, changeQuickRedirect, 6859691)) {
                PatchProxy.accessDispatch(new Object[]{CheckRuleBuilder.this, aim, fieldName, expected}, this, changeQuickRedirect, 6859691);
                return;
            }
            this.target = aim;
            this.fieldName = fieldName;
            this.expectedValue = expected;
        }

        @Override
        public String toString() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 13892989)) {
                return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 13892989);
            }
            // This text is what check logs when the rule fails.
            return "obj:" + target + ", fieldName:" + fieldName + " , expectedValue:" + expectedValue;
        }
    }

    /**
     * 根据实例对象的字段值检测
     */
    private static <T> boolean checkField(@NonNull T aim, @NonNull String fieldName, Object expected) {
        if (PatchProxy.isSupport(new Object[]{aim, fieldName, expected}, null, changeQuickRedirect, 13276459)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{aim, fieldName, expected}, null, changeQuickRedirect, 13276459);
        }
        try {
            // A Class target means a static field looked up on that class. Any other target uses
            // its runtime class. getDeclaredField finds only fields declared on that exact class,
            // so a field inherited from a superclass throws NoSuchFieldException and the check
            // returns false.
            Class type = aim instanceof Class ? (Class) aim : aim.getClass();
            Field field = type.getDeclaredField(fieldName);
            // This lets private fields be read.
            field.setAccessible(true);
            return matchValue(field.get(aim), expected);
        } catch (NoSuchFieldException | IllegalAccessException e) {
            return false;
        }

    }

    private static boolean matchValue(Object actual, Object expected) {
        if (PatchProxy.isSupport(new Object[]{actual, expected}, null, changeQuickRedirect, 15812902)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{actual, expected}, null, changeQuickRedirect, 15812902);
        }
        // A null expected value matches only a null actual value.
        if (expected == null) {
            return actual == null;
        }
        // A null actual value can only pass if the expected value is a matcher that accepts null.
        if (actual == null) {
            return expected instanceof ValueMatcher && ((ValueMatcher) expected).matches(null);
        }
        Class actualType, expectedType;
        actualType = actual.getClass();
        expectedType = expected.getClass();
        // Classes must be identical, not merely compatible. field.get boxes primitives, so an int
        // field holding 5 yields Integer 5. It fails against Long 5L and passes against Integer 5.
        if (actualType != expectedType
                && !ValueMatcher.class.isAssignableFrom(expectedType)) {
            return false;
        }
        if (ValueMatcher.class.isAssignableFrom(expectedType)) {
            ValueMatcher matcher = (ValueMatcher) expected;
            return matcher.matches(actual);
        }
        if (actualType.isPrimitive()) {
            return actual==expected;
        }
        // Compares string content, not identity.
        if (actualType == String.class) {
            return TextUtils.equals((String)actual, (String)expected);
        }
        return actual.equals(expected);
    }

    /**
     * 设置检测**实例字段**
     */
    public CheckRuleBuilder whereField(@NonNull Object aim, @NonNull String fieldName, Object expected) {
        if (PatchProxy.isSupport(new Object[]{aim, fieldName, expected}, this, changeQuickRedirect, 13553327)) {
            return (CheckRuleBuilder) PatchProxy.accessDispatch(new Object[]{aim, fieldName, expected}, this, changeQuickRedirect, 13553327);
        }
        //设置字段默认值，当字段值对比器ValueMatcher的时候，优先以ValueMatcher为准
        Rule rule = new Rule(aim, fieldName, expected);
        // aim may be an instance or a Class; checkField picks between instance and static lookup
        // when check runs.
        rules.add(rule);
        return this;
    }

    /**
     * 设置自定义检测规则，matcher 返回 true 即检测通过
     */
    public CheckRuleBuilder whereMatch(ValueMatcher matcher) {
        if (PatchProxy.isSupport(new Object[]{matcher}, this, changeQuickRedirect, 3226571)) {
            return (CheckRuleBuilder) PatchProxy.accessDispatch(new Object[]{matcher}, this, changeQuickRedirect, 3226571);
        }
        // With a null target and fieldName, check routes this rule to its matcher branch, which
        // calls matches(null).
        Rule rule = new Rule(null, null, matcher);
        rules.add(rule);
        return this;
    }

    /**
     * 设置检测**静态字段**
     */
    public CheckRuleBuilder whereStaticField(@NonNull Class aim, @NonNull String fieldName, Object expected) {
        if (PatchProxy.isSupport(new Object[]{aim, fieldName, expected}, this, changeQuickRedirect, 3967352)) {
            return (CheckRuleBuilder) PatchProxy.accessDispatch(new Object[]{aim, fieldName, expected}, this, changeQuickRedirect, 3967352);
        }
        Rule rule = new Rule(aim, fieldName, expected);
        rules.add(rule);
        return this;
    }

    /**
     * Class.forName loads and initializes the named class, which runs its static initializers. If
     * the name is not found, cls stays null, and the recorded rule then fails in check because its
     * target is null.
     */
    public CheckRuleBuilder whereClassField(@NonNull String className, @NonNull String fieldName, Object expected) {
        if (PatchProxy.isSupport(new Object[]{className, fieldName, expected}, this, changeQuickRedirect, 9152157)) {
            return (CheckRuleBuilder) PatchProxy.accessDispatch(new Object[]{className, fieldName, expected}, this, changeQuickRedirect, 9152157);
        }
        Class cls = null;
        try {
            cls = Class.forName(className);
        } catch (ClassNotFoundException ignore) {
        }
        return whereStaticField(cls, fieldName, expected);
    }

    /**
     * 检测所有的规则是否都符合预期
     */
    public boolean check() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 525317)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 525317);
        }
        for (Rule rule: rules) {
            // Any rule with an empty fieldName and a matcher is treated as standalone, even if it
            // has a target. For example, whereField(obj, "", m) calls m.matches(null), not m on a
            // field value.
            if (TextUtils.isEmpty(rule.fieldName)
                    && rule.expectedValue instanceof ValueMatcher) {
                ValueMatcher matcher = (ValueMatcher) rule.expectedValue;
                if (!matcher.matches(null)) {
                    Log.e("CheckRuleBuilder", rule.toString(), new Throwable("检测失败"));
                    return false;
                }
                continue;
            }
            // A null target fails here. This covers an unresolved whereClassField. It also covers
            // whereMatch(null): its expectedValue is null, so it skips the matcher branch and
            // reaches this line.
            if (rule.target == null || !checkField(rule.target, rule.fieldName, rule.expectedValue)) {
                Log.e("CheckRuleBuilder", rule.toString(), new Throwable("检测失败"));
                return false;
            }
        }
        // Reached only when every rule passed, which includes an empty rule list.
        return true;
    }

}
