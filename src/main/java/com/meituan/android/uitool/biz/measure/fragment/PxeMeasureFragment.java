/*
 * Hosts a measuring overlay. The layout is inflated, one draggable rectangle bar is placed in a
 * FrameLayout container at half the screen height, and a bottom label shows the current activity's
 * class name. Each bar's add button builds another bar through the same method. Its drag click
 * makes that bar the one the change view edits, and its delete click hides the change view when
 * the deleted bar is that current one. All bars share the index counter and the two view fields,
 * so onCreateView must assign both views before addMeasureBar runs.
 */
package com.meituan.android.uitool.biz.measure.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.meituan.android.paladin.b;
import com.meituan.android.uitool.plugin.PxeBoardTextView;
import com.meituan.android.uitool.plugin.PxeDraggingRectView;
import com.meituan.android.uitool.plugin.PxeMeasureChangeView;
import com.meituan.android.uitool.utils.ActivityUtils2;
import com.meituan.android.uitool.utils.DisplayUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

public class PxeMeasureFragment extends Fragment {
    /**
     * Patch hook: in each method, when PatchProxy.isSupport returns true, the call goes to
     * accessDispatch and the method's own body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Number given to the next bar, so bars are numbered 0, 1, 2 in the order they are created.
     */
    private int index;
    private FrameLayout measureContainer;
    /**
     * 用于结合选中RectView进行数值修改的View
     */
    private PxeMeasureChangeView measureChangedView;

    static {
        b.a("ca43323a2d673eb31e38c6da9ff725e5");
    }

    public PxeMeasureFragment() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "7b59969cca02312fd60caca107969666", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, "7b59969cca02312fd60caca107969666");
            return;
        }
        index = 0;
    }

    public static PxeMeasureFragment newInstance() {
        if (PatchProxy.isSupport(new Object[]{}, null, changeQuickRedirect, true, "b77a18ad743a5252a8800997badf72bc", 4611686018427387904L)) {
            return (PxeMeasureFragment) PatchProxy.accessDispatch(new Object[]{}, null, changeQuickRedirect, true, "b77a18ad743a5252a8800997badf72bc");
        }
        return new PxeMeasureFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, "2f8a9428c1b7cd7d447bfbc1069a028a", 4611686018427387904L)) {
            return (View) PatchProxy.accessDispatch(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, "2f8a9428c1b7cd7d447bfbc1069a028a");
        }
        // attachToRoot is false because the fragment's host attaches the returned view itself.
        View view = inflater.inflate(b.a(R.layout.pxe_measure_layout), container, false);
        // Both fields must be set here before addMeasureBar, which uses measureContainer and
        // measureChangedView.
        measureContainer = (FrameLayout) view.findViewById(R.id.measureContainer);
        measureChangedView = (PxeMeasureChangeView) view.findViewById(R.id.measureChangedView);
        addMeasureBar();
        initBottom(view);
        return view;
    }

    private void addMeasureBar() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "aeb9125f371b8bf5385ee51e15146cd6", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, "aeb9125f371b8bf5385ee51e15146cd6");
            return;
        }
        // A new bar is created on every call: once from onCreateView and once per add click, so
        // bars keep piling up in the container.
        PxeDraggingRectView rectView = new PxeDraggingRectView(getContext());
        // Full width and 50dp tall. The top margin is half the screen height, so on a 1920px-tall
        // screen it is 960px and every new bar starts at that same spot, drawn over earlier ones.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtils.dp2px(50.0F));
        params.topMargin = DisplayUtils.getScreenHeight() / 2;
        rectView.setLayoutParams(params);
        rectView.setOnAddClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "1aaeed4fda45356d6b98a1cbc3a755c4", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "1aaeed4fda45356d6b98a1cbc3a755c4");
                    return;
                }
                // Adds a sibling bar to the same container; it is not nested inside the clicked
                // bar.
                addMeasureBar();
            }
        });
        rectView.setOnDragClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "5ebb54a3bab4a9617534761766bfd646", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "5ebb54a3bab4a9617534761766bfd646");
                    return;
                }
                // Only a bar can become the edited view; a click from any other view type is
                // ignored.
                if (v instanceof PxeDraggingRectView) {
                    measureChangedView.setCurrentView((PxeDraggingRectView) v);
                }
            }
        });
        rectView.setOnDeleteClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "59162f8f3737c2c35f52c357f0993888", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "59162f8f3737c2c35f52c357f0993888");
                    return;
                }
                // Reference comparison: deleting a bar that is not the one being edited leaves the
                // change view as it is.
                if (v == measureChangedView.getCurrentRectView()) {
                    measureChangedView.setVisibility(View.GONE);
                }
            }
        });
        // Post-increment: this bar takes the current value and the counter moves on by one.
        rectView.setIndex(index++);
        measureChangedView.setRectView(rectView);
        measureContainer.addView(rectView);
    }

    private void initBottom(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "2fde218098c70b28be7b62b6cb169905", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "2fde218098c70b28be7b62b6cb169905");
            return;
        }
        // name stays empty when there is no current activity or the activity is ignored, so the
        // label then shows blank text.
        Activity activity = ActivityUtils2.getCurrentActivity();
        String name = "";
        if (activity != null) {
            if (!ActivityUtils2.isIgnoredActivity(activity)) {
                // For example, an activity of class com.example.MainActivity gives "测量 /
                // com.example.MainActivity".
                name = "测量 / " + activity.getClass().getName();
            }
        }
        // The cast requires pxe_view_info in the layout to be a PxeBoardTextView; any other type
        // throws ClassCastException.
        PxeBoardTextView textView = (PxeBoardTextView) view.findViewById(R.id.pxe_view_info);
        textView.setText(name);
    }
}
