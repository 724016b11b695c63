/*
 * Collects rules that each name a field on a class or object plus an expected value, or hold a
 * standalone predicate, and later verifies them all by reflection. Callers build a checker with
 * create() or the constructor, chain addClassRule, addInstanceRule, addFieldRule or addChecker,
 * then call check2, which walks the rules in insertion order and stops at the first one that
 * fails. Field rules go through checkField, which reads the declared field and passes its value to
 * valuesMatch for comparison. Every method first asks PatchProxy whether a replacement is
 * registered under its own id and, if so, returns that result instead of running its own body.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.common.utils.ProcessUtils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class FieldChecker {

    /**
     * Hook that PatchProxy consults before each method body of the outer class runs; Rule has its
     * own.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * One check. The target is a Class for static fields or an object for instance fields, and an
     * empty field name means expectedValue is a Predicate that is evaluated on its own. As an
     * inner class, each Rule holds a reference to its FieldChecker.
     */
    class Rule {
        public static ChangeQuickRedirect changeQuickRedirect;
        public String fieldName;
        public Object target;
        public Object expectedValue;

        public Rule(Object target2, @NonNull String fieldName2, Object expectedValue2) {
            // FieldChecker.this comes first because the inner-class constructor implicitly
            // receives the outer instance.
            Object[] objArr = {FieldChecker.this, target2, fieldName2, expectedValue2};
            ChangeQuickRedirect changeQuickRedirect = Rule.changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 14466857)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 14466857);
                return;
            }
            this.target = target2;
            this.fieldName = fieldName2;
            this.expectedValue = expectedValue2;
        }

        @Override
        public String toString() {
            Object[] objArr = new Object[0];
            ChangeQuickRedirect changeQuickRedirect = Rule.changeQuickRedirect;
            // Used by check2 to describe the rule that failed.
            return PatchProxy.isSupport(objArr, this, changeQuickRedirect, 14465702) ? (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 14465702) : "obj:" + this.target + ", fieldName:" + this.fieldName + " , expectedValue:" + this.expectedValue;
        }
    }

    /**
     * Ordered list of rules, checked in insertion order; duplicates are kept and each is checked
     * separately.
     */
    public List<Rule> rules;

    static {
        com.meituan.android.paladin.a.c(-1252507645159830403L);
    }

    public static FieldChecker create() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = FieldChecker.changeQuickRedirect;
        return PatchProxy.isSupport(objArr, null, changeQuickRedirect, 8840554) ? (FieldChecker) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 8840554) : new FieldChecker();
    }

    public FieldChecker() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = FieldChecker.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 14466194)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 14466194);
        } else {
            this.rules = new ArrayList(1);
        }
    }

    public FieldChecker addChecker(Predicate p) {
        Object[] objArr = {p};
        ChangeQuickRedirect changeQuickRedirect = FieldChecker.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 11471719)) {
            return (FieldChecker) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 11471719);
        }
        // With no target and no field name, check2 routes this rule to the predicate branch and
        // calls check(null) on it.
        this.rules.add(new Rule(null, null, p));
        return this;
    }

    public FieldChecker addClassRule(@NonNull String className, @NonNull String fieldName, Object value) {
        Object[] objArr = {className, fieldName, value};
        ChangeQuickRedirect changeQuickRedirect = FieldChecker.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 1147199)) {
            return (FieldChecker) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 1147199);
        }
        // If the class cannot be loaded, clazz stays null and the rule is still added; checkField
        // then returns false for it. For example, addClassRule("a.Missing", "x", 1) makes check2
        // return false.
        Class<?> clazz = null;
        try {
            clazz = Class.forName(className);
        } catch (ClassNotFoundException e) {
        }
        return addFieldRule(clazz, fieldName, value);
    }

    public FieldChecker addInstanceRule(@NonNull Object ownerInstance, @NonNull String fieldName, Object value) {
        Object[] objArr = {ownerInstance, fieldName, value};
        ChangeQuickRedirect changeQuickRedirect = FieldChecker.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 423616)) {
            return (FieldChecker) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 423616);
        }
        // The object itself becomes the target, so checkField looks the field up on its runtime
        // class.
        this.rules.add(new Rule(ownerInstance, fieldName, value));
        return this;
    }

    public FieldChecker addFieldRule(@NonNull Class<?> clazz, @NonNull String fieldName, Object value) {
        Object[] objArr = {clazz, fieldName, value};
        ChangeQuickRedirect changeQuickRedirect = FieldChecker.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 10566514)) {
            return (FieldChecker) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 10566514);
        }
        // Storing the Class makes checkField look up the field on that class and read it with
        // field.get(clazz), which suits static fields.
        this.rules.add(new Rule(clazz, fieldName, value));
        return this;
    }

    /**
     * Returns false for a null target, a field that is not found or an access error; otherwise
     * valuesMatch decides.
     */
    private static <T> boolean checkField(@NonNull T target, @NonNull String fieldName, Object expectedValue) {
        Object[] objArr = {target, fieldName, expectedValue};
        ChangeQuickRedirect changeQuickRedirect = FieldChecker.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 832639)) {
            return (Boolean) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 832639);
        }
        if (target == null) {
            return false;
        }
        try {
            // getDeclaredField sees only fields declared directly on that class, so a field
            // inherited from a superclass gives NoSuchFieldException and the method returns false.
            Field field = (target instanceof Class ? (Class) target : target.getClass()).getDeclaredField(fieldName);
            // Needed so that private fields can be read.
            field.setAccessible(true);
            return valuesMatch(field.get(target), expectedValue);
        } catch (NoSuchFieldException | IllegalAccessException e) {
            return false;
        }
    }

    /**
     * A null expected value matches only a null actual value, and a Predicate expected value
     * decides by itself. Otherwise both values must have exactly the same class before equals is
     * tried, so Integer 1 against Long 1L gives false even though the numbers are equal.
     */
    private static boolean valuesMatch(Object actualValue, Object expectedValue) {
        Object[] objArr = {actualValue, expectedValue};
        ChangeQuickRedirect changeQuickRedirect = FieldChecker.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 9620543)) {
            return (Boolean) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 9620543);
        }
        if (expectedValue == null) {
            return actualValue == null;
        } else if ((actualValue == null || actualValue.getClass() != expectedValue.getClass()) && !Predicate.class.isAssignableFrom(expectedValue.getClass())) {
            return false;
        } else {
            if (Predicate.class.isAssignableFrom(expectedValue.getClass())) {
                return ((Predicate) expectedValue).check(actualValue);
            }
            if (actualValue.getClass().isPrimitive()) {
                return actualValue == expectedValue;
            }
            if (actualValue.getClass() == String.class) {
                return TextUtils.equals((String) actualValue, (String) expectedValue);
            }
            return actualValue.equals(expectedValue);
        }
    }

    /**
     * Returns true when every rule passes, including when there are no rules; returns false at the
     * first failing rule and skips the rest.
     */
    public boolean check2() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = FieldChecker.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 6583029)) {
            return (Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 6583029);
        }
        for (Rule rule : this.rules) {
            // a rule without a field name holds a standalone predicate
            if (TextUtils.isEmpty(rule.fieldName) && (rule.expectedValue instanceof Predicate)) {
                // The predicate gets null because there is no field value to read.
                if (!((Predicate) rule.expectedValue).check(null)) {
                    StringBuilder sb = new StringBuilder();
                    sb.append(rule.toString());
                    sb.append(" process:");
                    sb.append(ProcessUtils.getCurrentProcessName());
                    new Throwable("检测失败");
                    return false;
                }
            } else if (!checkField(rule.target, rule.fieldName, rule.expectedValue)) {
                StringBuilder sb2 = new StringBuilder();
                sb2.append(rule.toString());
                sb2.append(" process:");
                sb2.append(ProcessUtils.getCurrentProcessName());
                new Throwable("检测失败");
                return false;
            }
        }
        return true;
    }
}
