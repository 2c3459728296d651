/*
 * Random choices from one shared Random: pick takes one list element uniformly, and shuffle
 * permutes an int array in place.
 */
package kit.util;

import java.util.List;
import java.util.Random;

public class Randoms {

    private static final Random random = new Random();

    public static int pick(List<Integer> values) {
        // An empty list makes nextInt throw IllegalArgumentException.
        return values.get(random.nextInt(values.size()));
    }

    public static void shuffle(int[] values) {
        for (int i = values.length - 1; i > 0; i--) {
            // j runs from 0 to i inclusive, so an element may stay put.
            int j = random.nextInt(i + 1);
            int swap = values[i];
            values[i] = values[j];
            values[j] = swap;
        }
    }
}
