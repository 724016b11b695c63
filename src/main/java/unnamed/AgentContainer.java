/*
 * Contract for a page-level agent container that extends PageLifecycleListener: it sets up or
 * resets agents from a Bundle and an AgentRegistry2 list, moves them through start, resume, pause,
 * stop and destroy, forwards activity results and saved state, and looks agents up by string.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;

import com.dianping.agentsdk.framework.AgentInterface;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

public interface AgentContainer extends PageLifecycleListener {
    void destroyAgents();

    AgentInterface findAgent(String str);

    void initViewCell();

    void onActivityResult(int i, int i2, Intent intent);

    void onSaveInstanceState(Bundle bundle);

    void pauseAgents();

    List<Observable> refreshAgents();

    void resetAgents(Bundle bundle, ArrayList<AgentRegistry2> arrayList);

    void resumeAgents();

    void setupAgents(Bundle bundle, ArrayList<AgentRegistry2> arrayList);

    void startAgents();

    void stopAgents();
}
