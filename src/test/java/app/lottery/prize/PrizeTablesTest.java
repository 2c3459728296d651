/*
 * Checks the slot and scratch prize lookup tables with plain JUnit. SlotPrize.pick maps a prize's
 * type and content to a symbol, or to null. ScratchPrize.pick maps a seed to a prize, or to null.
 */
package app.lottery.prize;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

import com.cs.bd.dalnetro.core.R;
import com.cs.bd.dalnetro.core.net.bean.LotteryInfo;

import org.junit.Test;

import java.util.Arrays;

public class PrizeTablesTest {

    private static LotteryInfo prize(int type, String content) {
        LotteryInfo info = new LotteryInfo();
        info.type = type;
        info.content = content;
        return info;
    }

    @Test
    public void slotPrizesPickTheirSymbolsAndReels() {
        assertEquals(SlotPrize.CASH, SlotPrize.pick(prize(4, "0.10")));
        // Type 5 splits on the token amount: 2999 falls below the boundary, 3000 is at or above
        // it, and 7777 has its own entry.
        assertEquals(SlotPrize.TOKEN_LESS, SlotPrize.pick(prize(5, "2999")));
        assertEquals(SlotPrize.TOKEN_7_777, SlotPrize.pick(prize(5, "7777")));
        assertEquals(SlotPrize.TOKEN_MORE, SlotPrize.pick(prize(5, "3000")));
        // Zero, non-numeric content and an unknown type all give null rather than a symbol.
        assertNull(SlotPrize.pick(prize(5, "0")));
        assertNull(SlotPrize.pick(prize(5, "many")));
        assertNull(SlotPrize.pick(prize(6, "1")));

        // All twenty calls must give exactly two coin reels; sorting reorders the reels but leaves
        // the count unchanged.
        for (int i = 0; i < 20; i++) {
            int[] reels = SlotPrize.TOKEN_LESS.getHitImgs();
            Arrays.sort(reels);
            int coins = 0;
            for (int reel : reels) {
                coins += reel == R.drawable.lucky_coin ? 1 : 0;
            }
            assertEquals(2, coins);
        }
        // The 7777 prize has three reels, and the first is the seven image.
        int[] sevens = SlotPrize.TOKEN_7_777.getHitImgs();
        assertEquals(3, sevens.length);
        assertEquals(R.drawable.lucky_7, sevens[0]);
    }

    @Test
    public void scratchPrizesAreFoundBySeedOrNotAtAll() {
        // Seed 9 is found, while 10 and -1 are not.
        assertEquals(ScratchPrize.DOLLAR_10, ScratchPrize.pick(9));
        assertNull(ScratchPrize.pick(10));
        assertNull(ScratchPrize.pick(-1));
        assertEquals("3", ScratchPrize.TOKEN_5_000.getTabCategory());
        // The dark image list holds ten entries, and the two prizes named here have different
        // covers.
        assertEquals(10, ScratchPrize.getDarkImgList().size());
        assertNotEquals(ScratchPrize.DOLLAR_250.mCover, ScratchPrize.TOKEN_15_000.mCover);
    }
}
