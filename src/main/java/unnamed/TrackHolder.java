/*
 * Plain holder for one LayoutNode, a map of nodes keyed by integer, a name and started and
 * released flags.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;

import java.util.Map;

public class TrackHolder {

    public static ChangeQuickRedirect changeQuickRedirect;

    public LayoutNode track;

    public Map<Integer, LayoutNode> tracks;

    public String name;

    public boolean started;

    public boolean released;

    static {
        com.meituan.android.paladin.a.c(5579974692797643247L);
    }

}
