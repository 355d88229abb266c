/*
 * Reads a chosen PDF aloud one page at a time. The add button picks a file, onActivityResult opens
 * it with iText and stores its page count, and next, previous and reload extract one page's text
 * and pass it to the TextToSpeech engine through speak. The fields reader, uri, pageNumber and
 * totalPages hold the shared reading state, and a pageNumber of 0 means no page of the current
 * file has been read. When an utterance finishes, the progress listener advances pageNumber and
 * shows ads. When no interstitial is ready, it clicks reload to read the next page, and the
 * IronSource callbacks click reload after their ad. setProgress fills a progress bar from a
 * background thread while the page is spoken.
 */
package com.solrotec.narrator;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.res.ResourcesCompat;

import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.NativeAdLayout;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.AdapterStatus;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.InterstitialListener;
import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.parser.LocationTextExtractionStrategy;
import com.itextpdf.text.pdf.parser.PdfTextExtractor;
import com.safedk.android.utils.Logger;

import java.util.Locale;
import java.util.Map;

public class MainActivity extends AppCompatActivity implements TextToSpeech.OnInitListener
{

    /**
     * Created with the activity on the main thread, so updates posted here from setProgress's
     * worker thread run on the UI thread.
     */
    final Handler handler = new Handler();
    /**
     * Shared character counter for the progress bar. Every thread started by setProgress
     * increments it, and page changes and utterance starts reset it to 0.
     */
    int progressStatus = 0;
    ImageButton reload, add, help, next, previous;
    EditText pageStart;
    TextView pgNum;
    SeekBar mSeekBarSpeed;
    Uri uri;
    PdfReader reader;
    ProgressBar progressBar;
    /**
     * Request code that links the chooser opened by the add button to onActivityResult.
     */
    private static final int FILE_SELECTED = 100;
    String parsedText;
    /**
     * pageNumber is the 1-based page being read, or 0 before any page of the current file.
     * totalPages is the open file's page count and bounds next and reload.
     */
    int pageNumber = 0, totalPages;
    private static final int REQUEST_EXTERNAL_STORAGE = 11;
    private static final String[] REQUIRED_PERMISSIONS =
            {
                    Manifest.permission.READ_EXTERNAL_STORAGE
            };
    ImageView imageView;
    LinearLayout linearLayout, parentLayout;
    NativeAdRun nativeAdRun;
    NativeAdLayout nativeAdLayout;
    FrameLayout frameLayout;
    googleInterstitialAds googleInterstitialAds;
    googleSingleNativeAd googleSingleNativeAd;
    private TextToSpeech mTTS;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        AudienceNetworkAds.initialize(this);
        IronSource.init(this, "YOUR_IRONSOURCE_APP_KEY", IronSource.AD_UNIT.INTERSTITIAL);
        // The callback only logs each mediation adapter's description and latency once Google
        // Mobile Ads finishes initializing.
        MobileAds.initialize(getApplicationContext(), initializationStatus -> {
            Map<String, AdapterStatus> statusMap = initializationStatus.getAdapterStatusMap();
            for (String adapterClass : statusMap.keySet()) {
                AdapterStatus status = statusMap.get(adapterClass);
                Log.d("MyApp", String.format(
                        "Adapter name: %s, Description: %s, Latency: %d",
                        adapterClass, status.getDescription(), status.getLatency()));
            }
        });

        reload = findViewById(R.id.reload);
        add = findViewById(R.id.add);
        pageStart = findViewById(R.id.pageStart);
        help = findViewById(R.id.help);
        pgNum = findViewById(R.id.pgNum);
        progressBar = findViewById(R.id.progress);
        mSeekBarSpeed = findViewById(R.id.speed);
        next = findViewById(R.id.next);
        previous = findViewById(R.id.previous);
        imageView = findViewById(R.id.pageView);
        linearLayout = findViewById(R.id.adView);
        frameLayout = findViewById(R.id.max);
        nativeAdLayout = findViewById(R.id.native_ad_container);
        parentLayout = findViewById(R.id.parent);

        // The interstitial helper gets the reload button, and onDone checks it before IronSource
        // when a page finishes.
        googleInterstitialAds = new googleInterstitialAds(MainActivity.this, reload);
        googleInterstitialAds.initialise();

        ironSourceAdLoad();

        nativeAdRun = new NativeAdRun(MainActivity.this, getBaseContext(), linearLayout, imageView, parentLayout, frameLayout, nativeAdLayout);
        nativeAdRun.adShow();

        if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED) {
            requestPermissions(
                    REQUIRED_PERMISSIONS,
                    REQUEST_EXTERNAL_STORAGE);
        }

        help.setOnClickListener(view -> {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("https://www.youtube.com/channel/EXAMPLE_CHANNEL"));
            safedk_MainActivity_startActivity(MainActivity.this, intent);
        });

        // Moves to the next page and reads it. At the last page the counter stays at totalPages,
        // so after the toast that page is extracted and spoken again; in a 10-page file, page 10
        // repeats.
        next.setOnClickListener(view -> {
            if (uri != null) {

                if (pageNumber == totalPages) {
                    Toast.makeText(MainActivity.this, "INVALID Selection!", Toast.LENGTH_SHORT).show();
                } else {
                    pageNumber = pageNumber + 1;
                }

                pgNum.setText("Page | " + Integer.toString(pageNumber));
                // Clearing the page field makes a later reload press continue from pageNumber
                // instead of from a typed page.
                pageStart.setText(null);

                try {
                    pgNum.setText("Page | " + Integer.toString(pageNumber));
                    // iText numbers pages from 1. From pageNumber 0, a next press lands on page 1.
                    parsedText = PdfTextExtractor.getTextFromPage(reader, pageNumber, new LocationTextExtractionStrategy());
                    setProgress(progressBar, parsedText);
                } catch (Exception e) {
                    Toast.makeText(MainActivity.this, "Unable to read PDF", Toast.LENGTH_SHORT).show();
                    return;
                }

                // Shows the play icon and restarts the bar and shared counter at zero before
                // speaking. onStart then switches the icon to stop.
                reload.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.play, null));
                progressStatus = progressBar.getMax();
                progressBar.setProgress(0);
                progressStatus = 0;
                // speak uses QUEUE_FLUSH, so any page still being spoken is cut off.
                speak(parsedText);

            } else {
                Toast.makeText(MainActivity.this, "Please Select a PDF File", Toast.LENGTH_SHORT).show();
            }
        });

        // Same steps as next, moving back one page instead.
        previous.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (uri != null) {

                    // On page 1 the counter stays put, but page 1 is extracted and spoken again.
                    // With no page read yet it stays at 0.
                    if (pageNumber <= 1) {
                        Toast.makeText(MainActivity.this, "INVALID Selection!", Toast.LENGTH_SHORT).show();
                    } else {
                        pageNumber = pageNumber - 1;
                    }

                    pgNum.setText("Page | " + Integer.toString(pageNumber));
                    pageStart.setText(null);

                    try {
                        pgNum.setText("Page | " + Integer.toString(pageNumber));
                        parsedText = PdfTextExtractor.getTextFromPage(reader, pageNumber, new LocationTextExtractionStrategy());
                        setProgress(progressBar, parsedText);
                    } catch (Exception e) {
                        Toast.makeText(MainActivity.this, "Unable to read PDF", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    reload.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.play, null));
                    progressStatus = progressBar.getMax();
                    progressBar.setProgress(0);
                    progressStatus = 0;
                    speak(parsedText);

                } else {
                    // Without a file, a pageNumber of 0 or 1 reports an invalid selection instead
                    // of asking for a file.
                    if (pageNumber == 1 || pageNumber == 0) {
                        Toast.makeText(MainActivity.this, "INVALID Selection!", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(MainActivity.this, "Please Select a PDF File", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

        // Opens the system chooser for an openable PDF. The result arrives in onActivityResult
        // under FILE_SELECTED.
        add.setOnClickListener(view -> {
            Intent intent = new Intent();
            intent.setType("application/pdf");
            intent.setAction(Intent.ACTION_GET_CONTENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            safedk_MainActivity_startActivityForResult(MainActivity.this,
                    Intent.createChooser(intent, "Select Pdf"), FILE_SELECTED);
        });

        // The engine starts asynchronously. On success this listener sets the device's default
        // locale and voice, and only logs when that language lacks data or support.
        mTTS = new TextToSpeech(this, new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                if (status == TextToSpeech.SUCCESS) {
                    int result = mTTS.setLanguage(Locale.getDefault());
                    mTTS.setVoice(mTTS.getDefaultVoice());
                    if (result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                        Log.e("TTS", "Language not supported");
                    }
                } else {
                    Log.e("TTS", "Initialization failed");
                }
            }
        });

        // These callbacks do not arrive on the main thread, so each one switches to the UI thread
        // before it touches views or pageNumber.
        mTTS.setOnUtteranceProgressListener(new UtteranceProgressListener() {
            @Override
            public void onStart(String s) {
                runOnUiThread(() -> {
                    progressStatus = 0;
                    next.setEnabled(true);
                    previous.setEnabled(true);
                    reload.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.stop, null));
                });
            }

            @Override
            public void onDone(String s) {
                runOnUiThread(() -> {
                    pageNumber = pageNumber + 1;
                    nativeAdRun.adShow();
                    if (googleInterstitialAds.isAdLoaded()) {
                        googleInterstitialAds.showAd();
                    } else if (IronSource.isInterstitialReady()) {
                        IronSource.showInterstitial();
                    } else {
                        googleInterstitialAds.initialise();
                        ironSourceAdLoad();
                        reload.callOnClick();
                    }
                });
            }

            @Override
            public void onError(String s) {
                // Only a toast is shown; pageNumber does not advance on an error.
                runOnUiThread(() -> Toast.makeText(MainActivity.this, "Error", Toast.LENGTH_SHORT).show());
            }
        });

        // Play/stop toggle that also picks the page to read. With an empty page field and no page
        // read yet, it can only stop speech. Otherwise a typed page wins, and an empty field
        // resumes at pageNumber, which is how onDone and the interstitial callbacks continue the
        // narration.
        reload.setOnClickListener(view -> {
            if (uri != null) {

                if (pageStart.getText().toString().isEmpty() && pageNumber == 0) {
                    if (mTTS.isSpeaking()) {
                        reload.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.play, null));
                        mTTS.stop();
                    } else {
                        Toast.makeText(MainActivity.this, "Insert a Page Number!", Toast.LENGTH_SHORT).show();
                    }
                } else {

                    int pageStartNumber;

                    // When pageNumber is 0, the field is non-empty here, because the empty case is
                    // handled above.
                    if (pageNumber == 0) {
                        pageStartNumber = Integer.parseInt(pageStart.getText().toString());
                    } else {
                        if (pageStart.getText().toString().isEmpty()) {
                            pageStartNumber = pageNumber;
                        } else {
                            pageStartNumber = Integer.parseInt(pageStart.getText().toString());
                        }
                    }

                    // In a 10-page file, the page must be from 1 to 10.
                    if (pageStartNumber > 0 && totalPages >= pageStartNumber) {

                        pageNumber = pageStartNumber;

                        pageStart.setText(null);

                        try {

                            pgNum.setText("Page | " + Integer.toString(pageNumber));
                            parsedText = PdfTextExtractor.getTextFromPage(reader, pageNumber, new LocationTextExtractionStrategy());
                            setProgress(progressBar, parsedText);

                        } catch (Exception e) {
                            Toast.makeText(MainActivity.this, "Unable to read PDF", Toast.LENGTH_SHORT).show();
                            return;
                        }

                        // A press during speech stops it and leaves pageNumber on the chosen page.
                        // The next press with an empty field speaks that page from its start.
                        if (mTTS.isSpeaking()) {
                            reload.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.play, null));
                            mTTS.stop();
                        } else {
                            reload.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.stop, null));
                            speak(parsedText);
                        }
                    } else {
                        Toast.makeText(MainActivity.this, "INVALID Page Number!", Toast.LENGTH_SHORT).show();
                    }
                }
            } else {
                Toast.makeText(MainActivity.this, "Please Select a PDF File", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a successful pick from this activity's chooser is handled. A cancelled pick leaves
        // the current file in place.
        if (requestCode == FILE_SELECTED && resultCode == Activity.RESULT_OK && data.getData() != null) {
            try {
                // This reader serves every later page extraction, and totalPages bounds next and
                // reload. A new file starts with no page read.
                reader = new PdfReader(getContentResolver().openInputStream(data.getData()));
                totalPages = reader.getNumberOfPages();
                // uri is set only after the reader and page count succeed. A file that fails to
                // open leaves uri as it was, and with no earlier file the buttons keep asking for
                // one.
                uri = data.getData();
                pageNumber = 0;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onDestroy() {
        // Stops and releases the speech engine, then closes the PDF reader, before the activity is
        // torn down.
        if (mTTS != null) {
            mTTS.stop();
            mTTS.shutdown();
            if (reader != null) {
                reader.close();
            }
        }
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // IronSource is told of each resume and pause so its ads follow the activity's lifecycle.
        IronSource.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        IronSource.onPause(this);
    }

    /**
     * Applies voice, pitch and rate before every utterance, so a seek bar change takes effect from
     * the next page or restart.
     */
    private void speak(String text) {

        mTTS.setVoice(mTTS.getDefaultVoice());
        float pitch = 1.0f;
        if (pitch < 0.1) pitch = 0.1f;
        // Rate is the seek bar position divided by 50, with a floor of 0.1. A position of 50 gives
        // normal speed 1.0, 100 gives 2.0, and 0 gives 0, which is raised to 0.1.
        float speed = (float) mSeekBarSpeed.getProgress() / 50;
        if (speed < 0.1) speed = 0.1f;
        mTTS.setPitch(pitch);
        mTTS.setSpeechRate(speed);

        Bundle bundle = new Bundle();
        String value = "uniqueId";
        // Every utterance uses the same id, and the progress listener ignores it.
        bundle.putString(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, value + "124");
        mTTS.speak(text, TextToSpeech.QUEUE_FLUSH, bundle, value + "124");

    }

    /**
     * Sizes the bar to the text length and starts a worker thread that moves it one character
     * every 130 ms. This is a time estimate, not a reading of the speech. Example: a
     * 1,300-character page fills the bar in about 1,300 × 130 ms ≈ 169 s. Empty text gives a
     * maximum of 0, so the loop ends at once.
     */
    public void setProgress(ProgressBar progressBar, String text) {

        int max = text.length();
        progressBar.setMax(max);
        // Advance the bar one character at a time in the background
        new Thread(() -> {
            // The loop reads the shared progressStatus, so a reset to 0 elsewhere restarts any
            // running thread's count. Each posted update reads the field when it runs, not when it
            // was posted.
            while (progressStatus < progressBar.getMax()) {
                progressStatus += 1;
                handler.post(() -> progressBar.setProgress(progressStatus));
                try {
                    Thread.sleep(130);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    @Override
    public void onInit(int status) {
        if (status == TextToSpeech.SUCCESS) {
            Toast.makeText(MainActivity.this, "Text to Speech Engine Started Successfully", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(MainActivity.this, "Text to Speech Engine Failed", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Requests an interstitial and sets its listener. Closing a shown ad or a failed show both
     * click reload, which resumes narration at the pageNumber onDone already advanced. Load
     * results are ignored, and onDone calls this again when nothing is ready.
     */
    public void ironSourceAdLoad() {
        IronSource.loadInterstitial();
        IronSource.setInterstitialListener(new InterstitialListener() {
            @Override
            public void onInterstitialAdReady() {
            }

            @Override
            public void onInterstitialAdLoadFailed(IronSourceError ironSourceError) {
            }

            @Override
            public void onInterstitialAdOpened() {
            }

            @Override
            public void onInterstitialAdClosed() {
                reload.callOnClick();
            }

            @Override
            public void onInterstitialAdShowSucceeded() {
            }

            @Override
            public void onInterstitialAdShowFailed(IronSourceError error) {
                reload.callOnClick();
            }

            @Override
            public void onInterstitialAdClicked() {
            }
        });
    }

    /**
     * Logs the launch through Logger and returns on a null intent; otherwise it starts the
     * activity for a result under the given request code.
     */
    public static void safedk_MainActivity_startActivityForResult(MainActivity activity,
            Intent intent, int requestCode) {
        Logger.d("SafeDK-Special|SafeDK: Call> Lcom/solrotec/narrator/MainActivity;->startActivityForResult(Landroid/content/Intent;I)V");
        if (intent == null) {
            return;
        }
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Logs the launch through Logger and returns on a null intent; otherwise it starts the
     * activity.
     */
    public static void safedk_MainActivity_startActivity(MainActivity activity, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Lcom/solrotec/narrator/MainActivity;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        activity.startActivity(intent);
    }

}
