package app.lottery;

import core.xmate.db.DbException;
import core.xmate.db.DbManager;
import core.xmate.db.sqlite.CursorIterator;

import app.lottery.prize.PrizeStats;
import app.lottery.prize.ScratchCallback;

import common.utils.IoUtils;

import kit.util.Logs;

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
        Logs.log(scratchCallback.createdAt);
        CursorIterator iterator = db.selector(CreditRecord.class).queryIterator();
        Record.Signer signer = scratchCallback.signer;
        try {
            Record record;
            while ((record = (Record) iterator.moveToNext()) != null) {
                record.signer = signer;
                record.verify();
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
