/*
 * Draws a horizontal row of numbered step tags, one per entry in a StepAdapter, and marks each tag
 * as completed, current or upcoming relative to stepPosition. setAdapter swaps the adapter, moves
 * the single DataObserver onto it and rebuilds the tags. rebuildTags inflates one view per step
 * into an equal-width slot, wraps it in a TagHolder and then calls updateTagStates.
 * updateTagStates sets each tag's selected and activated flags, its number and its title. The
 * observer's onChanged runs the same rebuild through refresh, so adapter changes redraw the whole
 * row. In every method that checks PatchProxy, a positive isSupport forwards the call through
 * accessDispatch and skips the rest of the body.
 */
package com.meituan.epassport.manage;

import android.content.Context;
import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import unnamed.SharedRefs;
import unnamed.DrawableStateUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

import java.util.ArrayList;
import java.util.List;

public class StepView extends LinearLayout {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Set once in init and reused by every rebuild to inflate the tag views.
     */
    private LayoutInflater inflater;

    /**
     * Parallel to the child views: index i holds the views of step i. It stays null until
     * setAdapter first runs.
     */
    private ArrayList<TagHolder> stepTags;
    private StepAdapter adapter;
    private DataObserver dataObserver;

    /**
     * Zero-based index of the current step. Tags before it count as completed and tags after it as
     * upcoming. It defaults to 0, so the first tag is current.
     */
    private int stepPosition;

    static {
        com.meituan.android.paladin.b.a("993203cc85b0b8fc2be0af5fb4f19ffa");
    }

    public StepView(Context context) {
        // Goes through the two-argument constructor to the three-argument one, which alone calls
        // init.
        this(context, null);
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "5b69a6f90d757acbd6643cbfb5b238e0", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "5b69a6f90d757acbd6643cbfb5b238e0");
            return;
        }
    }

    public StepView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, false, "6a2b19d87957435b4e2ff79060cb1a2d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, false, "6a2b19d87957435b4e2ff79060cb1a2d");
            return;
        }
    }

    public StepView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (PatchProxy.isSupport(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, changeQuickRedirect, false, "b5ec75a2b5484260703baf36bd55e37c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, changeQuickRedirect, false, "b5ec75a2b5484260703baf36bd55e37c");
            return;
        }
        init(context);
    }

    /**
     * Static entry used by DataObserver.onChanged to reach the private rebuild.
     */
    public static void refresh(StepView stepView) {
        stepView.rebuildTags();
    }

    private void init(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "23d7bb0504fb3bd61f9c825e9032e2fe", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "23d7bb0504fb3bd61f9c825e9032e2fe");
            return;
        }
        inflater = LayoutInflater.from(context);
        // The theme color also feeds the circle text colors in TagHolder.
        setBackgroundColor(SharedRefs.theme.getThemeColor());
    }

    public void setStepPosition(int stepPosition) {
        if (PatchProxy.isSupport(new Object[]{new Integer(stepPosition)}, this, changeQuickRedirect, false, "24774abc65e65932091eca3ffadcdb57", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(stepPosition)}, this, changeQuickRedirect, false, "24774abc65e65932091eca3ffadcdb57");
            return;
        }
        this.stepPosition = stepPosition;
        // Only restyles the existing tags and creates no views, so it is cheap to call on every
        // step change.
        updateTagStates();
    }

    public void setAdapter(StepAdapter adapter) {
        if (PatchProxy.isSupport(new Object[]{adapter}, this, changeQuickRedirect, false, "74b4e0babdb11745d300be49d27d66b0", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{adapter}, this, changeQuickRedirect, false, "74b4e0babdb11745d300be49d27d66b0");
            return;
        }
        // Detaches the shared observer from the old adapter so that adapter's changes no longer
        // rebuild this view.
        if (this.adapter != null && dataObserver != null) {
            this.adapter.unregisterObserver(dataObserver);
        }
        this.adapter = adapter;
        // A fresh list replaces the old one, so any list got earlier from getStepTags no longer
        // tracks the tags.
        stepTags = new ArrayList<>();
        if (adapter != null) {
            // One observer instance is created lazily and reused across adapters. This works
            // because it is always unregistered from the previous adapter first.
            if (dataObserver == null) {
                dataObserver = new DataObserver();
            }
            adapter.registerObserver(dataObserver);
        }
        // With a null adapter this only clears the row and leaves it empty.
        rebuildTags();
    }

    /**
     * Returns the live internal list rather than a copy.
     */
    public List<TagHolder> getStepTags() {
        return stepTags;
    }

    private void rebuildTags() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "62923cf694139275153dc204f74b0734", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "62923cf694139275153dc204f74b0734");
            return;
        }
        // Drops every old tag view before inflating new ones, so a rebuild never appends
        // duplicates.
        clearTags();
        if (adapter != null) {
            final int tagCount = adapter.getCount();
            for (int i = 0; i < tagCount; i++) {
                final View tagView = adapter.createView(inflater, this);
                TagHolder holder = new TagHolder(tagView);
                stepTags.add(holder);
                // Width 0 with weight 1 gives each tag an equal share of the row; with 4 steps,
                // each tag takes a quarter of the width.
                LayoutParams params = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);
                params.gravity = Gravity.CENTER_VERTICAL;
                addView(tagView, params);
            }
            // Styling runs after all tags exist because the last tag can only be found once
            // tagCount is known.
            updateTagStates();
        }
    }

    private void clearTags() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "fa6d4bfce5699d1b6071300c1018951d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "fa6d4bfce5699d1b6071300c1018951d");
            return;
        }
        stepTags.clear();
        // Removes every child, so this view must hold no children other than the tags.
        removeAllViews();
    }

    private void updateTagStates() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "c6af6681b986c39daea23ff5498582e4", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "c6af6681b986c39daea23ff5498582e4");
            return;
        }
        // Returns early with no tags or no adapter, for example when setStepPosition is called
        // before setAdapter.
        if (stepTags == null || stepTags.size() <= 0 || adapter == null) {
            return;
        }
        final int tagCount = stepTags.size();
        for (int i = 0; i < tagCount; i++) {
            TagHolder holder = stepTags.get(i);
            // Example with 4 tags and stepPosition 2: tags 0 and 1 are selected and activated with
            // an empty circle, tag 2 is selected only and shows "3", and tag 3 is neither and
            // shows "4". A position of 4 or more marks every tag completed, and a negative one
            // marks every tag upcoming.
            if (i < stepPosition) {
                holder.root.setSelected(true);
                holder.root.setActivated(true);
                holder.circleText.setText("");
            } else if (i > stepPosition) {
                holder.root.setSelected(false);
                holder.root.setActivated(false);
                holder.circleText.setText(String.valueOf(i + 1));
            } else {
                holder.root.setSelected(true);
                holder.root.setActivated(false);
                holder.circleText.setText(String.valueOf(i + 1));
            }
            // Titles are read again on each state update, so a change in the adapter's titles
            // shows up on the next setStepPosition.
            holder.titleText.setText(adapter.getTitle(i));
            // Hides the connector before the first tag and the one after the last so the line only
            // joins neighbouring steps; a single tag hides both.
            if (i == 0) {
                holder.leftLine.setVisibility(INVISIBLE);
            }
            if (i == tagCount - 1) {
                holder.rightLine.setVisibility(INVISIBLE);
            }
        }
    }

    /**
     * Caches the child views of one inflated tag so state updates skip repeated findViewById
     * lookups.
     */
    public static class TagHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        public View root;
        public LinearLayout centerPart;
        public TextView titleText;
        public View leftLine;
        public TextView circleText;
        public View rightLine;

        public TagHolder(View tagView) {
            root = tagView;
            centerPart = (LinearLayout) tagView.findViewById(R.id.center_part);
            titleText = (TextView) tagView.findViewById(R.id.title_text);
            leftLine = tagView.findViewById(R.id.left_line);
            circleText = (TextView) tagView.findViewById(R.id.circle_text);
            rightLine = tagView.findViewById(R.id.right_line);
            // Gives the circle text a color built by DrawableStateUtils from the step background
            // color and the theme color.
            circleText.setTextColor(DrawableStateUtils.createColorStateList(ContextCompat.getColor(root.getContext(), R.color.epassport_normal_step_bg)
                    , ContextCompat.getColor(root.getContext(), R.color.epassport_normal_step_bg), SharedRefs.theme.getThemeColor()));
        }

    }

    /**
     * Supplies the step count, the titles and the tag view layout. It keeps its own
     * DataSetObservable, and StepView registers with it.
     */
    public static abstract class StepAdapter {

        public static ChangeQuickRedirect changeQuickRedirect;

        private DataSetObservable observable;

        public StepAdapter() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "e4cb328de02470c9408f33eab49cc7fa", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "e4cb328de02470c9408f33eab49cc7fa");
                return;
            }
            // Each adapter gets its own observable, so observers registered on one adapter are
            // unaffected by another.
            observable = new DataSetObservable();
        }

        public void registerObserver(DataSetObserver observer) {
            if (PatchProxy.isSupport(new Object[]{observer}, this, changeQuickRedirect, false, "0b4f250bc04be93949b6347984f18c93", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{observer}, this, changeQuickRedirect, false, "0b4f250bc04be93949b6347984f18c93");
                return;
            }
            observable.registerObserver(observer);
        }

        public void unregisterObserver(DataSetObserver observer) {
            if (PatchProxy.isSupport(new Object[]{observer}, this, changeQuickRedirect, false, "33ee018d49686f94f7063c79694ad12d", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{observer}, this, changeQuickRedirect, false, "33ee018d49686f94f7063c79694ad12d");
                return;
            }
            observable.unregisterObserver(observer);
        }

        /**
         * Read once per rebuild to decide how many tags to inflate.
         */
        public abstract int getCount();

        /**
         * Called for each index from 0 to getCount() - 1 on every state update.
         */
        public abstract String getTitle(int index);

        /**
         * Subclasses may override this to supply a different tag view. The view must still contain
         * the ids that TagHolder looks up.
         */
        public View createView(LayoutInflater inflater, ViewGroup parent) {
            if (PatchProxy.isSupport(new Object[]{inflater, parent}, this, changeQuickRedirect, false, "393a73cf38ab8ad1cc50bb32a2147213", 4611686018427387904L)) {
                return (View) PatchProxy.accessDispatch(new Object[]{inflater, parent}, this, changeQuickRedirect, false, "393a73cf38ab8ad1cc50bb32a2147213");
            }
            // Inflates with attachToRoot false because rebuildTags adds the view itself with its
            // own weighted layout params.
            return inflater.inflate(com.meituan.android.paladin.b.a(R.layout.epassport_step_tag_item), parent, false);
        }

    }

    /**
     * Inner class, so each instance is tied to the StepView that created it and rebuilds only that
     * view.
     */
    public class DataObserver extends DataSetObserver {

        public static ChangeQuickRedirect changeQuickRedirect;

        private DataObserver() {
            if (PatchProxy.isSupport(new Object[]{StepView.this}, this, changeQuickRedirect, false, "df879e9c2931878c85a2dbf348c75ea4", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{StepView.this}, this, changeQuickRedirect, false, "df879e9c2931878c85a2dbf348c75ea4");
            }
        }

        @Override
        public void onChanged() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "a2bfce6b2267c8976d8e1adef4b6ab0c", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "a2bfce6b2267c8976d8e1adef4b6ab0c");
                return;
            }
            // Rebuilds every tag from scratch rather than patching existing ones, so count changes
            // are handled too.
            StepView.refresh(StepView.this);
        }

    }
}
