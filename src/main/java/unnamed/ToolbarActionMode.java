/*
 * Drives an action mode shown in an ActionBarContextView. Title, subtitle, custom view and the
 * title-optional state are pushed straight to that view, and the title and subtitle getters read
 * back from it. The MenuBuilder built in the constructor calls back into this object, so item
 * selections reach the callback's onActionItemClicked and menu mode changes re-run
 * onPrepareActionMode through invalidate. finish notifies onDestroyActionMode at most once.
 */
package unnamed;

import android.content.Context;
import android.support.annotation.RestrictTo;
import android.support.v7.view.menu.MenuBuilder;
import android.support.v7.widget.ActionBarContextView;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import java.lang.ref.WeakReference;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class ToolbarActionMode extends ActionModeBase implements MenuBuilder.Callback {

    private Context context;
    private ActionBarContextView actionBarView;
    private ActionModeCallback callback;
    private MenuBuilder menu;
    private WeakReference<View> customViewRef;
    private boolean finished;
    private boolean titleOptional2;

    public ToolbarActionMode(Context context, ActionBarContextView actionBarContextView, ActionModeCallback callback, boolean titleOptional2) {
        this.context = context;
        this.actionBarView = actionBarContextView;
        this.callback = callback;
        // The menu is built on the context view's context rather than the one passed in, and it
        // registers this object as its callback so onMenuItemSelected and onMenuModeChange arrive
        // here.
        this.menu = new MenuBuilder(actionBarContextView.getContext()).setDefaultShowAsAction(1);
        this.menu.setCallback(this);
        this.titleOptional2 = titleOptional2;
    }

    @Override
    public void onMenuModeChange(MenuBuilder menu){
        invalidate();
        actionBarView.l();
    }

    @Override
    public void finish(){
        // finished is never reset, so every finish call after the first returns here without
        // notifying the callback again.
        if(finished){
            return;
        }

        finished = true;
        actionBarView.sendAccessibilityEvent(32);
        callback.onDestroyActionMode(this);
    }

    @Override
    public void setCustomView(View customView){
        actionBarView.setCustomView(customView);
        // Only a weak reference is kept, so getCustomView returns null once the view has been
        // collected or after null was set.
        customViewRef = customView != null ? new WeakReference<>(customView) : null;
    }

    @Override
    public void setTitleOptional(boolean titleOptional){
        // Keeps the base class's flag and the context view in step.
        super.setTitleOptional(titleOptional);
        actionBarView.setTitleOptional(titleOptional);
    }

    @Override
    public boolean onMenuItemSelected(MenuBuilder menuBuilder, MenuItem item){
        return callback.onActionItemClicked(this, item);
    }

    @Override
    public View getCustomView(){
        return customViewRef != null ? customViewRef.get() : null;
    }

    @Override
    public Menu getMenu(){
        return menu;
    }

    @Override
    public MenuInflater getMenuInflater(){
        // A new inflater on each call, built on the context view's context.
        return new ContextMenuInflater(actionBarView.getContext());
    }

    @Override
    public CharSequence getSubtitle(){
        return actionBarView.getSubtitle();
    }

    @Override
    public CharSequence getTitle(){
        return actionBarView.getTitle();
    }

    @Override
    public void invalidate(){
        // Lets the callback update the menu; onMenuModeChange also runs this before its call on
        // the view.
        callback.onPrepareActionMode(this, menu);
    }

    @Override
    public boolean isUiFocusable(){
        return actionBarView.j();
    }

    @Override
    public void setSubtitle(int resId){
        // The resource id is resolved with the context given to the constructor, then handled like
        // a CharSequence subtitle; setTitle(int) does the same for titles.
        setSubtitle(context.getString(resId));
    }

    @Override
    public void setSubtitle(CharSequence subTitle){
        actionBarView.setSubtitle(subTitle);
    }

    @Override
    public void setTitle(int resId){
        setTitle(context.getString(resId));
    }

    @Override
    public void setTitle(CharSequence title){
        actionBarView.setTitle(title);
    }
}
