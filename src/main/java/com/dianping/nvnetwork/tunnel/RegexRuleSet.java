/*
 * Turns two JSON arrays of rule strings, include rules and exclude rules, into arrays of compiled
 * rules. The constructor runs parseRules on each array, and parseRules hands every entry to
 * compileRule. A rule that starts with a backtick becomes a regex Pattern, and any other rule
 * stays a String. Both result arrays therefore mix Pattern and String values.
 */
package com.dianping.nvnetwork.tunnel;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.regex.Pattern;

import org.json.JSONArray;

public class RegexRuleSet  {

    static {
        com.meituan.android.paladin.b.a("8e6640820afb4eef15444447ccd1b804");
    }

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Holds a Pattern or a String in each slot, in the same order as the JSON input. It is empty
     * when the input array was null.
     */
    private Object[] rules;

    private Object[] excludeRules;


    /**
     * Any parse or regex failure thrown while building either array leaves the constructor, so no
     * partly built instance is returned.
     */
    public RegexRuleSet( JSONArray rules,  JSONArray excludeRules) throws Exception{



        // When PatchProxy handles this constructor, the call is dispatched there and both fields
        // are left null.
        if (PatchProxy.isSupport(new Object[]{rules, excludeRules}, this, changeQuickRedirect, false, "d578fa789a6eb0b78c808b5942a7e2cd", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{rules, excludeRules}, this, changeQuickRedirect, false, "d578fa789a6eb0b78c808b5942a7e2cd");
            return;
        }

        this.rules = this.parseRules(rules);
        this.excludeRules = this.parseRules(excludeRules);
    }

    /**
     * Output length always equals the JSON array length, so the index of each rule is kept.
     */
    private Object[] parseRules(JSONArray rules) throws Exception {

        if (PatchProxy.isSupport(new Object[]{rules}, this, changeQuickRedirect, false, "35e1e3c97a8167e4bd53ad7f9dcd3956", 4611686018427387904L)) {
            return (Object[]) PatchProxy.accessDispatch(new Object[]{rules}, this, changeQuickRedirect, false, "35e1e3c97a8167e4bd53ad7f9dcd3956");
        }

        // A null array gives an empty result rather than an exception, so an absent rule list
        // matches nothing.
        if (rules == null) {
            return new Object[0];
        }

        int ruleCount = rules.length();
        Object[] compiledRules = new Object[ruleCount];

        for (int index = 0; index < ruleCount; index++) {
            // getString throws if an entry cannot be read as a string, which aborts the whole
            // parse.
            String rule = rules.getString(index);
            compiledRules[index] = this.compileRule(rule);
        }

        return compiledRules;
    }

    /**
     * A rule starting with a backtick is compiled into a regex pattern; any other rule is kept as a plain string.
     */
    private Object compileRule(String rule) {

        if (PatchProxy.isSupport(new Object[]{rule}, this, changeQuickRedirect, false, "f6c085902cbbd3088587f26b649d27c3", 4611686018427387904L)) {
            return PatchProxy.accessDispatch(new Object[]{rule}, this, changeQuickRedirect, false, "f6c085902cbbd3088587f26b649d27c3");
        }

        // An empty rule makes charAt(0) throw StringIndexOutOfBoundsException.
        char first = rule.charAt(0);
        if (first == '`') {
            // "`^/api/.*" compiles "^/api/.*", while "/home" stays a plain String; invalid syntax
            // throws PatternSyntaxException.
            String pattern = rule.substring(1);
            return Pattern.compile(pattern);
        }

        return rule;
    }


}
