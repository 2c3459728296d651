/*
 * Fixed set of ten scratch-card prizes, each bundling four drawable ids: card cover, icon, the
 * image shown on a hit and its dark variant. pick maps a random number onto a prize by position,
 * getDarkImgList collects the dark images in declaration order, and getTabCategory gives a
 * one-based tab label from the position. Because positions drive both pick and the tab label,
 * reordering the constants changes which prize a seed selects and which category each prize
 * reports.
 */
package app.lottery.prize;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;

import com.cs.bd.dalnetro.core.R;

import kit.util.ArrayUtils;
import sdk.lucky.base.game.core.ui.scratch.ControllerListener;

import java.util.LinkedList;
import java.util.List;

public enum ScratchPrize implements ControllerListener.Tab {

    DOLLAR_250(R.drawable.scratc_card_1,R.drawable.icon_lottery_symbol_1,R.drawable.img_lottery_symbol_1, R.drawable.img_lottery_symbol_1_dark),
    TOKEN_15_000(R.drawable.scratc_card_2,R.drawable.icon_lottery_symbol_2,R.drawable.img_lottery_symbol_2, R.drawable.img_lottery_symbol_2_dark),
    TOKEN_5_000(R.drawable.scratc_card_3,R.drawable.icon_lottery_symbol_3,R.drawable.img_lottery_symbol_3, R.drawable.img_lottery_symbol_3_dark),
    DOLLAR_100(R.drawable.scratc_card_4,R.drawable.icon_lottery_symbol_4,R.drawable.img_lottery_symbol_4, R.drawable.img_lottery_symbol_4_dark),
    TOKEN_100_000(R.drawable.scratc_card_5,R.drawable.icon_lottery_symbol_5,R.drawable.img_lottery_symbol_5, R.drawable.img_lottery_symbol_5_dark),
    TOKEN_50_000(R.drawable.scratc_card_6,R.drawable.icon_lottery_symbol_6,R.drawable.img_lottery_symbol_6, R.drawable.img_lottery_symbol_6_dark),
    DOLLAR_50(R.drawable.scratc_card_7,R.drawable.icon_lottery_symbol_7,R.drawable.img_lottery_symbol_7, R.drawable.img_lottery_symbol_7_dark),
    TOKEN_180_000(R.drawable.scratc_card_8,R.drawable.icon_lottery_symbol_8,R.drawable.img_lottery_symbol_8, R.drawable.img_lottery_symbol_8_dark),
    DOLLAR_20(R.drawable.scratc_card_9,R.drawable.icon_lottery_symbol_9,R.drawable.img_lottery_symbol_9, R.drawable.img_lottery_symbol_9_dark),
    DOLLAR_10(R.drawable.scratc_card_10,R.drawable.icon_lottery_symbol_10,R.drawable.img_lottery_symbol_10, R.drawable.img_lottery_symbol_10_dark);

    public static final String TAG = "Lottery";
    public final int mCover;
    public final int mIcon;
    /**
     * 命中图片
     */
    public final int mHitImg;
    public final int mDarkImg;

    ScratchPrize(@DrawableRes int cover, @DrawableRes int icon, int hitImg, int darkImg) {
        mCover = cover;
        mIcon = icon;
        mHitImg = hitImg;
        mDarkImg = darkImg;
    }

    /**
     * Builds a new LinkedList on each call, so callers may change it without affecting the enum.
     */
    public static List<Integer> getDarkImgList() {
        LinkedList<Integer> list = new LinkedList<>();
        for (ScratchPrize p : values()) {
            list.add(p.mDarkImg);
        }
        return list;
    }

    @Nullable
    public static ScratchPrize pick(int randomSeed) {
        // Treats the seed as an index into values() in declaration order, so seed 0 gives
        // DOLLAR_250 and seed 9 gives DOLLAR_10; callers must allow for null, as the method is
        // marked Nullable.
        return ArrayUtils.get(ScratchPrize.values(), randomSeed);
    }

    public String getTabCategory() {
        // Example: TOKEN_5_000 has ordinal 2, so its category is "3".
        return String.valueOf(ordinal() + 1);
    }

}
