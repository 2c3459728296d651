/*
 * Supplies the flipper with winner lines loaded once from the winner_info_list string array, with
 * index starting at 0.
 */
package app.detail.slot;

import android.content.Context;

import com.cs.bd.dalnetro.core.R;
import com.cs.bd.dalnetro.core.widget.AutoViewFlipper;

public class WinnerTextSource implements AutoViewFlipper.ItemFactory
{
    public int index = 0;
    public String[] winnerInfos;

    public WinnerTextSource(Context context) {
        winnerInfos = context.getResources().getStringArray(R.array.winner_info_list);
    }
}
