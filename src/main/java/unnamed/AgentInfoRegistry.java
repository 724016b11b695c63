/*
 * Holds two string-keyed maps, agent infos and extras, and static helpers that build an AgentInfo
 * whose version is a zero-padded "main.minor" string. createAgentInfo uses digitCount to size each
 * part from its maximum and formatPadded to left-pad it with zeros. This gives every version built
 * from the same maxima the same width. A class that does not implement AgentInterface still gets
 * an AgentInfo, with a null agent class and the class kept in extraClass.
 */
package unnamed;

import com.dianping.agentsdk.framework.AgentInfo;
import com.dianping.agentsdk.framework.AgentInterface;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;

public class AgentInfoRegistry {
    public static ChangeQuickRedirect changeQuickRedirect;
    public HashMap<String, AgentInfo> agentInfos;
    public HashMap<String, Object> extras;

    public AgentInfoRegistry() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 1899343)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 1899343);
            return;
        }
        // Both maps start empty; no method shown here adds to them.
        this.agentInfos = new HashMap<>();
        this.extras = new HashMap<>();
    }

    public static String formatPadded(int n, int maxPos) {
        Object[] objArr = {new Integer(n), new Integer(maxPos)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 15090648)) {
            return (String) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 15090648);
        }
        // Prepends (maxPos minus the digit count of n) zeros: n = 7, maxPos = 3 gives "007". When
        // n already has maxPos digits or more, the loop does not run and n is returned as is, so
        // 1234 with maxPos 3 stays "1234".
        String ret = "";
        int nDigit = digitCount(n);
        for (int i = 0; i < maxPos - nDigit; i++) {
            ret = ret + "0";
        }
        return ret + n;
    }

    public static AgentInfo createAgentInfo(Class agentClass, int main, int minor, int maxMain, int maxMinor) {
        Object[] objArr = {agentClass, new Integer(main), new Integer(minor), new Integer(maxMain), new Integer(maxMinor)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 6959781)) {
            return (AgentInfo) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 6959781);
        }
        if (AgentInterface.class.isAssignableFrom(agentClass)) {
            // Example: main 2, minor 5, maxMain 10, maxMinor 99 give digit counts 2 and 2, so the
            // version is "02.05".
            return new AgentInfo(agentClass, formatPadded(main, digitCount(maxMain)) + "." + formatPadded(minor, digitCount(maxMinor)));
        }
        // The same version string is built here, but the class goes into extraClass instead of the
        // agent class slot.
        AgentInfo agentInfo = new AgentInfo((Class<? extends AgentInterface>) null, formatPadded(main, digitCount(maxMain)) + "." + formatPadded(minor, digitCount(maxMinor)));
        agentInfo.extraClass = agentClass;
        return agentInfo;
    }

    public static int digitCount(int n) {
        Object[] objArr = {new Integer(n)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 16213467)) {
            return ((Integer) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 16213467)).intValue();
        }
        // Zero is handled apart because log10(0) is negative infinity. Otherwise the result is
        // floor(log10 n) + 1: 9 gives 1, 10 gives 2, 999 gives 3. A negative n makes log10 return
        // NaN, which casts to 0, so the result is 1.
        if (n == 0) {
            return 1;
        }
        return ((int) Math.log10((double) n)) + 1;
    }
}
