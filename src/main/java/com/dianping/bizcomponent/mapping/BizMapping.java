/*
 * Registers two agent classes with the shared AgentsRegisterMapping under the keys
 * "joy_poi_image_preview" and "common_alphabet_bar". This happens in the static block, so it runs
 * once, when BizMapping is first loaded.
 */
package com.dianping.bizcomponent.mapping;

import com.dianping.bizcomponent.agents.CommonAlphabetBarAgent;
import com.dianping.bizcomponent.preview.agent.LargePhotoPreviewAgent;
import com.dianping.shield.AgentsRegisterMapping;
import com.dianping.shield.ShieldMappingInterface;
import com.meituan.android.paladin.a;

public class BizMapping implements ShieldMappingInterface {

    static {
        a.c(469917119503236694L);
        AgentsRegisterMapping.getInstance().registerAgent("joy_poi_image_preview", LargePhotoPreviewAgent.class);
        AgentsRegisterMapping.getInstance().registerAgent("common_alphabet_bar", CommonAlphabetBarAgent.class);
    }

}
