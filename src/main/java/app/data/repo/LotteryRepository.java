package app.data.repo;

import android.content.Context;

import com.cs.bd.dalnetro.core.data.store.Components;

import app.lottery.Record;
import app.lottery.SignKey;

/**
 * The SDK's local lottery state; its records are signed with this install's key.
 */
public class LotteryRepository {

    private static LotteryRepository instance;

    private final Context context;
    public final Record.Signer signer;

    private LotteryRepository(Context context) {
        this.context = context;
        signer = new SignKey(Components.get(context).getSettings().getDid());
    }

    public static synchronized LotteryRepository getInstance(Context context) {
        Context app = context.getApplicationContext();
        if (instance == null || instance.context != app) {
            instance = new LotteryRepository(app);
        }
        return instance;
    }
}
