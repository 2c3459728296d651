package app.lottery;

import android.content.Context;

import app.data.repo.LotteryRepository;
import common.util.IoUtils;
import core.xmate.db.DbException;
import core.xmate.db.sqlite.CursorIterator;

/**
 * When each scratch card was last refreshed and scratched, kept as signed lottery records; a record
 * that fails its signature does not count.
 */
public class RefreshRecords {

    private final Context context;

    public RefreshRecords(Context context) {
        this.context = context;
    }

    private DalneTroDatabase database() {
        // Locks on the class so threads share one database per context; another context replaces
        // it.
        synchronized (DalneTroDatabase.class) {
            if (DalneTroDatabase.instance == null || DalneTroDatabase.instance.appContext != context) {
                DalneTroDatabase.instance = new DalneTroDatabase(context);
            }
            return DalneTroDatabase.instance;
        }
    }

    /** The last refresh of the lottery, or 0. */
    public long getLastRefreshTime(int lotteryIdx) {
        Record.Signer signer = LotteryRepository.getInstance(context).signer;
        long last = 0;
        // Reads every row; the index and signature filter runs in memory.
        CursorIterator rows = database().get().selector(LotteryRecord.class).queryIterator();
        try {
            for (LotteryRecord row; (row = (LotteryRecord) rows.moveToNext()) != null; ) {
                // verify works with the row's signer, so the signer is set first, as save does
                // before sign.
                row.signer = signer;
                if (row.lottery_idx == lotteryIdx && row.verify()) {
                    // Keeps the largest time, so row order does not matter; 0 remains when no row
                    // passes.
                    last = Math.max(last, row.last_refresh_timestamp);
                }
            }
        } finally {
            // Runs even when a row throws, so the cursor is always closed.
            IoUtils.closeQuietly(rows);
        }
        return last;
    }

    public void setRefreshed(int lotteryIdx, long time) throws DbException {
        // A refresh is stored with a scratch time of 0.
        save(lotteryIdx, 0, time);
    }

    /** A play of the card, scratched at the time; its last refresh is kept. */
    public void setScratched(int lotteryIdx, long time) throws DbException {
        // Reads the refresh time first so that the new record carries it over.
        save(lotteryIdx, time, getLastRefreshTime(lotteryIdx));
    }

    private void save(int lotteryIdx, long scratchTime, long refreshTime) throws DbException {
        LotteryRecord record = new LotteryRecord();
        record.lottery_idx = lotteryIdx;
        record.last_scratch_timestamp = scratchTime;
        record.last_refresh_timestamp = refreshTime;
        record.signer = LotteryRepository.getInstance(context).signer;
        // Signed after every field is set, so all of them are covered.
        record.sign();
        database().get().save(record);
    }
}
