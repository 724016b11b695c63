/*
 * Holds up to four selected values of any type and checks whether a DropdownItem equals any of
 * them; each setter returns the same instance so calls can be chained.
 */
package unnamed;

import com.sankuai.merchant.platform.fast.widget.dropdownview.DropdownItem;

public class DropdownSelection {

    public Object first;
    public Object second;
    public Object third;
    public Object fourth;

    public DropdownSelection() {
    }

    /**
     * A null source leaves all four slots null; otherwise the four references are copied as they
     * are.
     */
    public DropdownSelection(DropdownSelection dropdownSelection) {
        if (dropdownSelection == null) {
            return;
        }
        first = dropdownSelection.first;
        second = dropdownSelection.second;
        third = dropdownSelection.third;
        fourth = dropdownSelection.fourth;
    }

    public DropdownSelection setFirst(Object first) {
        this.first = first;
        return this;
    }

    public DropdownSelection setSecond(Object second) {
        this.second = second;
        return this;
    }

    public DropdownSelection setThird(Object third) {
        this.third = third;
        return this;
    }

    public DropdownSelection setFourth(Object fourth) {
        this.fourth = fourth;
        return this;
    }

    /**
     * The item does the comparing, slot by slot from first to fourth, stopping at the first match;
     * unset slots are passed to checkEquals as null.
     */
    public boolean matchesAny(DropdownItem item) {
        return item.checkEquals(first)
                || item.checkEquals(second)
                || item.checkEquals(third)
                || item.checkEquals(fourth);
    }
}
