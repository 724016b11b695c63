/*
 * Holds one mutable Mach reference, reachable both as a public field and through the getter and
 * setter.
 */
package unnamed;

import com.meituan.android.paladin.Paladin;
import com.sankuai.waimai.mach.Mach;

public class MachHolder {

    static {
        Paladin.record(-1254084848288316102L);
    }

    public Mach mach;


    public Mach getMach() {
        return mach;
    }

    public void setMach(Mach mach) {
        this.mach = mach;
    }
}
