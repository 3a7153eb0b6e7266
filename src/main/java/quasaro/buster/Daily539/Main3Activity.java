/*
 * Lets the user pick lottery numbers from a grid of balls and submit or reset the selection. The
 * grid is filled from a string-array resource. The package-private fields act as state shared with
 * NumberPickListener, ResetListener and SubmitListener, which each receive this activity. A
 * single-stream SoundPool with two clips, and a banner ad, are prepared in onCreate.
 */
package quasaro.buster.Daily539;

import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import quasaro.buster.Daily539.db.NoteDatabase;
import quasaro.buster.Daily539.grid.GridAdapter;
import quasaro.buster.Daily539.lottery.LotteryAdapter;

import java.util.ArrayList;

public class Main3Activity extends AppCompatActivity  {
    NoteDatabase repository;
    public LotteryAdapter listAdapter;
    public ListView cardListView;
    GridAdapter numberAdapter;
    String lastNumbers;
    SoundPool soundPool;
    int clickSound;
    int tabIndex = 0;
    int spanCount = 1;
    String filter = "";
    int selectedIndex;
    int clickSoundId;
    /**
     * Starts empty in each onCreate, and the grid and button listeners read and change it.
     */
    ArrayList<String> pickedNumbers;

    /**
     * Size of a full pick, read by the listeners that share this activity.
     */
    int pickLimit = 5;
    int savedFlag;
    String currentNumbers;
    int saveCount;


    public void loadBannerAd() {
        final AdView mAdView = findViewById(R.id.adView);
        MobileAds.initialize(getApplicationContext(), getString(R.string.google_banner_id));
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
    }

    @Override
    public void onBackPressed() {
        // Finishes directly instead of using the default back handling.
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main3);
        // The Lottoball array provides the labels that GridAdapter shows as the grid cells.
        String[] balls = getResources().getStringArray(R.array.Lottoball);

        repository = new NoteDatabase(this);
        final GridView gridView = findViewById(R.id.grid);
        final View submitButton = findViewById(R.id.button);
        final View resetButton = findViewById(R.id.button2);

        pickedNumbers = new ArrayList<String>();
        cardListView = findViewById(R.id.card_listView);
        listAdapter = new LotteryAdapter(getApplicationContext(), R.layout.tab1_lot_list);
        numberAdapter = new GridAdapter(balls,this);
        gridView.setAdapter(numberAdapter);

        // One stream at most; clickSound and clickSoundId are the two loaded clips that listeners
        // play.
        soundPool = new SoundPool(1, AudioManager.STREAM_MUSIC,0);
        clickSound = soundPool.load(this, R.raw.short_click2, 1);
        clickSoundId = soundPool.load(this, R.raw.click1_rebert1, 1);

        // Each listener gets this activity so it can update pickedNumbers and the adapters.
        gridView.setOnItemClickListener(new NumberPickListener(this));
        resetButton.setOnClickListener(new ResetListener(this));
        submitButton.setOnClickListener(new SubmitListener(this));
        loadBannerAd();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        soundPool.release();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }
}
