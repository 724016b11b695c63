package unnamed;

import com.meituan.epassport.base.widgets.dropdown.DropDownItem;

/**
 * One international dialling code of the phone-number drop-downs: its list label ("+86 中国"),
 * its short name ("+86") and the code itself (86).
 */
public class InterCodeItem implements DropDownItem {
    private final String label;
    private final String showName;
    private final int code;

    public InterCodeItem(String label, String showName, int code) {
        this.label = label;
        this.showName = showName;
        this.code = code;
    }

    @Override
    public String getLabel() {
        return label;
    }

    public String getShowName() {
        return showName;
    }

    public String getName() {
        return showName;
    }

    public String getDisplayName() {
        return showName;
    }

    public String getDisplayText() {
        return showName;
    }

    public int getCode() {
        return code;
    }

    public int getInterCode() {
        return code;
    }

    @Override
    public String toString() {
        return label;
    }
}
