package unnamed;

import android.text.TextUtils;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps the VOD players that hold a source, most recently handed over last, and suspends the
 * oldest ones when more than the allowed number hold a source at once. A suspended player keeps
 * its position and is re-prepared by its PlaybackController when it resumes.
 *
 * The limit comes from the player manager experiment (LiveProviderConfig.playerManagerConfig):
 * either a plain number or a JSON object with "maxPlayerCount". Without that config the manager is
 * off and every PlaybackController leaves its player alone.
 */
public class PlayerManager {
    private static final PlayerManager INSTANCE = new PlayerManager();

    /** Players by identity, in the order they were last handed over. */
    private final LinkedHashMap<PlayerInstance, String> players = new LinkedHashMap<>();

    public static PlayerManager getInstance() {
        return INSTANCE;
    }

    /** Whether the manager is on: a positive player limit is configured. */
    public boolean isPlayManagerEnabled() {
        return getMaxPlayerCount() > 0;
    }

    /** The configured limit of players that hold a source at once; 0 when none is configured. */
    public int getMaxPlayerCount() {
        String config = LiveProviderConfig.getPlayerManagerConfig();
        if (TextUtils.isEmpty(config)) {
            return 0;
        }
        try {
            return Integer.parseInt(config.trim());
        } catch (NumberFormatException ignored) {
        }
        try {
            return new JSONObject(config).optInt("maxPlayerCount", 0);
        } catch (Exception ignored) {
            return 0;
        }
    }

    /**
     * The player now holds the source at url. It becomes the most recent one; the oldest players
     * past the limit are suspended. With playing false (only prepared), the new player is not
     * counted as the most recent before the ones that already play.
     */
    public void releasePlayer(String url, PlayerInstance player, boolean playing) {
        if (player == null) {
            return;
        }
        List<PlayerInstance> toSuspend = new ArrayList<>();
        synchronized (players) {
            players.remove(player);
            if (playing || players.isEmpty()) {
                players.put(player, url);
            } else {
                LinkedHashMap<PlayerInstance, String> ordered = new LinkedHashMap<>();
                ordered.put(player, url);
                ordered.putAll(players);
                players.clear();
                players.putAll(ordered);
            }
            int excess = players.size() - getMaxPlayerCount();
            Iterator<Map.Entry<PlayerInstance, String>> it = players.entrySet().iterator();
            while (excess > 0 && it.hasNext()) {
                PlayerInstance oldest = it.next().getKey();
                if (oldest == player) {
                    continue;
                }
                it.remove();
                toSuspend.add(oldest);
                excess--;
            }
        }
        for (PlayerInstance oldest : toSuspend) {
            oldest.suspendMonitor();
        }
    }

    /** The player no longer holds a source (it was released). */
    public void unregisterPlayer(String url, PlayerInstance player) {
        synchronized (players) {
            players.remove(player);
        }
    }
}
