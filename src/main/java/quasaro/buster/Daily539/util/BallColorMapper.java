/*
 * Maps a lottery number to one of five ball drawables by tens: 1..10 the first, 11..20 the second,
 * 21..30 the third, 31..40 the fourth, 41..45 the fifth.
 */
package quasaro.buster.Daily539.util;

import quasaro.buster.Daily539.R;

public final class BallColorMapper {
    public final int colorFor(int number) {
        int[] ball = new int[]{R.drawable.ball1, R.drawable.ball2, R.drawable.ball3,
                R.drawable.ball4, R.drawable.ball5};
        if (1 <= number && 10 >= number) {
            return ball[0];
        } else if (11 <= number && 20 >= number) {
            return ball[1];
        } else if (21 <= number && 30 >= number) {
            return ball[2];
        } else if (31 <= number && 40 >= number) {
            return ball[3];
        } else if (41 <= number && 45 >= number) {
            return ball[4];
        } else {
            // Any number outside 1..45, such as 0 or 46, also gets the fifth ball.
            return ball[4];
        }
    }
}
