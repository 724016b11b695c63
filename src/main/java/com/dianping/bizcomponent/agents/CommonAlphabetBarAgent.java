/*
 * Shows a narrow index bar on the right edge of the page and scrolls the page to a section when
 * one of the bar's entries is picked. onCreate builds the bar and its SectionIndexAdapter, places
 * the bar when the page container is a ViewLayouter, and subscribes to the white board key
 * "section_title_list:". Each list that arrives is stored in sectionTitleInfos, stripped of nulls
 * and sorted by title. The adapter reads that shared list for the bar's entries, and onSelected
 * indexes into it, so entry i on the bar and item i in the list stay in step. onDestroy ends the
 * subscription and hides the bar.
 */
package com.dianping.bizcomponent.agents;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.SectionIndexer;

import com.dianping.agentsdk.agent.HoloAgent;
import com.dianping.agentsdk.framework.AgentInterface;
import com.dianping.bizcomponent.widgets.FAlphabetBar;
import com.dianping.shield.entity.AgentScrollerParams;
import com.dianping.shield.entity.SectionTitleInfo;
import com.meituan.android.paladin.a;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import rx.Subscription;
import rx.functions.Action1;

import unnamed.DisplayUtils2;
import unnamed.PageContainer2;
import unnamed.TitleBarHost;
import unnamed.ViewLayouter;

public class CommonAlphabetBarAgent extends HoloAgent implements FAlphabetBar.SelectionListener {


    static {
        a.c(5922328831294236661L);
    }

    public SectionIndexAdapter indexAdapter;
    public FAlphabetBar mAlphabetBar;
    public ArrayList<SectionTitleInfo> sectionTitleInfos;
    public Subscription sectionTitleSub;
    public Comparator<SectionTitleInfo> ascComparator;

    public CommonAlphabetBarAgent(Fragment fragment, TitleBarHost host, PageContainer2 container) {
        super(fragment, host, container);
        // Orders items by title in ascending order; Collections.sort uses it on each list that
        // arrives.
        ascComparator = new Comparator<SectionTitleInfo>() {
            @Override
            public int compare(SectionTitleInfo info1, SectionTitleInfo info2) {
                return compareSectionTitleInfo(info1, info2);
            }
        };
    }

    /**
     * Null items and null titles sort first. Titles are compared with String.compareTo, which is
     * case-sensitive: "B" (66) comes before "a" (97).
     */
    private int compareSectionTitleInfo(SectionTitleInfo info1, SectionTitleInfo info2) {
        if (info1 == info2) {
            return 0;
        }
        if (info1 == null) {
            return -1;
        }
        if (info2 == null) {
            return 1;
        }

        String title1 = info1.sectionTitle;
        String title2 = info2.sectionTitle;
        if (title1 == null && title2 == null) {
            return 0;
        }
        if (title1 == null) {
            return -1;
        }
        if (title2 == null) {
            return 1;
        }
        return title1.compareTo(title2);
    }


    /**
     * Replaces sectionTitleInfos whenever the value is an ArrayList, even if it then returns
     * false. It returns true only when at least one item is non-null.
     */
    private boolean isAlphabetBarShow(Object sectionListObj) {
        if (! (sectionListObj instanceof ArrayList)) {
            return false;
        }
        sectionTitleInfos = (ArrayList<SectionTitleInfo>) sectionListObj;
        int len = sectionTitleInfos.size();
        if (len <= 0) {
            return false;
        }
        for (int i = 0; i < len; i++) {
            if (sectionTitleInfos.get(i) == null) {
                continue;
            }
            return true;
        }
        return false;
    }


    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        mAlphabetBar = new FAlphabetBar(getContext());
        indexAdapter = new SectionIndexAdapter();
        mAlphabetBar.setSectionIndexter(indexAdapter);
        mAlphabetBar.setOnSelectedListener(this);

        if (pageContainer instanceof ViewLayouter) {
            // The bar is 30dp wide and spans the full height. It stays INVISIBLE until a non-empty
            // list arrives.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(DisplayUtils2.dp2px(getContext(), 30), ViewGroup.LayoutParams.MATCH_PARENT);
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            params.addRule(RelativeLayout.CENTER_VERTICAL);
            mAlphabetBar.setPadding(0, DisplayUtils2.dp2px(getContext(), 5), 0, DisplayUtils2.dp2px(getContext(), 5));
            mAlphabetBar.setVisibility(View.INVISIBLE);
            mAlphabetBar.setBackgroundColor(Color.TRANSPARENT);
            ((ViewLayouter) pageContainer).applyLayout(mAlphabetBar, params);
        }
        // Runs for each value posted under this key. A non-list, an empty list or an all-null list
        // hides the bar with GONE.
        sectionTitleSub = getWhiteBoard().observe("section_title_list:").subscribe(new Action1<Object>() {
            @Override
            public void call(Object sectionListObj) {
                if (isAlphabetBarShow(sectionListObj)) {
                    // Edits the received list in place. Nulls are removed before sorting, so the
                    // comparator's null branches and getSections never see a null item.
                    sectionTitleInfos.removeAll(Collections.singleton(null));
                    Comparator<SectionTitleInfo> comparator = ascComparator;
                    Collections.sort(sectionTitleInfos, comparator);

                    mAlphabetBar.setVisibility(View.VISIBLE);
                    // Passes the adapter to the bar again after the list has changed, so the bar
                    // gets the indexer once more with the sorted titles.
                    mAlphabetBar.setSectionIndexter(indexAdapter);
                } else {
                    mAlphabetBar.setVisibility(View.GONE);
                }
            }
        });

    }

    @Override
    public void onDestroy() {
        // Unsubscribing keeps later white board values from touching the bar once the agent is
        // destroyed.
        if (sectionTitleSub != null){
            sectionTitleSub.unsubscribe();
        }
        if (mAlphabetBar != null) {
            mAlphabetBar.setVisibility(View.GONE);
        }
        super.onDestroy();
    }

    /**
     * i is an index into the sorted list, the same order getSections returned.
     */
    @Override
    public void onSelected(int i) {
        SectionTitleInfo info = sectionTitleInfos.get(i);
        // The agent name is the second ':' part of cellKey, or the first part if there is only
        // one. "x:shopAgent:0" gives "shopAgent" and "shopAgent" gives "shopAgent". ":" splits to
        // an empty array, so the name stays null and the method returns.
        String[] agentNodes = info.cellKey.split(":");
        if (agentNodes == null) {
            return;
        }

        String agentName = null;
        if (agentNodes.length > 1) {
            agentName = agentNodes[1];
        } else if (agentNodes.length > 0) {
            agentName = agentNodes[0];
        }

        if (TextUtils.isEmpty(agentName)) {
            return;
        }

        AgentInterface targetAgent = getFeature().findAgent(agentName);
        // Jumps to the section without animation, applies the automatic offset, and pauses
        // exposure tracking during the scroll.
        getFeature().scrollToNode(
                AgentScrollerParams
                        .toSection(targetAgent, info.section)
                        .setNeedAutoOffset(true)
                        .setSmooth(false)
                        .setNeedPauseExpose(true)
        );
    }

    @Override
    public void onUnselected() {

    }

    /**
     * sectionIndex与cellPosition的映射
     */
    public class SectionIndexAdapter implements SectionIndexer {

        @Override
        public Object[] getSections() {
            // Returns an empty array before any list has arrived, so the bar shows no entries.
            if (sectionTitleInfos == null || sectionTitleInfos.size() == 0) {
                return new String[0];
            }
            String[] sections = new String[sectionTitleInfos.size()];
            for (int i = 0; i < sectionTitleInfos.size(); i++) {
                sections[i] = sectionTitleInfos.get(i).sectionTitle;
            }
            return sections;
        }

        @Override
        public int getPositionForSection(int sectionIndex) {
            // Section index and position are the same number, so bar entry i maps straight to list
            // item i.
            return sectionIndex;
        }

        //目前使用position表示cellPosition
        @Override
        public int getSectionForPosition(int position) {
            return position;
        }
    }

}
