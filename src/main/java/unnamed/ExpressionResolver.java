/*
 * Turns a {{...}} template into a value drawn from a list of parameter sources, falling back to a
 * default or to null as the template allows. evaluateTemplate parses the markers and tries each ||
 * alternative through resolveParam. evaluateTemplateToString turns that result into text, and
 * isEvaluable tells whether a template may legally produce null.
 */
package unnamed;

import android.text.TextUtils;

import com.meituan.msc.lib.interfaces.prefetch.PrefetchURLConfig;
import com.meituan.msc.modules.engine.dataprefetch.MSCDynamicParserException;

import java.util.List;

/**
 * 解析 {{expression}} 动态值表达式
 *
 * 支持以下写法：
 * 1. 单一表达式: {{name}}
 * 2. OR表达式: {{name1||name2||name3}}, 依次取值, 取第一个不为空的值
 * 3. 有默认值: {{name??默认值}}, 取不到值时返回默认值
 * 4. 允许为空: {{name?}}, 取不到值时返回 null
 */
public class ExpressionResolver {

    public ExpressionResolver() {
    }

    /**
     * 解析expression
     * <p>
     * 依次从各参数源中取值;
     * 取不到值时, 有默认值则走默认值;
     * 取不到值且不允许为空时抛异常
     *
     * @param expression 填入的表达式
     * @return 解析后的值
     */
    public static Object evaluateTemplate(String expression, List<ParamSource> sources, PrefetchURLConfig moduleConfig) throws MSCDynamicParserException {
        // Empty input, and text not wrapped in both brace pairs, is returned as it is, so plain
        // literals can go through the same call.
        if (TextUtils.isEmpty(expression)) {
            return expression;
        }
        if (!(expression.startsWith("{{") && expression.endsWith("}}"))) {
            return expression;
        }
        expression = expression.substring(2, (expression.length()) - 2);
        int len = expression.length();
        Object result = null;
        String condition = expression;


        // 是否有默认值
        ConfigHolder3 configHolder3 = new ConfigHolder3();
        // The first "??" splits keys from the default, and everything after it, including further
        // "?" characters, is the default text; "{{a??}}" gives an empty-string default rather than
        // none.
        int lastIndexOf = expression.indexOf("??");
        if (lastIndexOf != -1) {

            if (len > (lastIndexOf + 2)) {
                configHolder3.label = expression.substring(lastIndexOf + 2, len);
            } else {
                configHolder3.label = "";
            }
            condition = expression.substring(0, lastIndexOf);
        }

        // 是否有默认值为Undefined的情况
        if (configHolder3.label == null && expression.endsWith("?")) {
            configHolder3.isEnabled = true;
            condition = expression.substring(0, len - 1);
        }
        // Any "?" left in the key part is rejected, e.g. "{{a?b}}" throws here.
        if (condition.indexOf("?") != -1) {
            throw new MSCDynamicParserException("parser param failed, condition key has ？ :" + expression);
        }

        // Alternatives are tried left to right and the first non-null value wins; "{{a||b}}" reads
        // b only when a resolves to null.
        String[] split = condition.split("\\|\\|");
        if (split != null && split.length > 0) {
            for (String exp : split) {
                result = resolveParam(exp, moduleConfig, sources);
                if (result != null) {
                    break;
                }
            }
        }
        // The default text is used only when every alternative is null; with no default and no
        // trailing "?", null becomes an exception.
        if (result == null) {
            result = configHolder3.label;
        }
        if (result == null && !configHolder3.isEnabled) {
            throw new MSCDynamicParserException("parser param failed: " + expression);
        }
        return result;
    }

    /**
     * Null comes back only for templates that allow it; any other value becomes its string form.
     */
    public static String evaluateTemplateToString(String expression, List<ParamSource> sources, PrefetchURLConfig moduleConfig) throws MSCDynamicParserException {
        Object val = evaluateTemplate(expression, sources, moduleConfig);
        if (val == null) {
            return null;
        }
        if (val instanceof Double || val instanceof  Integer || val instanceof Boolean) {
            return String.valueOf(val);
        }
        if (val instanceof String) {
            return (String) val;
        }
        return val.toString();
    }

    /**
     * Only the first source whose canResolve accepts the key is consulted. Its resolved value, or
     * else its resolveDefault, is returned even if null, and later sources are skipped. Null or
     * empty source lists yield null.
     */
    private static Object resolveParam(String expression, PrefetchURLConfig moduleConfig, List<ParamSource> sources) {
        if (sources != null && sources.size() != 0) {
            for(ParamSource source : sources) {
                if (source != null && source.canResolve(expression)) {
                    Object param = source.resolve(expression, moduleConfig);
                    if (param != null) {
                        return param;
                    }

                    return source.resolveDefault(expression);
                }
            }
        }
        return null;
    }


    /**
     * Returns false only for a wrapped template that ends in "?" with no "??": "{{a?}}" gives
     * false, while "{{a??b?}}", "{{a}}" and plain text give true.
     */
    public static boolean isEvaluable(String expression) {
        if (TextUtils.isEmpty(expression)) {
            return true;
        }
        if (!(expression.startsWith("{{") && expression.endsWith("}}"))) {
            return true;
        }
        expression = expression.substring(2, (expression.length()) - 2);
        int lastIndexOf = expression.indexOf("??");
        if (lastIndexOf == -1 && expression.endsWith("?")) {
            return false;
        }
        return true;
    }
}
