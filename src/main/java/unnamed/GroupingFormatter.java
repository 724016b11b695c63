/*
 * Inserts single spaces into a string to split it into fixed-size groups for display. Each method
 * first returns an empty string for blank input and strips all whitespace, so input that already
 * has spaces is regrouped from scratch. It then copies the leading groups and appends what is
 * left, unsplit, as the last group. A space is added only when more characters follow, so the
 * result never ends in a space.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class GroupingFormatter {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(8004353555060766978L);
    }

    /**
     * 按“6+4+4”规则格式化，剩余部分接在最后
     * @param value content
     * @return formatter string.same as the following
     * 381221 1999 7719
     */
    public static String formatSix(String value) {
        ChangeQuickRedirect changeQuickRedirect = GroupingFormatter.changeQuickRedirect;
        // A redirect registered through PatchProxy replaces the whole body, and its result is
        // returned unchanged.
        if (PatchProxy.isSupport(new Object[]{value}, null, changeQuickRedirect, 10362425)) {
            return (String) PatchProxy.accessDispatch(new Object[]{value}, null, changeQuickRedirect, 10362425);
        }
        if (TextUtils2.isBlank(value)) {   //如果是空，直接返回
            return "";
        }

        value = UiUtils2.removeWhitespace(value);   //去除输入之前的所有的空格

        if (value.length() <= 6) {
            return value;
        }

        StringBuilder valueTemp = new StringBuilder();

        valueTemp.append(value.substring(0, 6)).append(" ");     //append一个空格

        // Lengths 7 to 10 end here, so "12345678" becomes "123456 78".
        if (value.length() <= 10) {
            valueTemp.append(value.substring(6));
            return valueTemp.toString();
        }

        valueTemp.append(value.substring(6, 10)).append(" ");    //append一个空格
        if (value.length() <= 14) {
            valueTemp.append(value.substring(10));
            return valueTemp.toString();
        }

        // Past 14 characters the tail stays in one group: the 16-character "3812211999771929"
        // gives "381221 1999 7719 29".
        valueTemp.append(value.substring(10, 14)).append(" ");    //append一个空格
        valueTemp.append(value.substring(14));
        return valueTemp.toString();
    }


    /**
     * 按“4+4+4+4”规则格式化，剩余部分接在最后
     * @param value content
     * @return formatter string.same as the following
     * 3812 2119 9977 1929
     */
    public static String formatFour(String value) {
        ChangeQuickRedirect changeQuickRedirect = GroupingFormatter.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[]{value}, null, changeQuickRedirect, 11050484)) {
            return (String) PatchProxy.accessDispatch(new Object[]{value}, null, changeQuickRedirect, 11050484);
        }
        if (TextUtils2.isBlank(value)) {   //如果是空，直接返回
            return "";
        }

        value = UiUtils2.removeWhitespace(value);   //去除输入之前的所有的空格

        if (value.length() <= 4) {
            return value;
        }

        StringBuilder valueTemp = new StringBuilder();

        valueTemp.append(value.substring(0, 4)).append(" ");     //append一个空格

        if (value.length() <= 8) {
            valueTemp.append(value.substring(4));
            return valueTemp.toString();
        }

        valueTemp.append(value.substring(4, 8)).append(" ");    //append一个空格
        if (value.length() <= 12) {
            valueTemp.append(value.substring(8));
            return valueTemp.toString();
        }

        valueTemp.append(value.substring(8, 12)).append(" ");    //append一个空格
        // Lengths 13 to 16 end here, so a 16-character input yields four full groups.
        if (value.length() <= 16) {
            valueTemp.append(value.substring(12));
            return valueTemp.toString();
        }

        valueTemp.append(value.substring(12, 16)).append(" ");    //append一个空格
        // Characters after the sixteenth are not split further: "381221199977192912" becomes "3812
        // 2119 9977 1929 12".
        valueTemp.append(value.substring(16));
        return valueTemp.toString();
    }

    /**
     * 按“3+4+4”规则格式化，剩余部分接在最后
     * @param value content
     * @return 381 2119 9977
     */
    public static String formatThree(String value) {
        ChangeQuickRedirect changeQuickRedirect = GroupingFormatter.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[]{value}, null, changeQuickRedirect, 10255301)) {
            return (String) PatchProxy.accessDispatch(new Object[]{value}, null, changeQuickRedirect, 10255301);
        }
        if (TextUtils2.isBlank(value)) {   //如果是空，直接返回
            return "";
        }

        value = UiUtils2.removeWhitespace(value);   //去除输入之前的所有的空格

        if (value.length() <= 3) {
            return value;
        }

        StringBuilder valueTemp = new StringBuilder();

        valueTemp.append(value.substring(0, 3)).append(" ");     //append一个空格

        // Lengths 4 to 7 end here, so "12345" becomes "123 45".
        if (value.length() <= 7) {
            valueTemp.append(value.substring(3));
            return valueTemp.toString();
        }

        valueTemp.append(value.substring(3, 7)).append(" ");    //append一个空格
        // An 11-character input such as "12345678901" ends here as "123 4567 8901".
        if (value.length() <= 11) {
            valueTemp.append(value.substring(7));
            return valueTemp.toString();
        }

        valueTemp.append(value.substring(7, 11)).append(" ");    //append一个空格
        // From the twelfth character on, everything follows one more space, e.g. "123456789012"
        // gives "123 4567 8901 2".
        valueTemp.append(value.substring(11));
        return valueTemp.toString();
    }
}
