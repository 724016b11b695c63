package unnamed;

import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

/**
 * Contextual action mode with a title, a subtitle, an optional custom view
 * and a menu of action items.
 */
public abstract class ActionModeBase {

    /**
     * Set the title for the action mode.
     */
    public abstract void setTitle(CharSequence title);

    /**
     * Set the title for the action mode using a string resource identifier.
     * @param resId
     */
    public abstract void setTitleRes(int resId);

    /**
     * Set the subtitle for the action mode.
     */
    public abstract void setSubtitle(CharSequence subtitle);

    /**
     * Set the subtitle for the action mode using a string resource identifier.
     * @param resId
     */
    public abstract void setSubtitleRes(int resId);


    /**
     * Set a custom view for the action mode.
     */
    public abstract void setCustomView(View view);

    /**
     * Invalidate/Update ActionMode.
     */
    public abstract void invalidate();

    /**
     * Finish/Close the ActionMode
     */
    public abstract void finish();

    /**
     * Return the menu of items for use in the action mode.
     * @return Menu-Items used in ActionMode
     */
    public abstract Menu getMenu();

    /**
     * Return the current title
     * @return Returns the current title of the action mode.
     */
    public abstract CharSequence getTitle();

    /**
     * Return current subtitle
     * @return Returns the current subtitle of the action mode.
     */
    public abstract CharSequence getSubtitle();

    /**
     * Return current view
     * @return Returns the current custom view of the action mode.
     */
    public abstract View getCustomView();

    /**
     * Return a MenuInflater for the items of the action mode.
     * @return a MenuInflater that can be used to inflate menu items from XML into the items of the action mode.
     */
    public abstract MenuInflater getMenuInflater();

    /**
     * Whether the action mode's title/subtitle is optional.
     *
     * @see #isTitleOptional()
     */
    private boolean titleOptional;

    /**
     * Only stored here. Nothing in this class reads it apart from isTitleOptional.
     */
    public void setTitleOptional(boolean titleOptional) {
        this.titleOptional = titleOptional;
    }

    /**
     * @return true if the action mode's title/subtitle is optional.
     * @see #setTitleOptional(boolean)
     */
    public boolean isTitleOptional() {
        return titleOptional;
    }

    /**
     * Set an optional tag along with this action mode.
     *
     * @param tag Tag to associate with this action mode
     */
    private Object tag;
    /**
     * Not inspected or cleared by this class. The object stays reachable as long as the mode does.
     */
    public void setTag(Object tag) {
        this.tag = tag;
    }

    /**
     * Return the optional tag associated with this action mode, or null if none has been set.
     *
     * @return The tag associated with this action mode
     */
    public Object getTag() {
        return tag;
    }


    /**
     * Action-Mode callback interface.
     */
    public interface ActionModeCallback {

        /**
         * Called when action mode is first created.
         * The menu supplied will be used to generated action buttons.
         *
         * @return True - Action-Mode should be created.
         */
        boolean onCreateActionMode(ActionModeBase actionModeBase, Menu menu);

        /**
         * Called to refresh an action mode's action menu whenever it is invalidated.
         *
         * @return True if the menu or action mode was updated, false otherwise.
         */
        boolean onPrepareActionMode(ActionModeBase actionModeBase, Menu menu);

        /**
         * Action-Item was clicked.
         * <p>
         * If you return true here, the event gets consumed.
         *
         * @return true get consumed, false otherwise
         */
        boolean onActionItemClicked(ActionModeBase actionModeBase, MenuItem item);

        /**
         * Action-Mode has finished.
         */
        void onDestroyActionMode(ActionModeBase actionModeBase);
    }

    /**
     * Returns UIFocusable value for this action mode, by default {@code false} is returned.
     *
     * @return <tt>true</tt>, if this action mode is UI focusable.
     */
    public boolean isUiFocusable() {
        // The base always answers false. Subclasses override this to report focusability.
        return false;
    }
}
