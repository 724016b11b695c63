/*
 * Decorates RecyclerView sections as cards, reserving space per item in getItemOffsets and then,
 * in onDrawOver, painting spacing drawables, top and bottom dividers and optional holder views
 * over each child. Every per-position drawable, size and flag comes from the
 * ItemDecorationProvider dataSource. For children being removed, which have no adapter position,
 * the node is recovered from the view and the CardDrawableProvider supplies the drawables instead,
 * but only while headerEnabled is set. Card cells also get a rounded outline from applyCardOutline
 * so their content clips to the card shape. The floating header height from sectionInfo clamps the
 * top edge of every spacing drawable and divider, and onAttach resets this shared state.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Outline;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;

import com.dianping.shield.node.PositionType;
import com.dianping.shield.node.adapter.DisplayNodeContainer;
import com.dianping.shield.node.cellnode.CardConfigInfo;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class SectionCardDecoration extends RecyclerView.ItemDecoration implements ScrollCallback {
    /**
     * Redirect checked by PatchProxy.isSupport at the top of the constructor and the main methods;
     * when a redirect handles the call, the method returns without running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public ItemDecorationProvider dataSource;
    public HeaderFooterInfo sectionInfo;
    /**
     * Decides whether the last item still gets bottom spacing in getItemOffsets; it is true after
     * construction and after onAttach, and setFirst changes it.
     */
    public boolean first;
    public boolean reset;
    /**
     * Enables recovering the node of a removed child in onDrawOver; it is false after construction
     * and after onAttach.
     */
    public boolean headerEnabled;

    /**
     * When true, applyCardOutline styles the second child of a ViewGroup root rather than the root
     * itself.
     */
    public boolean childViewEnabled;

    /**
     * Source of backgrounds, spaces and dividers for removed children whose node was recovered
     * from a DisplayNodeContainer.
     */
    public CardDrawableProvider cardDecorator;

    public SectionCardDecoration(ItemDecorationProvider dataSource) {
        Object[] args = {dataSource};
        ChangeQuickRedirect redirect = SectionCardDecoration.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 10071095)) {
            PatchProxy.accessDispatch(args, this, redirect, 10071095);
            return;
        }

        first = true;
        reset = false;
        headerEnabled = false;
        childViewEnabled = true;
        this.dataSource = dataSource;
    }

    /**
     * Installs a ViewOutlineProvider whose rect is computed each time the outline is requested,
     * using the card type and the cell's position, then turns on clipping.
     */
    private void applyCardOutline(final DisplayNode node) {
        Object[] args = {node};
        ChangeQuickRedirect redirect = SectionCardDecoration.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 14082413)) {
            PatchProxy.accessDispatch(args, this, redirect, 14082413);
            return;
        }

        if (node != null && node.viewHolder != null) {
            View v = node.viewHolder.b;
            // A root ViewGroup with at least two children passes the outline to the child at index
            // 1.
            if (childViewEnabled && v instanceof ViewGroup && ((ViewGroup) v).getChildCount() > 1) {
                v = ((ViewGroup) v).getChildAt(1);
            }
            final int radius = node.cardConfig.a_4;
            final CardConfigInfo cardConfig = node.cardConfig;
            final PositionType position = node.getPosition();
            v.setOutlineProvider(new ViewOutlineProvider() {
                @Override
                public void getOutline(View view, Outline outline) {
                    int r = 0;
                    int left = cardConfig.c;
                    int right = view.getWidth() - cardConfig.d;
                    int bottom = view.getHeight();
                    // Type NONE gets a full-size square outline and a transparent background, and
                    // returns before the background color below is applied.
                    if (cardConfig.g == CardConfigInfo.CardType.NONE) {
                        outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), 0);
                        view.setBackgroundColor(Color.TRANSPARENT);
                        return;
                    }
                    switch (cardConfig.g) {
                        case AUTO:
                            if (position == PositionType.FIRST) {
                                r = radius;
                                // Extending the bottom by r pushes the lower rounded corners past
                                // the view, so only the top corners show; e.g. height 100 and r 8
                                // give a rect from 0 to 108.
                                outline.setRoundRect(left, 0, right, bottom + r, r);
                            } else if (node.getPosition() == PositionType.LAST) {
                                r = radius;
                                // Mirror of FIRST: starting at -r hides the upper corners, so only
                                // the bottom corners are rounded.
                                outline.setRoundRect(left, 0 - r, right, bottom, r);
                            } else if (node.getPosition() == PositionType.SINGLE) {
                                r = radius;
                                outline.setRoundRect(left, 0, right, bottom, r);
                            } else if (node.getPosition() == PositionType.MIDDLE) {
                                // Middle cells keep square corners so stacked cells join without
                                // gaps.
                                outline.setRoundRect(left, 0, right, bottom, 0);
                            }
                            break;
                        case TOP:
                            r = radius;
                            outline.setRoundRect(left, 0, right, bottom + r, r);
                            break;
                        case BOTTOM:
                            r = radius;
                            outline.setRoundRect(left, 0 - r, right, bottom, r);
                            break;
                        case SINGLE:
                            r = radius;
                            outline.setRoundRect(left, 0, right, bottom, r);
                            break;
                        case MIDDLE:
                            outline.setRoundRect(left, 0, right, bottom, 0);
                            break;
                    }
                    // Reached for every type except NONE; the background color comes from
                    // cardConfig.b.
                    view.setBackgroundColor(cardConfig.b);
                }
            });
            // Without clipping the outline would only shape the shadow; with it the view's content
            // is cut to the rounded rect.
            v.setClipToOutline(true);
        }
    }

    /**
     * Returns a new rect inset by rect2: its left and top are added, its right and bottom
     * subtracted, and a null argument counts as an all-zero rect; e.g. (0,10,100,12) with
     * (16,0,16,0) gives (16,10,84,12).
     */
    public Rect combineRects(Rect rect1, Rect rect2) {
        Object[] args = {rect1, rect2};
        ChangeQuickRedirect redirect = SectionCardDecoration.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 13385957)) {
            return (Rect) PatchProxy.accessDispatch(args, this, redirect, 13385957);
        }

        if (rect1 == null) rect1 = new Rect();
        if (rect2 == null) rect2 = new Rect();
        return new Rect(
                rect1.left + rect2.left,
                rect1.top + rect2.top,
                rect1.right - rect2.right,
                rect1.bottom - rect2.bottom
        );
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        Object[] args = {outRect, view, parent, state};
        ChangeQuickRedirect redirect = SectionCardDecoration.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 7426188)) {
            PatchProxy.accessDispatch(args, this, redirect, 7426188);
            return;
        }

        super.getItemOffsets(outRect, view, parent, state);
        if (dataSource == null) {
            return;
        }
        if (parent != null) {
            int position;
            // A HeaderAwareAdapter parent maps the view to a position itself; any other parent
            // uses the plain adapter position.
            boolean isShieldAdapter = parent instanceof HeaderAwareAdapter;
            if (isShieldAdapter) {
                position = ((HeaderAwareAdapter) parent).getPositionOf(view);
            } else {
                position = parent.getChildAdapterPosition(view);
            }

            float scale = dataSource.getScaleAt(position);
            if (scale > 0) {
                // The compound assignment truncates the float, so a scale of 7.6 adds 7 pixels.
                outRect.top += scale;
            }
            float spacing = dataSource.getSpacingAt(position);
            if (spacing > 0) {
                int lastPos = (isShieldAdapter ? ((HeaderAwareAdapter) parent).getShieldAdapterItemCount()
                        : parent.getAdapter().getItemCount()) - 1;
                // The last item gets its spacing only while first is true; with 10 items, position
                // 9 and first false it gets 0, and when the parent has no children the spacing is
                // always added.
                outRect.bottom += (parent.getChildCount() > 0 && lastPos == position) ? first ? spacing : 0 : spacing;
            }
            Drawable startDrawable = dataSource.getTopDrawable(position);
            // Only an overlay top divider needs extra room, since onDrawOver then draws it above
            // the child's margin edge.
            if (startDrawable != null && dataSource.isTopOverlay(position)) {
                outRect.top = outRect.top + startDrawable.getIntrinsicHeight();
            }
            Drawable endDrawable = dataSource.getBottomDrawable(position);
            // Mirrors the hasDivider case in onDrawOver, where the bottom divider lies below the
            // child instead of inside it.
            if (endDrawable != null && dataSource.hasDivider(position)) {
                outRect.bottom = outRect.bottom + endDrawable.getIntrinsicHeight();
            }
        }
    }

    @Override
    public void onAttach() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = SectionCardDecoration.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 3315155)) {
            PatchProxy.accessDispatch(args, this, redirect, 3315155);
            return;
        }

        first = true;
        reset = false;
        sectionInfo = null;
        headerEnabled = false;
    }

    @Override
    public void onDetach() {
        // do nothing
    }

    @Override
    public void onDrawOver(Canvas canvas, final RecyclerView parent, RecyclerView.State state) {
        Object[] args = {canvas, parent, state};
        ChangeQuickRedirect redirect = SectionCardDecoration.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 11220146)) {
            PatchProxy.accessDispatch(args, this, redirect, 11220146);
            return;
        }

        super.onDrawOver(canvas, parent, state);
        if (dataSource == null) {
            return;
        }
        if (parent != null) {
            // Used as the minimum top for each spacing drawable and divider, so none of them draws
            // above this line.
            int floatingHeaderHeight = (sectionInfo != null) ? sectionInfo.getHeight() : 0;
            int left = parent.getPaddingLeft();
            int right = parent.getWidth() - parent.getPaddingRight();
            // The feature switch gates the footerOffset case for drawableHolder and the drawing of
            // the holder views.
            boolean enable = FeatureSwitch2.getInstance().isFeatureEnabled("headerFooterView");
            // A running maximum over all children in this pass, never reset per child, so later
            // children are measured against the lowest bottom seen so far.
            int maxBottom = Integer.MIN_VALUE;
            for (int i = 0, len = parent.getChildCount(); i < len; i++) {
                View child = parent.getChildAt(i);
                RecyclerView.LayoutParams params = null;
                int position;
                if (parent instanceof HeaderAwareAdapter) {
                    position = ((HeaderAwareAdapter) parent).getPositionOf(child);
                } else {
                    position = parent.getChildAdapterPosition(child);
                }
                params = (RecyclerView.LayoutParams) child.getLayoutParams();
                DisplayNode info = dataSource.getItemInfo(position);
                boolean isShield = false;
                // A removed child has a negative position and no info; its node is read from the
                // view itself and marks the child for cardDecorator lookups.
                if (position < 0 && info == null && headerEnabled) {
                    if (((RecyclerView.LayoutParams) child.getLayoutParams()).isItemRemoved() &&
                            parent.getChildViewHolder(child) != null &&
                            child instanceof DisplayNodeContainer) {
                        info = ((DisplayNodeContainer) child).getNode();
                        if (info != null && cardDecorator != null) {
                            isShield = true;
                        }
                    }
                }
                CardConfigInfo.CardType cardType = CardConfigInfo.CardType.NONE;

                int cardLeft = 0;

                int cardRight = 0;

                // cardConfig.h must be true for the card type to apply; otherwise cardType stays
                // NONE and the dividers draw unchanged.
                if (info != null && info.cardConfig != null && info.cardConfig.h) {
                    cardType = info.cardConfig.g;
                    cardLeft = info.cardConfig.c;
                    cardRight = info.cardConfig.d;
                    applyCardOutline(info);
                }
                int realHeaderOffset = 0;
                int heightOffset = 0;
                if(null != info) {
                     realHeaderOffset = info.headerOffset != null ? (int) info.headerOffset : 0;
                     if (info.footerOffset != null) {
                         // Example: a lowest bottom so far of 500, this child's bottom at 480 and
                         // a footerOffset of 10 give a heightOffset of 30, so its end drawable
                         // starts at 510.
                         int currentBottom = (int) (child.getBottom() + child.getTranslationY());
                         maxBottom = Math.max(currentBottom, maxBottom);
                         if (dataSource.getEndDrawable(position) != null) {
                             heightOffset = maxBottom - currentBottom + info.footerOffset;
                         } else if (enable && info.drawableHolder != null
                                 && info.drawableHolder.parentView != null && info.drawableHolder.clipToPadding) {
                             heightOffset = maxBottom - currentBottom + info.footerOffset;
                         }
                     }
                }
                // draw start
                Drawable startDrawable;
                float scale;
                if (isShield) {
                    startDrawable = cardDecorator.getTopBackground(info);
                    scale = cardDecorator.getTopSpace(info);
                } else {
                    startDrawable = dataSource.getStartDrawable(position);
                    scale = dataSource.getScaleAt(position);
                }

                // The scale is truncated first, so values below 1 draw nothing.
                if (startDrawable != null && (int) scale > 0) {
                    int maxHeight = startDrawable.getIntrinsicHeight();
                    // A negative intrinsic height means the drawable has no natural size, as with
                    // a ColorDrawable, so the scale is used instead.
                    if (maxHeight < 0) {
                        maxHeight = (int) scale;
                    }
                    int intrinsicWidth = Math.max(0, startDrawable.getIntrinsicWidth());
                    int childTop = (int) child.getY() - realHeaderOffset;
                    // The drawable takes the smaller of its height and the scale and ends at the
                    // child's top; childTop 300, scale 20 and height 12 give a top of 288.
                    int top = childTop - Math.min(maxHeight, (int) scale);
                    // A positive intrinsic width limits the drawable to that width from the left
                    // padding; otherwise it spans the full width.
                    int cellRight = intrinsicWidth > 0 ? (intrinsicWidth + left) : right;
                    top = Math.max(top, floatingHeaderHeight);
                    // Clamping can push top past childTop once a child scrolls under the header;
                    // then nothing is drawn.
                    if (top <= childTop) {
                        startDrawable.setBounds(new Rect(left, top, cellRight, childTop));
                        // Alpha follows the child's alpha so the decoration fades with it.
                        startDrawable.setAlpha((int) (255 * child.getAlpha()));
                        startDrawable.draw(canvas);
                    }
                }
                Drawable endDrawable;
                float spacing;
                if (isShield) {
                    endDrawable = cardDecorator.getBottomBackground(info);
                    spacing = cardDecorator.getBottomSpace(info);
                } else {
                    endDrawable = dataSource.getEndDrawable(position);
                    spacing = dataSource.getSpacingAt(position);
                }
                // draw end
                if (endDrawable != null && (int) spacing > 0) {
                    int maxHeight = endDrawable.getIntrinsicHeight();
                    if (maxHeight < 0) {
                        maxHeight = (int) spacing;
                    }
                    // Starts at the child's translated bottom, shifted down by any footer offset
                    // worked out above.
                    int top = (int) (child.getBottom() + child.getTranslationY()) + heightOffset;
                    int bottom = top + Math.min((int) spacing, maxHeight);
                    top = Math.max(top, floatingHeaderHeight);
                    if (top <= bottom) {
                        endDrawable.setBounds(new Rect(left, top, right, bottom));
                        endDrawable.setAlpha((int) (255 * child.getAlpha()));
                        endDrawable.draw(canvas);
                    }
                }
                // draw divider
                Drawable dividerDrawable;
                if (isShield) {
                    dividerDrawable = cardDecorator.getTopDivider(info);
                } else {
                    dividerDrawable = dataSource.getTopDrawable(position);
                }
                // Top dividers are drawn only for cells that are not cards.
                if (dividerDrawable != null && cardType == CardConfigInfo.CardType.NONE) {
                    int dh = dividerDrawable.getIntrinsicHeight();
                    // A drawable without intrinsic height draws a 1-pixel line.
                    if (dh < 0) dh = 1;
                    int top;
                    int bottom;
                    // An overlay divider ends at the child's top margin edge, in the space
                    // reserved by getItemOffsets; otherwise it starts there and covers the child's
                    // top.
                    if (dataSource.isTopOverlay(position)) {
                        top = (int) child.getY() - params.topMargin - dh;
                        bottom = (int) child.getY() - params.topMargin;
                    } else {
                        top = (int) child.getY() - params.topMargin;
                        bottom = (int) child.getY() - params.topMargin + dh;
                    }
                    // The line is inset by the per-position bounds from getBoundsAt.
                    Rect bounds = combineRects(new Rect(left, top, right, bottom), dataSource.getBoundsAt(position));
                    bounds.top = Math.max(bounds.top, floatingHeaderHeight);
                    if (bounds.top <= bounds.bottom) {
                        dividerDrawable.setBounds(bounds);
                        dividerDrawable.setAlpha((int) (255 * child.getAlpha()));
                        dividerDrawable.draw(canvas);
                    }
                }

                if (isShield) {
                    dividerDrawable = cardDecorator.getBottomDivider(info);
                } else {
                    dividerDrawable = dataSource.getBottomDrawable(position);
                }
                if (dividerDrawable != null) {
                    int dh = dividerDrawable.getIntrinsicHeight();
                    if (dh < 0) dh = 1;
                    int top;
                    int bottom;
                    // With hasDivider the line lies below the bottom margin edge, in reserved
                    // space; otherwise it covers the last dh pixels above it.
                    if (dataSource.hasDivider(position)) {
                        top = (int) child.getTranslationY() + child.getBottom() + params.bottomMargin;
                        bottom = (int) child.getTranslationY() + child.getBottom() + params.bottomMargin + dh;
                    } else {
                        top = (int) child.getTranslationY() + child.getBottom() + params.bottomMargin - dh;
                        bottom = (int) child.getTranslationY() + child.getBottom() + params.bottomMargin;
                    }
                    Rect bounds = combineRects(new Rect(left, top, right, bottom), dataSource.getPaddingRect(position));
                    bounds.top = Math.max(bounds.top, floatingHeaderHeight);
                    if (bounds.top <= bounds.bottom) {
                        if (cardType == CardConfigInfo.CardType.NONE) {
                            dividerDrawable.setBounds(bounds);
                            dividerDrawable.setAlpha((int) (255 * child.getAlpha()));
                            dividerDrawable.draw(canvas);
                        } else {
                            // Card cells draw the bottom divider only at FIRST or MIDDLE, so none
                            // appears under the card's last or single cell; cardType is not NONE
                            // only when info was present.
                            if ((info != null && info.getPosition() == PositionType.FIRST) || info.getPosition() == PositionType.MIDDLE) {
                                // The same side insets used for the outline keep the divider
                                // inside the card.
                                bounds.left += cardLeft;
                                bounds.right -= cardRight;
                                dividerDrawable.setBounds(bounds);
                                dividerDrawable.setAlpha((int) (255 * child.getAlpha()));
                                dividerDrawable.draw(canvas);
                            }
                        }
                    }
                }
                // The host view is drawn so its bottom meets the child's top; the parent view is
                // drawn from the child's bottom plus heightOffset.
                if (enable && info != null && info.drawableHolder != null) {
                    if (info.drawableHolder.hostView != null && info.drawableHolder.visible) {
                        // Save and restore keep the translation from affecting the next child's
                        // drawing.
                        canvas.save();
                        float dy = child.getTop() - info.drawableHolder.hostView.getHeight();
                        canvas.translate(0, dy);
                        info.drawableHolder.hostView.draw(canvas);
                        canvas.restore();
                    }
                    if (info.drawableHolder.parentView != null && info.drawableHolder.clipToPadding) {
                        canvas.save();
                        float dy = child.getBottom() + heightOffset;
                        canvas.translate(0, dy);
                        info.drawableHolder.parentView.draw(canvas);
                        canvas.restore();
                    }
                }
            }
        }
    }

    /**
     * Read each time applyCardOutline picks which view to style.
     */
    public void setChildViewEnabled(boolean childViewEnabled) {
        this.childViewEnabled = childViewEnabled;
    }

    /**
     * Must be set together with setCardDecorator for removed children to be decorated.
     */
    public void setHeaderEnabled(boolean headerEnabled) {
        this.headerEnabled = headerEnabled;
    }

    /**
     * Read by getItemOffsets when deciding the last item's bottom spacing.
     */
    public void setFirst(boolean first) {
        this.first = first;
    }

    /**
     * Its height is read at the start of each onDrawOver pass; null means no clamp beyond zero.
     */
    public void setSectionInfo(HeaderFooterInfo sectionInfo) {
        this.sectionInfo = sectionInfo;
    }

    /**
     * Used only for removed children whose node was recovered while headerEnabled is true.
     */
    public void setCardDecorator(CardDrawableProvider cardDecorator) {
        this.cardDecorator = cardDecorator;
    }
}
