/*
 * Totals that CreditTask builds from credit rows: decimal sums for cash rows and for token rows,
 * each keyed by val_from, and row counts keyed by value type.
 */
package app.lottery.prize;

import androidx.collection.SparseArrayCompat;

import java.math.BigDecimal;

public class PrizeStats {
    public final SparseArrayCompat<BigDecimal> cashAmounts = new SparseArrayCompat<>();
    public final SparseArrayCompat<BigDecimal> tokenAmounts = new SparseArrayCompat<>();
    public final SparseArrayCompat<Integer> counts = new SparseArrayCompat<>();
    public final SparseArrayCompat<SparseArrayCompat<Integer>> nestedCounts = new SparseArrayCompat<>();
}
