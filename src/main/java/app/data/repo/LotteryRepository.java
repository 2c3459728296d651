package app.data.repo;

import android.content.Context;

import com.cs.bd.dalnetro.core.data.SlotRepository;
import com.cs.bd.dalnetro.core.data.store.Components;
import com.cs.bd.dalnetro.core.net.bean.SlotResult;

import app.lottery.Record;
import app.lottery.SignKey;

/**
 * The SDK's local lottery state; its records are signed with this install's key.
 */
public class LotteryRepository {

    /** The slot's state in this process: rewarded ads shown since the last claim, plays left today. */
    public class State {
        /**
         * Kept in memory only, so it starts at zero in each process.
         */
        private int adCount;

        public synchronized void addAdCount() {
            adCount++;
        }

        public synchronized void resetAdCount() {
            adCount = 0;
        }

        public synchronized int getAdCount() {
            return adCount;
        }

        /** Plays left today of the lottery item of the next slot draw; 0 without one. */
        public int getRemaining() {
            SlotResult next = SlotRepository.get(context).slotCache.memory.value.get();
            if (next == null || next.event == null) {
                return 0;
            }
            // The pair's second value is taken as the plays so far.
            int played = Components.get(context).getSlotRecords().getRecord(next.time, next.event.id).second;
            // Clamped at 0: a limit of 3 with 5 plays gives 0, not -2.
            return Math.max(0, next.event.countLimitation - played);
        }
    }

    private static LotteryRepository instance;

    private final Context context;
    private final State state = new State();
    public final Record.Signer signer;

    private LotteryRepository(Context context) {
        this.context = context;
        // The signing key is built from the device id once, at construction.
        signer = new SignKey(Components.get(context).getSettings().getDid());
    }

    public static synchronized LotteryRepository getInstance(Context context) {
        // Holds the application context, not an activity; a different application context replaces
        // the instance.
        Context app = context.getApplicationContext();
        if (instance == null || instance.context != app) {
            instance = new LotteryRepository(app);
        }
        return instance;
    }

    public State getState() {
        return state;
    }
}
