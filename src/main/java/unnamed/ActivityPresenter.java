/*
 * Hosts a single presenter component for an activity and forwards the activity's lifecycle,
 * result, back-press and permission callbacks to it. The constructor builds that component as a
 * NavigationBar with a config and provider from ViewUtils, so presenter is set before any other
 * method runs unless the constructor itself is dispatched elsewhere. handleIntent binds the
 * configuration that matches the launch URL through EHConfigDatabase, and onDestroy clears it
 * again. Every method first offers the call to PatchProxy under its own id and skips its body when
 * the call is dispatched there.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.eh.component.service.database.EHConfigDatabase;
import com.sankuai.eh.component.service.spi.IComponent;
import com.sankuai.meituan.merchant.R;

public class ActivityPresenter 
{
    /**
     * Passed to PatchProxy.isSupport in every method below, together with the arguments and a
     * per-method id, to decide whether accessDispatch handles the call instead of the body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
  
	/**
	 * The only component this presenter drives, assigned in initNavigationBar. onCreate,
	 * onActivityResult, onBackPressed, onDestroy and onRequestPermissionsResult null-check it
	 * before forwarding; handleIntent, initContent and getComponent do not.
	 */
	public BaseComponent presenter;
    
    public Activity activity;

    static {
        Paladin.record(-7652436190680732918L);
    }
    
    public ActivityPresenter(Activity activity, Bundle savedInstanceState) 
	{
	    Object[] args = {activity, savedInstanceState};
	    ChangeQuickRedirect redirect = changeQuickRedirect;
	    // When the call is dispatched here, activity is never stored and initNavigationBar never
	    // runs, so presenter stays null.
	    if (PatchProxy.isSupport(args, this, redirect, 8324800)) {
	        PatchProxy.accessDispatch(args, this, redirect, 8324800);
	        return;
	    }
	    this.activity = activity;
        // Runs after the assignment above so the NavigationBar is built with the stored activity
        // rather than null.
        initNavigationBar();
    }
    
    public void onCreate() 
	{
	    Object[] args = new Object[0];
	    ChangeQuickRedirect redirect = changeQuickRedirect;
	    if (PatchProxy.isSupport(args, this, redirect, 4653273)) {
	        PatchProxy.accessDispatch(args, this, redirect, 4653273);
	        return;
	    }
	    if (presenter != null) 
	    {
	        presenter.onActivityCreated(activity);
	    }
	}
    public void initNavigationBar() 
	{
	    Object[] args = new Object[0];
	    ChangeQuickRedirect redirect = changeQuickRedirect;
	    if (PatchProxy.isSupport(args, this, redirect, 11103610)) {
	        PatchProxy.accessDispatch(args, this, redirect, 11103610);
	        return;
	    }
        presenter = new NavigationBar(activity);
        presenter.setConfig(ViewUtils.createConfig(10));
        presenter.setProvider(ViewUtils.createProvider());
    }
	public void onActivityResult(int requestCode, int resultCode, Intent data) 
	{
	    Object[] args = {new Integer(requestCode), new Integer(resultCode), data};
	    ChangeQuickRedirect redirect = changeQuickRedirect;
	    if (PatchProxy.isSupport(args, this, redirect, 14446636)) {
	        PatchProxy.accessDispatch(args, this, redirect, 14446636);
	        return;
	    }
	    if (presenter != null) {
	        presenter.onActivityResult(requestCode, resultCode, data);
	    }
	}
	public void onBackPressed() 
	{
	    Object[] args = new Object[0];
	    ChangeQuickRedirect redirect = changeQuickRedirect;
	    if (PatchProxy.isSupport(args, this, redirect, 7657503)) {
	        PatchProxy.accessDispatch(args, this, redirect, 7657503);
	        return;
	    }
	    if (presenter != null) {
	        presenter.onBackPressed();
	    }
	}
	public void onDestroy() 
	{
	    Object[] args = new Object[0];
	    ChangeQuickRedirect redirect = changeQuickRedirect;
	    if (PatchProxy.isSupport(args, this, redirect, 11198513)) {
	        PatchProxy.accessDispatch(args, this, redirect, 11198513);
	        return;
	    }
	    // Removes the configuration that handleIntent bound to this activity. The presenter then
	    // gets onActivityDestroyed before destroy releases it.
	    EHConfigDatabase.clearConfig(activity);
	    if (presenter != null) 
	    {
	        presenter.onActivityDestroyed(activity);
	        presenter.destroy();
	    }
	}
    public void handleIntent() 
	{
	    Object[] args = new Object[0];
	    ChangeQuickRedirect redirect = changeQuickRedirect;
	    if (PatchProxy.isSupport(args, this, redirect, 8146156)) {
	        PatchProxy.accessDispatch(args, this, redirect, 8146156);
	        return;
	    }
	    // getDataString returns null when the launch intent has no data URI, and that null is
	    // passed to UrlUtils.normalize as is.
	    String dataString = activity.getIntent().getDataString();
	    dataString= UrlUtils.normalize(dataString);
	    // Looks up the configuration registered for the normalized URL and attaches it to this
	    // activity; onDestroy later removes it with clearConfig.
	    EHConfigDatabase.bind(activity, EHConfigDatabase.getConfigByUrl(dataString));
	    // The resume callback comes only after the config is bound. With no null check, a null
	    // presenter throws NullPointerException here.
	    presenter.onActivityResumed(activity);
	}
	public void initContent(Bundle savedInstanceState) 
	{
	    Object[] args = {savedInstanceState};
	    ChangeQuickRedirect redirect = changeQuickRedirect;
	    if (PatchProxy.isSupport(args, this, redirect, 10806839)) {
	        PatchProxy.accessDispatch(args, this, redirect, 10806839);
	        return;
	    }
        presenter.init(activity, savedInstanceState);
        // The activity's layout must already contain eh_container_content; otherwise findViewById
        // returns null and addView throws.
        ViewGroup container = (ViewGroup) activity.findViewById(R.id.eh_container_content);
        container.addView((View) presenter.createView(activity));
        // The decor view is the window's root, so buildView receives the whole view tree,
        // including the container filled just above.
        ViewGroup nav = (ViewGroup) activity.getWindow().getDecorView();
        presenter.buildView(nav);
	}

    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[]
             grantResults) 
	{
	    Object[] args = {new Integer(requestCode), permissions, grantResults};
	    ChangeQuickRedirect redirect = changeQuickRedirect;
	    if (PatchProxy.isSupport(args, this, redirect, 3761436)) {
	        PatchProxy.accessDispatch(args, this, redirect, 3761436);
	        return;
	    }
        if (presenter != null) 
		{
               presenter.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
	}
    public IComponent getComponent()
    {
	    Object[] args = new Object[0];
	    ChangeQuickRedirect redirect = changeQuickRedirect;
	    if (PatchProxy.isSupport(args, this, redirect, 4859605)) {
	        return (IComponent) PatchProxy.accessDispatch(args, this, redirect, 4859605);
	    }
    	// Has no guard, so a null presenter throws NullPointerException here.
    	return presenter.getComponent();
	}
}
