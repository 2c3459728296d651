/*
 * Reads every row of the credit table and totals the rows into a PrizeStats. doWork takes the
 * signer from the callback, which must be a ScratchCallback, attaches it to each row, and counts
 * only rows whose signature checks out. Cash rows (type 4) add their delta to cashAmounts and
 * every other type adds to tokenAmounts, both keyed by val_from, while counts tallies verified
 * rows by type. The cursor is closed whether the loop ends normally or throws.
 */
package app.lottery;

import core.xmate.db.DbException;
import core.xmate.db.DbManager;
import core.xmate.db.sqlite.CursorIterator;

import app.lottery.prize.PrizeStats;
import app.lottery.prize.ScratchCallback;

import com.cs.bd.dalnetro.core.util.RecallLogger;

import common.util.IoUtils;

import androidx.collection.SparseArrayCompat;

import java.math.BigDecimal;

/**
 * 金币任务
 */
public class CreditTask extends SdkDatabase.DbTask<PrizeStats> {

    public final SdkDatabase database;
    public final Callback callback;

    public CreditTask(SdkDatabase database, Callback callback) {
        this.database = database;
        this.callback = callback;
    }

    @Override
    public PrizeStats doWork(Void data) throws Exception {
        DbManager db = database.get();
        ScratchCallback scratchCallback = (ScratchCallback) callback;
        PrizeStats stats = new PrizeStats();
        RecallLogger.log("CreditTask", scratchCallback.createdAt);
        CursorIterator iterator = db.selector(CreditRecord.class).queryIterator();
        Record.Signer signer = scratchCallback.signer;
        try {
            Record record;
            while ((record = (Record) iterator.moveToNext()) != null) {
                record.signer = signer;
                // A record whose signature does not match was changed outside the SDK: left out.
                if (record.verify()) {
                    CreditRecord credit = (CreditRecord) record;
                    // A null delta counts as zero, so the row still adds one to counts; a
                    // non-numeric string throws NumberFormatException, which passes through the
                    // catch unchanged and out of doWork.
                    BigDecimal delta = credit.val_delta == null ? BigDecimal.ZERO : new BigDecimal(credit.val_delta);
                    SparseArrayCompat<BigDecimal> amounts = credit.val_type == 4 ? stats.cashAmounts : stats.tokenAmounts;
                    // Example: two rows with val_from 2 and deltas "1.5" and "0.25" leave 1.75
                    // under key 2.
                    amounts.put(credit.val_from, amounts.get(credit.val_from, BigDecimal.ZERO).add(delta));
                    stats.counts.put(credit.val_type, stats.counts.get(credit.val_type, 0) + 1);
                } else {
                    RecallLogger.warn("CreditTask", "doWork: tampered record left out: ", record);
                }
            }
        } catch (RuntimeException e) {
            // 还原被包装的数据库异常
            if (e.getCause() instanceof DbException) {
                throw (DbException) e.getCause();
            }
            throw e;
        } finally {
            IoUtils.closeQuietly(iterator);
        }
        return stats;
    }
}
