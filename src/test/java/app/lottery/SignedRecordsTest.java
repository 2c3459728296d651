/*
 * Checks that credit and lottery records signed with the repository's signer survive a trip
 * through the database, and that a record altered behind its signature is left out. Three credit
 * records are saved and one is changed with raw SQL; the credit task's totals and counts must
 * ignore that one. A lottery record is then saved, read back, and verified both as stored and
 * after one field is changed.
 */
package app.lottery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import app.data.repo.LotteryRepository;
import app.lottery.prize.PrizeStats;
import app.lottery.prize.ScratchCallback;

import core.xmate.db.DbManager;
import core.xmate.db.sqlite.CursorIterator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.math.BigDecimal;

@RunWith(RobolectricTestRunner.class)
public class SignedRecordsTest {

    /**
     * All fields are set before sign(), so the signature is computed over their final values. Only
     * the type, delta and from differ between records.
     */
    private static CreditRecord credit(Record.Signer signer, int type, String delta, int from) {
        CreditRecord record = new CreditRecord();
        record.timestamp = 1_700_000_000_000L;
        record.val_type = type;
        record.val_delta = delta;
        record.val_from = from;
        record.remark = "scratch";
        record.signer = signer;
        record.sign();
        return record;
    }

    @Test
    public void signedRecordsAreKeptAndATamperedOneIsLeftOut() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        DalneTroDatabase database = new DalneTroDatabase(app);
        Record.Signer signer = LotteryRepository.getInstance(app).signer;
        DbManager db = database.get();
        db.save(credit(signer, 5, "500", 1));
        db.save(credit(signer, 4, "0.10", 2));
        db.save(credit(signer, 5, "300", 1));
        // The third record's delta goes from 300 to 9999 without re-signing, so its signature no
        // longer matches.
        db.db.execSQL("UPDATE credit_record_v1 SET val_delta = ? WHERE val_delta = ?", new Object[]{"9999", "300"});

        // Only verified records count: type 5 tokens for from 1 total 500, not 800 or 10499, and
        // each type has one record.
        PrizeStats stats = new CreditTask(database, new ScratchCallback(app)).doWork(null);
        assertEquals(new BigDecimal("500"), stats.tokenAmounts.get(1));
        assertEquals(new BigDecimal("0.10"), stats.cashAmounts.get(2));
        assertEquals(1, (int) stats.counts.get(5));
        assertEquals(1, (int) stats.counts.get(4));

        LotteryRecord lottery = new LotteryRecord();
        lottery.lottery_idx = 3;
        lottery.last_refresh_timestamp = 42;
        lottery.signer = signer;
        lottery.sign();
        db.save(lottery);
        try (CursorIterator rows = db.selector(LotteryRecord.class).queryIterator()) {
            LotteryRecord read = (LotteryRecord) rows.moveToNext();
            // The signer is set on the record read back before verify(), just as it was set on the
            // saved one before sign().
            read.signer = signer;
            assertTrue(read.verify());
            // One changed field is enough for verify() to fail.
            read.last_refresh_timestamp = 43;
            assertFalse(read.verify());
        }
        db.db.close();
    }
}
