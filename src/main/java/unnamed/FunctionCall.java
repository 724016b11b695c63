/*
 * Holds a function name and an optional argument list, and renders them as call text such as
 * name(a, b). Arguments are set apart from construction and may stay null.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

/**
 * 封装一个函数调用描述：函数名和参数列表
 *
 */
public class FunctionCall {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-9148290976496639895L);
    }

    public String name;
    /**
     * Stays null until setArguments is called, and toString then prints empty parentheses.
     */
    public List<Object> arguments;

    public FunctionCall(String name) {
        Object[] objArr = {name};
        ChangeQuickRedirect changeQuickRedirect = FunctionCall.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 4152993)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 4152993);
            return;
        }
        this.name = name;
    }

    @Override
    public String toString() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = FunctionCall.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 1128727)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 1128727);
        }
        StringBuilder stringBuilder = new StringBuilder(name);
        stringBuilder.append("(");
        // A null list and an empty list both give "name()".
        if (arguments != null) {
            // Each element is printed with its toString, or as "null", separated by commas with no
            // trailing comma: name "f" with arguments [1, null] gives "f(1, null)".
            for (int i = 0; i < arguments.size(); i++) {
                Object obj = arguments.get(i);
                if (obj != null) {
                    stringBuilder.append(obj.toString());
                } else {
                    stringBuilder.append("null");
                }
                if (i < arguments.size() - 1) {
                    stringBuilder.append(", ");
                }
            }
        }
        stringBuilder.append(")");
        return stringBuilder.toString();
    }

    /**
     * 获取函数名称
     *
     * @return 函数名称，不包含小括号和参数
     */
    public String getName() {
        return name;
    }

    public List<Object> getArguments() {
        return arguments;
    }

    /**
     * Stores the given list reference itself, so later changes to that list show up in toString.
     */
    public void setArguments(List<Object> arguments) {
        this.arguments = arguments;
    }
}
