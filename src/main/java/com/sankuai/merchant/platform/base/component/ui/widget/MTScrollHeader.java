/*
 * A clickable header bar with an icon and a text view. It holds a MerchantHeader, and on click
 * parses its redirect URL and passes it to a HeaderClickListener. A static Handler, replaced by
 * each new instance, starts the in or out animation on the text view for messages 0 and 1,
 * reaching the view through a weak reference. getContent walks the header's content entries in a
 * cycle using contentIndex. The icon can come from a URL through ImageLoader, from a resource id
 * or from a drawable.
 */
package com.sankuai.merchant.platform.base.component.ui.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.sankuai.merchant.platform.R;
import com.sankuai.merchant.platform.base.component.imageloader.ImageLoader;
import com.sankuai.merchant.platform.base.component.util.CollectionUtils;
import com.sankuai.merchant.platform.base.net.model.MerchantHeader;

import java.lang.ref.WeakReference;

public class MTScrollHeader extends FrameLayout {

    /**
     * Static, so it is shared by all instances and points at whichever header last ran init.
     */
    private static Handler handler;
    private int slideDuration = 300;
    private int showDuration = 3000;

    private Animation inAnimation, outAnimation;
    private Context context;
    private ImageView iconView;
    private TextView contentView;
    private MerchantHeader headers;
    private int contentIndex;
    private HeaderClickListener headerClickListener;

    public interface HeaderClickListener {
        void onHeaderClick(View view, Uri data);
    }

    /**
     * Holds the header weakly so that a queued message does not keep the view alive; a message
     * that arrives after the view is collected is dropped.
     */
    private static class HeaderHandler extends Handler {
        private final WeakReference<MTScrollHeader> headerRef;

        public HeaderHandler(MTScrollHeader header) {
            headerRef = new WeakReference<MTScrollHeader>(header);
        }

        @Override
        public void handleMessage(Message message) {
            MTScrollHeader header = headerRef.get();
            if (header != null) {
                switch (message.what) {
                    case 0:
                        // Skips without error when either the animation or the text view is null.
                        if (header.inAnimation != null && header.contentView != null) {
                            header.contentView.startAnimation(header.inAnimation);
                        }
                        break;
                    case 1:
                        if (header.outAnimation != null && header.contentView != null) {
                            header.contentView.startAnimation(header.outAnimation);
                        }
                        break;
                    default:
                        break;
                }
            }
        }
    }

    public MTScrollHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public MTScrollHeader(Context context) {
        this(context, null);
    }

    public MTScrollHeader(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * All three constructors end here, so the layout is inflated exactly once per instance.
     */
    private void init(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.biz_mt_scroll_header, this, true);
        iconView = (ImageView) view.findViewById(R.id.header_icon);
        contentView = (TextView) view.findViewById(R.id.header_content);
        this.context = context;
        this.contentIndex = 0;
        handler = new HeaderHandler(this);
        this.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (headerClickListener != null) {
                    // A click reaches the listener only when a listener is set and the content
                    // view carries a tag. headers must then be set, because its redirect URL is
                    // parsed.
                    if (contentView.getTag() != null) {
                        headerClickListener.onHeaderClick(v, Uri.parse(headers.getRedirectUrl()));
                    }
                }
            }
        });
    }

    private MerchantHeader.Content getContent() {
        // Works on the result of headers.clone(), so headers must be non-null before this is
        // called.
        MerchantHeader status = (MerchantHeader) headers.clone();
        MerchantHeader.Content content = null;
        if (status == null || CollectionUtils.isEmpty(status.getContent())) {
            // Returns null when there are no content entries.
            return content;
        }

        // Wraps contentIndex to 0 once it has run past the list, for example after the list
        // shrank. With three entries, successive calls return entries 0, 1, 2, 0 and so on.
        if (contentIndex >= status.getContent().size()) {
            contentIndex = 0;
        }

        // Post-increment returns the current entry and advances the index for the next call.
        content = status.getContent().get(contentIndex++);
        return content;
    }

    public void setOnClickHeaderListener(HeaderClickListener headerClickListener) {
        this.headerClickListener = headerClickListener;
    }

    public MerchantHeader getHeaders() {
        return headers;
    }

    /**
     * Does not reset contentIndex. The next getContent continues from the old position and wraps
     * if that position is out of range.
     */
    public void setHeaders(MerchantHeader mHeaders) {
        this.headers = mHeaders;
    }

    public int getSlideDuration() {
        return slideDuration;
    }

    public void setSlideDuration(int slideDuration) {
        this.slideDuration = slideDuration;
    }

    public int getShowDuration() {
        return showDuration;
    }

    public void setShowDuration(int showDuration) {
        this.showDuration = showDuration;
    }

    public void setIcon(String iconUrl) {
        // Loading from a URL is delegated to ImageLoader for this icon view.
        ImageLoader.with(context,iconView).load(iconUrl);
    }

    public void setIcon(int iconId) {
        iconView.setImageResource(iconId);
    }

    public void setIcon(Drawable drawable) {
        // A null drawable is ignored, which keeps the current icon.
        if (drawable != null) {
            iconView.setImageDrawable(drawable);
        }
    }
}
