/*
 * Slot-machine outcomes, each tied to a value type and its matching reel images. pick maps a
 * LotteryInfo to an outcome by type and, for tokens, by numeric amount; getHitImgs turns the two
 * or three stored hit images into exactly three reel images in random order.
 */
package app.lottery.prize;

import androidx.annotation.Nullable;
import androidx.annotation.Size;

import com.cs.bd.dalnetro.core.R;

import com.cs.bd.dalnetro.core.net.bean.LotteryInfo;


import kit.util.ArrayUtils;
import kit.util.Randoms;

import java.util.ArrayList;
import java.util.List;

public enum SlotPrize {
    CASH(4, new int[]{R.drawable.lucky_money, R.drawable.lucky_money, R.drawable.lucky_money}),
    TOKEN_LESS(5, new int[]{R.drawable.lucky_coin, R.drawable.lucky_coin}),
    TOKEN_7_777(5, new int[]{R.drawable.lucky_7, R.drawable.lucky_7, R.drawable.lucky_7}),
    TOKEN_MORE(5, new int[]{R.drawable.lucky_coin, R.drawable.lucky_coin, R.drawable.lucky_coin})
    ;
    public static final String TAG = "Slot";
    public static final int[] SLOT_IMGS = new int[]{
            R.drawable.lucky_money
            , R.drawable.lucky_coin
            , R.drawable.lucky_7
            , R.drawable.lucky_treasure_chest
            , R.drawable.lucky_cherry};
    /**
     * {@link LotteryInfo#type}
     */
    public final int mValType;
    /**
     * 命中图案， 值有 2 个或 3 个， 2 个时，另 1 个随机一个非命中图案
     */
    public final int[] mHitImgs;

    SlotPrize(int valType, int[] hitImgs) {
        mValType = valType;
        mHitImgs = hitImgs;
    }

   @Nullable
    public static SlotPrize pick(LotteryInfo input) {
        // Type 4 gives CASH whatever the content holds; types other than 4 and 5 give null.
        if (input.type == 4) return CASH;
        if (input.type == 5) {
            // The 7777 check comes before the 3000 check, so 7777 gets its own outcome; any value
            // of 0 or below, including the -1 default, matches nothing and gives null. Example:
            // 2999 gives TOKEN_LESS and 8000 gives TOKEN_MORE.
            long val = ArrayUtils.toLong(input.content, -1L);
            if (0 < val && val < 3000) return TOKEN_LESS;
            if (val == 7777) return TOKEN_7_777;
            if (val >= 3000) return TOKEN_MORE;
        }
        return null;
    }

    /**
     * 当只有 2 个命中图案时，第 3 个从 {@link #SLOT_IMGS} 中随机挑选非命中图案，结果顺序随机打乱
     *
     * @return 命中图标
     */
    @Size(3)
    public int[] getHitImgs() {
        int[] clone;
        if (mHitImgs.length == 3) {
            clone = mHitImgs.clone();
        } else if (mHitImgs.length != 2) {
            throw new IllegalStateException("数组长度异常");
        } else if (mHitImgs[0] != mHitImgs[1]) {
            throw new IllegalStateException("当老虎机命中图案只有两个时，这两个必须一致");
        } else {
            clone = new int[3];
            clone[0] = mHitImgs[0];
            clone[1] = mHitImgs[0];
            // The third image is drawn from SLOT_IMGS without the hit image, so a two-image prize
            // never shows three of a kind; for TOKEN_LESS it is one of the four non-coin images.
            final int slotKinds = SLOT_IMGS.length;
            final List<Integer> extras = new ArrayList<>(slotKinds - 1);
            for(int i = 0; i < slotKinds; i++) {
                if (SLOT_IMGS[i] != mHitImgs[0]) {
                    extras.add(SLOT_IMGS[i]);
                }
            }
            clone[2] = Randoms.pick(extras);
        }
        // Shuffling runs on the copy, so mHitImgs keeps its order for later calls.
        Randoms.shuffle(clone);
        return clone;
    }

    public int getValType() {
        return mValType;
    }
}
