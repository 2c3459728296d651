package lib.sdk.ad.reward;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The virtual rewards that ads earn, handed to the listeners of each reward key. */
public class VirtualRewardManager {

    /** Joins an A/B config id and the name of its reward value into a key. */
    public static final String keySegment = "_";

    public interface Listener {
        void onReward(int virtualId);
    }

    private static VirtualRewardManager instance;

    public final Map<String, List<Listener>> listeners = new HashMap<>();

    /**
     * The context is not used; the first call creates the one shared instance.
     */
    public static synchronized VirtualRewardManager getInstance(Context context) {
        if (instance == null) {
            instance = new VirtualRewardManager();
        }
        return instance;
    }

    /**
     * Duplicates are kept, so a listener registered twice is called twice for each reward.
     */
    public synchronized void register(String key, Listener listener) {
        List<Listener> list = listeners.get(key);
        if (list == null) {
            listeners.put(key, list = new ArrayList<>());
        }
        list.add(listener);
    }

    public synchronized void dispatch(String key, int virtualId) {
        List<Listener> list = listeners.get(key);
        // A key that nobody registered drops the reward.
        if (list != null) {
            // A copy, because a listener that registers during onReward would otherwise change the
            // list under the loop.
            for (Listener listener : new ArrayList<>(list)) {
                listener.onReward(virtualId);
            }
        }
    }
}
