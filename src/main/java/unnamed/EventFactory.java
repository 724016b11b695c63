/*
 * Builds analytics events and writes them to the Statistics channel. Both factory methods make an
 * EventBuilder, which is an EventInfo with level URGENT, and set its event name to CLICK or
 * MODEL_VIEW. Callers may then set a cid with withCid and call send. send chooses the channel
 * write method from the event name and from whether index is set.
 */
package unnamed;

import android.text.TextUtils;

import com.meituan.android.common.statistics.Statistics;
import com.meituan.android.common.statistics.channel.Channel;
import com.meituan.android.common.statistics.entity.EventInfo;
import com.meituan.android.common.statistics.entity.EventLevel;
import com.meituan.android.common.statistics.entity.EventName;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Map;

public class EventFactory
{
  public static ChangeQuickRedirect changeQuickRedirect;

  static
  {
    com.meituan.android.paladin.a.c(8901633633714802677L);
  }

  public static EventBuilder createClickEvent(String val_bid, Map<String, Object> val_lab)
  {
    Object[] EventFactoryseven = { val_bid, val_lab };
    ChangeQuickRedirect changeQuickRedirect = EventFactory.changeQuickRedirect;
    // When PatchProxy.isSupport reports a replacement, accessDispatch supplies the result and the
    // default body is skipped; every method guarded this way behaves alike.
    if (PatchProxy.isSupport(EventFactoryseven, null, changeQuickRedirect, 3203062)) {
      return (EventBuilder)PatchProxy.accessDispatch(EventFactoryseven, null, changeQuickRedirect, 3203062);
    }

    EventBuilder ev = new EventBuilder(val_bid, val_lab);
    ev.nm = EventName.CLICK;
    return ev;
  }

  public static EventBuilder createModelViewEvent(String val_bid, Map<String, Object> val_lab)
  {
    Object[] EventFactoryeight = { val_bid, val_lab };
    ChangeQuickRedirect changeQuickRedirect = EventFactory.changeQuickRedirect;
    if (PatchProxy.isSupport(EventFactoryeight, null, changeQuickRedirect, 11765558)) {
      return (EventBuilder)PatchProxy.accessDispatch(EventFactoryeight, null, changeQuickRedirect, 11765558);
    }

    EventBuilder ev = new EventBuilder(val_bid, val_lab);
    ev.nm = EventName.MODEL_VIEW;
    return ev;
  }

  public static class EventBuilder
    extends EventInfo
  {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Deprecated
    public int mode = 0;
    public String category;

    public EventBuilder(String val_bid, Map<String, Object> val_lab)
    {
      Object[] EventBuildernine = { val_bid, val_lab };
      ChangeQuickRedirect changeQuickRedirect = EventBuilder.changeQuickRedirect;
      if (PatchProxy.isSupport(EventBuildernine, this, changeQuickRedirect, 12491229)) {
        PatchProxy.accessDispatch(EventBuildernine, this, changeQuickRedirect, 12491229);
        return;
      }

      this.level = EventLevel.URGENT;
      this.val_bid = val_bid;
      // A null val_lab is not assigned, leaving whatever value the inherited field already holds.
      if (val_lab != null)
      this.val_lab = val_lab;
    }

    public EventBuilder withCid(String val_cid)
    {
      // withCid also clears category, so a category set earlier is lost and send passes null
      // unless category is set again afterwards.
      this.category = null;
      this.val_cid = val_cid;
      return this;
    }

    public void send()
    {
      Object[] eleven = new Object[0];
      ChangeQuickRedirect changeQuickRedirect = EventBuilder.changeQuickRedirect;
      if (PatchProxy.isSupport(eleven, this, changeQuickRedirect, 15095733)) {
        PatchProxy.accessDispatch(eleven, this, changeQuickRedirect, 15095733);
        return;
      }

      Channel channel = Statistics.getChannel();
      // With no channel from Statistics the event is dropped without any error.
      if (channel == null)
        return;
      // A null or empty index selects the writes without a position; a non-empty index is parsed
      // and passed to the click and model view writes.
      if (TextUtils.isEmpty(this.index))
      {
        // Only the names CLICK, MODEL_VIEW, PAGE_VIEW and PAGE_DISAPPEAR are written; any other
        // name sends nothing.
        if (this.nm == EventName.CLICK)
        {
          channel.writeModelClick(this.category, this.val_bid, this.val_lab, this.val_cid);
        }
        else if (this.nm == EventName.MODEL_VIEW)
        {
          channel.writeModelView(this.category, this.val_bid, this.val_lab, this.val_cid);
        }
        else if (this.nm == EventName.PAGE_VIEW)
        {
          channel.writePageView(this.category, this.val_cid, this.val_lab);
        }
        else if (this.nm == EventName.PAGE_DISAPPEAR)
        {
          channel.writePageDisappear(this.category, this.val_cid);
        }
      }
      else
      {
        // If index is not a number, for example "a1", parseInt throws and i stays -1; an index of
        // "3" yields 3.
        int i = -1;
        try
        {
          i = Integer.parseInt(this.index);
        }
        catch (Exception e) {}
        if (this.nm == EventName.CLICK)
        {
          channel.writeModelClick(this.category, this.val_bid, this.val_lab, this.val_cid, i);
        }
        else if (this.nm == EventName.MODEL_VIEW)
        {
          channel.writeModelView(this.category, this.val_bid, this.val_lab, this.val_cid, i);
        }
        else if (this.nm == EventName.PAGE_VIEW)
        {
          channel.writePageView(this.category, this.val_cid, this.val_lab);
        }
        else if (this.nm == EventName.PAGE_DISAPPEAR)
        {
          channel.writePageDisappear(this.category, this.val_cid);
        }
      }
    }
  }
}
