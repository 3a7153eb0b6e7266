/*
 * Supplies the shared test setup: a local server serving a single known draw, and a MainActivity
 * started and waited on until its draw request has finished. Tests start the server before
 * startMain and stop it afterwards, because the result is kept on the views and in
 * SelectedNumbers.
 */
package quasaro.buster.Daily539;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import drawpage.DrawPageServer;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.robolectric.Robolectric;

/**
 * Test support: the draw-page stand-in serving one known draw, and the main screen started with
 * its draw loaded.
 */
final class DrawPage {
    /**
     * These are the numbers in the third field of the draw line served by start().
     */
    static final String[] NUMBERS = {"3", "11", "19", "27", "38"};

    static HttpServer start() throws IOException {
        Path draws = Files.createTempFile("draws", ".txt");
        // One line of six '|'-separated fields, written to a temporary file that DrawPageServer
        // serves.
        Files.write(draws, List.of("115000296|2026/12/14|3,11,19,27,38|First prize NT$8,000,000"
                + "|First prize: no winner;Second prize: 112 winners|NT$8,000,000"));
        return DrawPageServer.start(draws, DrawPageServer.PORT);
    }

    /**
     * Starts MainActivity and waits until its LotteryResultTask has shown a result.
     */
    static MainActivity startMain() throws InterruptedException {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        TextView title = activity.findViewById(R.id.rtitle);
        // Waits at most 200 × 25 ms, about five seconds. Idling the main looper runs the posted
        // work that writes rtitle. The loop also ends when a failed fetch writes its message
        // there.
        for (int i = 0; i < 200 && title.getText().length() == 0; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return activity;
    }
}
