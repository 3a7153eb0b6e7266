/*
 * Main screen: onCreate wires views, sounds and button listeners. It loads a banner ad and the
 * rating prompt when online, or shows an offline alert, and then starts LotteryResultTask. The
 * task fetches a results page with Jsoup off the main thread. Back on the main thread, it fills
 * the result views, copies the five numbers into ballText1 to ballText5 and stores the parsed
 * numbers in SelectedNumbers for the notes screen. generateNumbers overwrites the same five ball
 * views, and buildShareText reads them into shareText for ActivityHelper.shareResult.
 */
package quasaro.buster.Daily539;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.media.SoundPool;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.Switch;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import quasaro.buster.Daily539.db.NoteDatabase;
import quasaro.buster.Daily539.qrCodeReader.FullScannerFragmentActivity;
import quasaro.buster.Daily539.util.BallColorMapper;
import quasaro.buster.Daily539.util.BallTintMapper;
import quasaro.buster.Daily539.util.RandomPicker;

import java.io.IOException;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Random;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class MainActivity extends android.support.v7.app.AppCompatActivity {
    public TextView historyText, infoText;
    private TextView resultTitle, winText1, winText2, winText3;
    TextView ballText1;
    private TextView ballText2, ballText3, ballText4, ballText5;
    private TextView resultView1, resultView2, resultView3, resultView4, resultView5;
    /**
     * Both are rebuilt from the five ball views by buildShareText; shareText is the text
     * ActivityHelper.shareResult sends.
     */
    public String selectedNumbers, shareText;
    String drawDate;
    private com.google.android.gms.ads.InterstitialAd interstitialAd;
    public SelectedNumbers helper;
    ActivityHelper activityHelper;
    NoteDatabase repo;
    int state = 0;
    /**
     * Listeners are created with this activity when the fields initialize and are attached in
     * onCreate; historyText and button1 each get their own TimerClickListener instance.
     */
    private View.OnClickListener historyTextListener = new TimerClickListener(this);
    private View.OnClickListener notesListener = new OpenMain2Listener(this);
    View.OnClickListener generateListener = new TimerClickListener(this);
    View.OnClickListener shareListener = new ShareListener(this);

    View.OnClickListener copyListener = new CopyListener(this);
    private View.OnClickListener saveListener = new PlayClickListener(this);
    private View.OnClickListener manualPickListener = new OpenMain3Listener(this);
    public View.OnClickListener backListener = new BackListener(this);
    Switch switch1, switch2;
    /**
     * A value of 1 makes generateNumbers draw each ball from its own fixed band; any other value
     * uses RandomPicker.
     */
    int randomMode;
    /**
     * Set by onPostExecute to the first five drawn numbers joined by ", ".
     */
    String winningNumbers;
    SoundPool soundPool;
    /**
     * Sound ids returned by SoundPool.load; launchScannerActivity plays clickSoundId.
     */
    int clickSound, clickSoundId;
    int multiClickMode;
    int resultCount;
    /**
     * Joins the five ball texts with commas, e.g. 3,12,19,27,35, then adds two line breaks and the
     * store link string, so the share shows whatever the ball views hold at call time.
     */
    final void buildShareText() {
        String linksStr = getString(R.string.app_Google_Play_links);
        selectedNumbers = ballText1.getText().toString() + "," + ballText2.getText().toString() + "," + ballText3.getText().toString() + "," + ballText4.getText().toString() + "," + ballText5.getText().toString();
        shareText = selectedNumbers + "\n\n" + linksStr;
    }

    /**
     * Takes a View so it can serve as a click handler; the view is not read, and the camera check
     * in launchScannerActivity still applies.
     */
    public void launchFullFragmentActivity(View view) {
        launchScannerActivity(FullScannerFragmentActivity.class);
    }

    /**
     * Initializes Mobile Ads with the google_banner_id string and loads a default request into
     * adView; onCreate calls it only when Wi-Fi or mobile data is connected.
     */
    public void loadBannerAd() {
        AdView mAdView = findViewById(R.id.adView);
        com.google.android.gms.ads.MobileAds.initialize(this.getApplicationContext(), getString(R.string.google_banner_id));
        com.google.android.gms.ads.AdRequest ad = new com.google.android.gms.ads.AdRequest.Builder().build();
        mAdView.loadAd(ad);
    }

    /**
     * Without camera permission it only requests it with request code 1, and this call does not
     * start cls; with permission it plays the click, shows a loaded interstitial if there is one,
     * then starts cls.
     */
    public void launchScannerActivity(Class<?> cls) {
        if (android.support.v4.content.ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            android.support.v4.app.ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 1);
        } else {
            soundPool.play(clickSoundId, 1.0f, 1.0f, 1, 0, 1f);
            showAdIfReady();
            startActivity(new Intent(this, cls));
        }
    }

    /**
     * Shows the interstitial only when it exists and has finished loading; otherwise nothing
     * happens.
     */
    public void showAdIfReady() {
        if (interstitialAd != null) {
            if (interstitialAd.isLoaded()) {
                interstitialAd.show();
            }
        }
    }

    /**
     * doInBackground stores the page and six selected element lists in fields, and onPostExecute
     * reads them on the main thread; panel stays null when the download fails, which selects the
     * offline messages.
     */
    @SuppressLint("StaticFieldLeak")
    public class LotteryResultTask extends AsyncTask<Void, Void, Void> {
        /**
         * Whole page HTML; a non-null value marks a successful fetch.
         */
        String panel;
        Elements periodElements, dateElements, ballElements, prizeElements, winnersElements, jackpotElements;

        @Override
        public Void doInBackground(Void... params) {
            // Builds a TLS context and installs its socket factory as the process-wide default for
            // every later HttpsURLConnection.
            SSLContext sc;
            try {
                sc = SSLContext.getInstance("TLS");
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
                sc = null;
            }
            try {
                // no custom trust managers, so the platform's certificate checks apply
                sc.init(null, null, new SecureRandom());
            } catch (KeyManagementException e) {
                e.printStackTrace();
            }
            HttpsURLConnection.setDefaultSSLSocketFactory(sc.getSocketFactory());
            String url;
            url = getString(R.string.JsoupOne);
            Document doc = null;
            try {
                // In Jsoup a timeout of 0 means no limit, so this waits until the server answers
                // or the connection fails.
                doc = Jsoup.connect(url).timeout(0).get();
                // panel is set before the six selects, so a non-null panel means all six element
                // lists were also assigned.
                panel = doc.html();
                periodElements = doc.select(getString(R.string.jsoup_q1));
                dateElements = doc.select(getString(R.string.jsoup_q2));
                ballElements = doc.select(getString(R.string.jsoup_q3));
                prizeElements = doc.select(getString(R.string.jsoup_q4));
                winnersElements = doc.select(getString(R.string.jsoup_q5));
                jackpotElements = doc.select(getString(R.string.jsoup_q6));
            } catch (IOException e) {
                e.printStackTrace();
            }

            return null;
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void onPostExecute(Void result) {
            String winNo = "";
            String drawPeriod = "", prizeText = "";
            if (panel != null) {
                // Each ball's alt attribute is appended after ", ", e.g. alts 3 and 12 give ", 3,
                // 12".
                for (Element link : ballElements) {
                    winNo += ", " + link.attr("alt");
                }
                // Removing spaces gives ",3,12", substring(1) drops the leading comma, and split
                // yields ["3","12"]; with no balls, winNo is empty and substring(1) throws.
                String[] occurrence = winNo.replaceAll(" ", "").substring(1).split(",");
                // Only the first five entries are joined here, but the whole array goes to
                // SelectedNumbers below.
                winningNumbers = occurrence[0]+", "+ occurrence[1] +", "+ occurrence[2]+", "+ occurrence[3]+", "+ occurrence[4];
                // The non-greedy pattern removes each tag separately, e.g. "<span>abc</span>"
                // becomes "abc".
                drawPeriod = periodElements.toString().replaceAll("\\<.*?>", "");
                drawDate = dateElements.toString().replaceAll("\\<.*?>", "");
                prizeText = prizeElements.toString().replaceAll("\\<.*?>", "").replaceAll("  ", "").replaceAll("\n", "").replaceAll("  ", "\n").replaceAll(getString(R.string.jsopu_excaption_msg1), "").replaceAll("\u20A9", " = (\u20A9)");
                Log.e("================>", String.valueOf(winnersElements));
                String win2,win3;
                // Tags and line breaks go first; runs of three spaces then become line breaks, and
                // leftover double spaces vanish, e.g. "a   b" becomes "a\nb" for winText2.
                win3 = winnersElements.toString().replaceAll("\\<.*?>", "").replaceAll("\n", "");
                Log.e("1Linfo================>", String.valueOf(win3));
                String win4 = win3.replaceAll("   ", "\n");
                Log.e("2Linfo===============>", String.valueOf(win4));
                String win5 = win4.replaceAll("  ", "");
                Log.e("3Linfo===============>", String.valueOf(win5));
                win2 = jackpotElements.toString().replaceAll("\\<.*?>", "").replaceAll("\u20A9", "").replaceAll(",", "");

                int[] colorNo;
                colorNo = new int[5];
                BallColorMapper mapper = new BallColorMapper();

                //convert string to int
                colorNo[0] = Integer.parseInt(occurrence[0]);
                colorNo[1] = Integer.parseInt(occurrence[1]);
                colorNo[2] = Integer.parseInt(occurrence[2]);
                colorNo[3] = Integer.parseInt(occurrence[3]);
                colorNo[4] = Integer.parseInt(occurrence[4]);
                // Main2ItemListener reads this array when it compares a note's numbers with the
                // draw.
                SelectedNumbers.setNumbers(occurrence);


                // Result-row backgrounds come from BallColorMapper, and generated balls use
                // BallTintMapper.
                int ballId1 = mapper.colorFor(colorNo[0]);
                int ballId2 = mapper.colorFor(colorNo[1]);
                int ballId3 = mapper.colorFor(colorNo[2]);
                int ballId4 = mapper.colorFor(colorNo[3]);
                int ballId5 = mapper.colorFor(colorNo[4]);

                resultTitle.setText(drawPeriod + "日期 : " + drawDate);
                winText1.setText(prizeText);
                winText2.setText(win5);
                resultView1.setText(String.valueOf(occurrence[0]));
                resultView2.setText(String.valueOf(occurrence[1]));
                resultView3.setText(String.valueOf(occurrence[2]));
                resultView4.setText(String.valueOf(occurrence[3]));
                resultView5.setText(String.valueOf(occurrence[4]));
                resultView1.setBackgroundResource(ballId1);
                resultView2.setBackgroundResource(ballId2);
                resultView3.setBackgroundResource(ballId3);
                resultView4.setBackgroundResource(ballId4);
                resultView5.setBackgroundResource(ballId5);
                // Copying the draw into the ball views makes buildShareText share the latest draw
                // until generateNumbers overwrites them.
                ballText1.setText(String.valueOf(occurrence[0]));
                ballText2.setText(String.valueOf(occurrence[1]));
                ballText3.setText(String.valueOf(occurrence[2]));
                ballText4.setText(String.valueOf(occurrence[3]));
                ballText5.setText(String.valueOf(occurrence[4]));

            } else {
                // Offline branch: only the three info texts change, and SelectedNumbers is left as
                // it was.
                resultTitle.setText(getString(R.string.net_Info1));
                winText1.setText(getString(R.string.net_Info2));
                winText2.setText(getString(R.string.net_Info3));
            }

        }
    }

    @SuppressLint({"SetTextI18n", "ResourceType", "Assert"})
    public void generateNumbers()  {
        int[] numbers = new int[5];
        RandomPicker picker = new RandomPicker();
        BallTintMapper mapper = new BallTintMapper();
        Random rand = new Random();
        if (randomMode == 1) {
                numbers[0] = rand.nextInt(8) + 1;
                numbers[1] = rand.nextInt(9) + 9;
                numbers[2] = rand.nextInt(7) + 18;
                numbers[3] = rand.nextInt(9) + 25;
                numbers[4] = rand.nextInt(6) + 34;

        } else {
            numbers = picker.pickDistinct(5, 39);
        }
        // Each number's background id comes from BallTintMapper, so the color follows the number,
        // not the ball position.
        int ballId_1 = mapper.colorFor(numbers[0]);
        int ballId_2 = mapper.colorFor(numbers[1]);
        int ballId_3 = mapper.colorFor(numbers[2]);
        int ballId_4 = mapper.colorFor(numbers[3]);
        int ballId_5 = mapper.colorFor(numbers[4]);
        ballText1.setText(String.valueOf(numbers[0]));
        ballText2.setText(String.valueOf(numbers[1]));
        ballText3.setText(String.valueOf(numbers[2]));
        ballText4.setText(String.valueOf(numbers[3]));
        ballText5.setText(String.valueOf(numbers[4]));
        ballText1.setBackgroundResource(ballId_1);
        ballText2.setBackgroundResource(ballId_2);
        ballText3.setBackgroundResource(ballId_3);
        ballText4.setBackgroundResource(ballId_4);
        ballText5.setBackgroundResource(ballId_5);
    }

    /**
     * Back does not close the activity directly; it opens the exit dialog, and its buttons decide.
     */
    @Override
    public void onBackPressed() {
        ActivityHelper.showExitDialog();
    }


    @SuppressLint("CutPasteId")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        helper = new SelectedNumbers();
        repo = new NoteDatabase(this);
        // Must come before startUpdateCheck below, which reads ActivityHelper's static activity
        // field.
        activityHelper = new ActivityHelper(this);
        // One stream only; when sounds overlap, SoundPool decides by priority which one plays.
        soundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
        // load returns ids at once but decodes in the background, so a play right after start can
        // be silent.
        clickSound = soundPool.load(this, R.raw.short_click2, 1);
        clickSoundId = soundPool.load(this, R.raw.click1_rebert1, 1);
        // Wi-Fi and mobile are checked separately, and either one being connected counts as
        // online; the results task starts whether or not the device is online.
        ConnectivityManager cm = (ConnectivityManager) getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        NetworkInfo mobileNetworkInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        NetworkInfo wifiNetworkInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);


        FloatingActionButton fab = findViewById(R.id.fab);
        if ((wifiNetworkInfo != null && wifiNetworkInfo.isConnected())
                || (mobileNetworkInfo != null && mobileNetworkInfo.isConnected())) {
            loadBannerAd();
            ActivityHelper.startUpdateCheck();
        } else {
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(MainActivity.this);
            alertDialogBuilder.setTitle(getString(R.string.info_net1));
            alertDialogBuilder.setMessage(getString(R.string.info_net2));
            alertDialogBuilder.setPositiveButton("OK", new DialogDismissListener(this));
                alertDialogBuilder.show();

        }
        // Started before the views are looked up; this works because onPostExecute is posted to
        // the main thread and cannot run until onCreate has returned.
        LotteryResultTask task = new LotteryResultTask();
        task.execute();
        infoText = findViewById(R.id.text1);
        historyText = findViewById(R.id.text10);
        ballText1 = findViewById(R.id.balltext1);
        ballText2 = findViewById(R.id.balltext2);
        ballText3 = findViewById(R.id.balltext3);
        ballText4 = findViewById(R.id.balltext4);
        ballText5 = findViewById(R.id.balltext5);
        // Default ball backgrounds until a parsed draw or generateNumbers replaces them.
        ballText1.setBackgroundResource(R.drawable.ball1);
        ballText2.setBackgroundResource(R.drawable.ball2);
        ballText3.setBackgroundResource(R.drawable.ball3);
        ballText4.setBackgroundResource(R.drawable.ball4);
        ballText5.setBackgroundResource(R.drawable.ball5);
        resultView1 = findViewById(R.id.Rtext1);
        resultView2 = findViewById(R.id.Rtext2);
        resultView3 = findViewById(R.id.Rtext3);
        resultView4 = findViewById(R.id.Rtext4);
        resultView5 = findViewById(R.id.Rtext5);
        Button button;
        button = findViewById(R.id.button1);
        Button button2 = findViewById(R.id.button2);
        Button button3 = findViewById(R.id.button3);
        Button button4 = findViewById(R.id.button4);
        Button button5 = findViewById(R.id.button5);
        Button button6 = findViewById(R.id.button6);
        Button button7 = findViewById(R.id.button7);
        resultTitle = findViewById(R.id.rtitle);
        winText1 = findViewById(R.id.winText1);
        winText2 = findViewById(R.id.winText2);
        winText3 = findViewById(R.id.winText3);
        switch1 = findViewById(R.id.switch1);
        switch2 = findViewById(R.id.switch2);
        String AppName = getString(R.string.app_name);
        infoText.setText(getString(R.string.info_Mess));
        infoText.append("\n" + getString(R.string.Main_text));
        this.setTitle(AppName + " V1.0.2");
        switch2.setOnClickListener(new MultiClickToggleListener(this));

        button.setOnClickListener(generateListener);
        button2.setOnClickListener(copyListener);
        button3.setOnClickListener(shareListener);
        button4.setOnClickListener(notesListener);
        button5.setOnClickListener(saveListener);
        button6.setOnClickListener(manualPickListener);
        button7.setOnClickListener(backListener);
        historyText.setOnClickListener(historyTextListener);
        switch1.setOnClickListener(new FlagToggleListener(this));
    }


    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        soundPool.release();
    }

}
