/*
 * Draws count distinct random numbers from 1..max by redrawing clashes, and returns them sorted
 * ascending.
 */
package quasaro.buster.Daily539.util;

import java.util.Arrays;
import java.util.Random;

public final class RandomPicker {
    private final Random rng = new Random();

    // Returns count distinct sorted numbers in 1..max
    public final int[] pickDistinct(int count, int max) {
        int[] arr = new int[count];
        for (int i = 0; i < count; i++) {
            arr[i] = rng.nextInt(max) + 1;
            for (int j = 0; j < i; j++) {
                if (arr[i] == arr[j]) {
                    arr[i] = rng.nextInt(max) + 1;
                    // On a clash i-- makes the loop draw slot i again, e.g. a repeated 12 among 5
                    // picks is replaced before moving on.
                    i--;
                    break;
                }
            }
        }
        Arrays.sort(arr);
        return arr;
    }
}
