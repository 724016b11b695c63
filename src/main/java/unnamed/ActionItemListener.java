package unnamed;

import com.sankuai.wme.asg.model.ActionItem;

/**
 * Told when the user taps one of a guide view's action buttons (or the guide's own target, with a
 * null item).
 */
public interface ActionItemListener {

    void onAction(ActionItem actionItem);
}
