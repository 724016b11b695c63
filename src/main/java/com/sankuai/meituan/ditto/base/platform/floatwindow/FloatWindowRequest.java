/*
 * Validates the settings for one floating window and hands them to the shared FloatWindowManager.
 * A caller gets a builder from newBuilder with a tag and an application, sets the view and any
 * pivot, offset and drag options, and calls build. The constructor rejects a missing application
 * or view and fills in default pivots. show then copies the settings into a
 * FloatWindowManager.WindowConfig and asks the singleton manager to show it under the request's
 * tag, which replaces any window already using that tag.
 */
package com.sankuai.meituan.ditto.base.platform.floatwindow;

import android.app.Application;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class FloatWindowRequest {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The key the manager stores the window under; showing two requests with equal tags leaves
     * only the later window registered.
     */
    public String tag;
    public Application application;
    public View view;

    /**
     * Never null after construction, because the constructor substitutes RIGHT and BOTTOM when the
     * builder left them unset.
     */
    public DttFloatWindow.HorizontalPivot horizontalPivot;
    public DttFloatWindow.VerticalPivot verticalPivot;

    /**
     * Passed to the window unchanged; the builder starts both at 0.
     */
    public int offsetX;
    public int offsetY;

    public boolean draggable;

    /**
     * Seeds a builder with the two values a request needs besides the view; the tag is stored
     * exactly as given.
     */
    public static FloatWindowRequestBuilder newBuilder(String tag, Application application) {
        Object[] objArr = {tag, application};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 3005713)) {
            return (FloatWindowRequestBuilder) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 3005713);
        }
        FloatWindowRequestBuilder floatWindowRequestBuilder = new FloatWindowRequestBuilder();
        FloatWindowRequestBuilder.setApplication(floatWindowRequestBuilder, application);
        FloatWindowRequestBuilder.setTag(floatWindowRequestBuilder, tag);
        return floatWindowRequestBuilder;
    }

    /**
     * Mutable collector for request settings: the instance setters return this for chaining, while
     * tag and application are written through the static setTag and setApplication helpers.
     */
    public static class FloatWindowRequestBuilder {
        public static ChangeQuickRedirect changeQuickRedirect;
        public String tag;
        public Application application;
        public View view;
        public DttFloatWindow.HorizontalPivot horizontalPivot;
        public DttFloatWindow.VerticalPivot verticalPivot;
        public int offsetX;
        public int offsetY;
        public boolean draggable;

        public FloatWindowRequestBuilder() {
            Object[] objArr = new Object[0];
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 10238631)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 10238631);
                return;
            }
            // Defaults are no offset and not draggable; the pivots stay null so the request
            // constructor can tell they were never set.
            this.offsetX = 0;
            this.offsetY = 0;
            this.draggable = false;
        }

        public static Application getApplication(FloatWindowRequestBuilder floatWindowRequestBuilder) {
            return floatWindowRequestBuilder.application;
        }

        /**
         * Returns the value it stored rather than the builder, so it cannot be chained with the
         * instance setters.
         */
        public static Application setApplication(FloatWindowRequestBuilder floatWindowRequestBuilder, Application application) {
            floatWindowRequestBuilder.application = application;
            return application;
        }

        public static String getTag(FloatWindowRequestBuilder floatWindowRequestBuilder) {
            return floatWindowRequestBuilder.tag;
        }

        public static String setTag(FloatWindowRequestBuilder floatWindowRequestBuilder, String tag) {
            floatWindowRequestBuilder.tag = tag;
            return tag;
        }

        public static View getView(FloatWindowRequestBuilder floatWindowRequestBuilder) {
            return floatWindowRequestBuilder.view;
        }

        public static DttFloatWindow.HorizontalPivot getHorizontalPivot(FloatWindowRequestBuilder floatWindowRequestBuilder) {
            return floatWindowRequestBuilder.horizontalPivot;
        }

        public static DttFloatWindow.VerticalPivot getVerticalPivot(FloatWindowRequestBuilder floatWindowRequestBuilder) {
            return floatWindowRequestBuilder.verticalPivot;
        }

        public static int getOffsetX(FloatWindowRequestBuilder floatWindowRequestBuilder) {
            return floatWindowRequestBuilder.offsetX;
        }

        public static int getOffsetY(FloatWindowRequestBuilder floatWindowRequestBuilder) {
            return floatWindowRequestBuilder.offsetY;
        }

        public static boolean isDraggable(FloatWindowRequestBuilder floatWindowRequestBuilder) {
            return floatWindowRequestBuilder.draggable;
        }

        /**
         * The checks live in the request constructor, so build throws
         * UnsupportedOperationException when the application or the view is null.
         */
        public FloatWindowRequest build() {
            Object[] objArr = new Object[0];
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 6430974)) {
                return (FloatWindowRequest) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 6430974);
            }
            return new FloatWindowRequest(this);
        }

        public FloatWindowRequestBuilder setDraggable(boolean draggable) {
            this.draggable = draggable;
            return this;
        }

        public FloatWindowRequestBuilder setOffsetX(int offsetX) {
            this.offsetX = offsetX;
            return this;
        }

        public FloatWindowRequestBuilder setHorizontalPivot(DttFloatWindow.HorizontalPivot horizontalPivot) {
            this.horizontalPivot = horizontalPivot;
            return this;
        }

        public FloatWindowRequestBuilder setOffsetY(int offsetY) {
            this.offsetY = offsetY;
            return this;
        }

        public FloatWindowRequestBuilder setVerticalPivot(DttFloatWindow.VerticalPivot verticalPivot) {
            this.verticalPivot = verticalPivot;
            return this;
        }

        public FloatWindowRequestBuilder setView(View view) {
            this.view = view;
            return this;
        }
    }

    static {
        com.meituan.android.paladin.a.c(-9131333816504138735L);
    }

    /**
     * Example: a builder with only tag, application and view set yields pivots RIGHT and BOTTOM,
     * offsets 0 and 0, and draggable false.
     */
    public FloatWindowRequest(FloatWindowRequestBuilder floatWindowRequestBuilder) {
        Object[] objArr = {floatWindowRequestBuilder};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 8959238)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 8959238);
            return;
        }
        // The tag gets a value before the checks below and is overwritten with the builder's tag
        // once both checks pass.
        this.tag = "";
        // The application is checked before the view, so when both are missing the exception
        // message names the application.
        if (FloatWindowRequestBuilder.getApplication(floatWindowRequestBuilder) == null) {
            throw new UnsupportedOperationException("A DttGlobalFloat must has an application context");
        }
        if (FloatWindowRequestBuilder.getView(floatWindowRequestBuilder) == null) {
            throw new UnsupportedOperationException("A DttGlobalFloat must has a view");
        }
        this.application = FloatWindowRequestBuilder.getApplication(floatWindowRequestBuilder);
        this.tag = FloatWindowRequestBuilder.getTag(floatWindowRequestBuilder);
        this.view = FloatWindowRequestBuilder.getView(floatWindowRequestBuilder);
        // A null pivot falls back to RIGHT here and BOTTOM on the next line; any pivot the builder
        // set is kept.
        this.horizontalPivot = FloatWindowRequestBuilder.getHorizontalPivot(floatWindowRequestBuilder) != null ? FloatWindowRequestBuilder.getHorizontalPivot(floatWindowRequestBuilder) : DttFloatWindow.HorizontalPivot.RIGHT;
        this.verticalPivot = FloatWindowRequestBuilder.getVerticalPivot(floatWindowRequestBuilder) != null ? FloatWindowRequestBuilder.getVerticalPivot(floatWindowRequestBuilder) : DttFloatWindow.VerticalPivot.BOTTOM;
        this.offsetX = FloatWindowRequestBuilder.getOffsetX(floatWindowRequestBuilder);
        this.offsetY = FloatWindowRequestBuilder.getOffsetY(floatWindowRequestBuilder);
        this.draggable = FloatWindowRequestBuilder.isDraggable(floatWindowRequestBuilder);
    }

    private FloatWindowManager.WindowConfig buildConfig() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 15400886)) {
            return (FloatWindowManager.WindowConfig) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 15400886);
        }
        // A new config is made on each call from the request's current public fields, so later
        // changes to those fields reach the next show.
        return new FloatWindowManager.WindowConfig(this.application, this.view, this.horizontalPivot, this.verticalPivot, this.offsetX, this.offsetY, this.draggable);
    }

    public void show() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 9768173)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 9768173);
        } else {
            // The manager builds a new window from every config, so calling show twice replaces
            // the first window, and listeners see the tag removed and then added.
            FloatWindowManager.getInstance().show(this.tag, buildConfig());
        }
    }
}
