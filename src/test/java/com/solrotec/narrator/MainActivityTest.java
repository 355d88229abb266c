/*
 * Drives MainActivity under Robolectric through its own widgets. Each test builds a PDF on the
 * fly, delivers it as the result of the add button's picker, types a page number, taps reload,
 * next or previous, and then checks the page label, toasts, spoken text and view visibility.
 * Shadow TextToSpeech records every utterance and keeps the utterance listener. The main looper is
 * idled only where a test needs queued callbacks to run, such as ad fallbacks or narration moving
 * to the next page.
 */
package com.solrotec.narrator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.speech.tts.UtteranceProgressListener;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import com.facebook.ads.NativeAdLayout;
import com.itextpdf.text.Document;
import com.itextpdf.text.Paragraph;
import com.itextpdf.text.pdf.PdfWriter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Three pages give both ends and a middle page; typed numbers are 1-based, so 4 and 0 fall
     * outside.
     */
    private static final String[] PAGES = {"First page", "Second page", "Third page"};

    /**
     * JUnit makes a new test instance per test, so each test gets its own activity, already taken
     * through setup.
     */
    private final ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
    private final MainActivity activity = controller.get();

    /**
     * Each string becomes its own page, in order; iText adds no page for newPage on a still-empty
     * page, so n strings give n pages.
     */
    private Uri writePdf(String... pages) throws Exception {
        File file = File.createTempFile("pages", ".pdf");
        Document document = new Document();
        PdfWriter.getInstance(document, new FileOutputStream(file));
        document.open();
        for (String page : pages) {
            document.newPage();
            document.add(new Paragraph(page));
        }
        document.close();
        return Uri.fromFile(file);
    }

    /**
     * Answers the activity's picker with the given result code and the pdf as data; the picker is
     * returned so a test can inspect what was requested.
     */
    private Intent pick(Uri pdf, int resultCode) {
        activity.findViewById(R.id.add).performClick();
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(picker, resultCode, new Intent().setData(pdf));
        return picker;
    }

    /**
     * Reload acts as the play button: it reads whatever page number was typed.
     */
    private void play(String page) {
        ((EditText) activity.findViewById(R.id.pageStart)).setText(page);
        activity.findViewById(R.id.reload).performClick();
    }

    private void tap(int id) {
        activity.findViewById(id).performClick();
    }

    private String label() {
        return ((TextView) activity.findViewById(R.id.pgNum)).getText().toString();
    }

    private ShadowTextToSpeech tts() {
        return shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
    }

    /**
     * Trimmed, so leading or trailing whitespace around the page text doesn't affect comparisons.
     */
    private String heard() {
        return tts().getLastSpokenText().trim();
    }

    private String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void screenIsWhole() {
        for (int id : new int[] {R.id.reload, R.id.add, R.id.help, R.id.next, R.id.previous}) {
            assertTrue(activity.findViewById(id) instanceof ImageButton);
        }
        assertTrue(activity.findViewById(R.id.pageStart) instanceof EditText);
        assertTrue(activity.findViewById(R.id.pgNum) instanceof TextView);
        assertTrue(activity.findViewById(R.id.progress) instanceof ProgressBar);
        assertEquals(50, ((SeekBar) activity.findViewById(R.id.speed)).getProgress());
        assertTrue(activity.findViewById(R.id.pageView) instanceof ImageView);
        assertTrue(activity.findViewById(R.id.parent) instanceof LinearLayout);
        assertTrue(activity.findViewById(R.id.max) instanceof FrameLayout);
    }

    @Test
    public void nativeAdChainRunsAtStartAndAfterEachPage() throws Exception {
        pick(writePdf("Only page"), Activity.RESULT_OK);
        play("1");
        // Idling runs each queued no-fill answer, and each answer starts the next network in the
        // chain.
        shadowOf(Looper.getMainLooper()).idle();

        // Only messages naming NATIVE or MAX are kept, so interstitial loads logged under the same
        // Ads tag are left out.
        List<String> requests = ShadowLog.getLogs().stream()
                .filter(log -> log.msg.contains("NATIVE") || log.msg.contains("MAX"))
                .map(log -> log.tag).collect(Collectors.toList());
        // Two Google, Audience Network, AppLovin passes, in order: one at start and one after the
        // only page is read.
        assertEquals(List.of("Ads", "AudienceNetwork", "AppLovinSdk", "Ads", "AudienceNetwork", "AppLovinSdk"), requests);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.adView).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.pageView).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.max).getVisibility());
        assertEquals(View.GONE, ((NativeAdLayout) activity.findViewById(R.id.native_ad_container)).getVisibility());
    }

    @Test
    public void openPdfReadsThePickedFileAndKeepsItOnCancel() throws Exception {
        Intent picker = pick(writePdf(PAGES), Activity.RESULT_OK);
        // A chooser carries the actual request in EXTRA_INTENT.
        Intent request = picker.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_GET_CONTENT, request.getAction());
        assertEquals("application/pdf", request.getType());

        // A cancelled pick must keep the three-page file loaded, so page 4 is still invalid and
        // page 3 still reads.
        pick(writePdf("Only page"), Activity.RESULT_CANCELED);
        play("4");
        assertEquals("INVALID Page Number!", toast());
        play("3");
        assertEquals("Third page", heard());
    }

    @Test
    public void readPageSpeaksTheTypedPage() throws Exception {
        play("1");
        // Before any file is picked, play only warns.
        assertEquals("Please Select a PDF File", toast());
        pick(writePdf(PAGES), Activity.RESULT_OK);
        play("");
        assertEquals("Insert a Page Number!", toast());
        play("4");
        assertEquals("INVALID Page Number!", toast());

        play("2");
        assertEquals("Page | 2", label());
        assertEquals("Second page", heard());
        // The bar's max equals the untrimmed spoken length, so progress is measured in characters.
        assertEquals(tts().getLastSpokenText().length(), ((ProgressBar) activity.findViewById(R.id.progress)).getMax());

        // Out-of-range pages on both sides must warn and leave the label on the last good page.
        for (String outside : new String[] {"4", "0"}) {
            play(outside);
            assertEquals("INVALID Page Number!", toast());
            assertEquals("Page | 2", label());
        }
    }

    @Test
    public void nextAndPreviousMoveOnePageAndStopAtTheEnds() throws Exception {
        pick(writePdf(PAGES), Activity.RESULT_OK);
        play("2");
        tap(R.id.next);
        assertEquals("Page | 3", label());
        assertEquals("Third page", heard());
        tap(R.id.next);
        assertEquals("INVALID Selection!", toast());
        assertEquals("Page | 3", label());
        // Next past the end warns yet speaks page 3 again, which is why Third page appears twice.
        assertEquals(List.of("Second page", "Third page", "Third page"),
                tts().getSpokenTextList().stream().map(String::trim).collect(Collectors.toList()));

        tap(R.id.previous);
        tap(R.id.previous);
        assertEquals("Page | 1", label());
        assertEquals("First page", heard());
        // Reset so the toast checked next can only come from this tap.
        ShadowToast.reset();
        tap(R.id.previous);
        assertEquals("INVALID Selection!", toast());
        assertEquals("First page", heard());
    }

    @Test
    public void narrationGoesOnToTheLastPageThenStops() throws Exception {
        pick(writePdf(PAGES), Activity.RESULT_OK);
        play("1");
        // Idling lets each finished utterance start the next page, so one play speaks all three.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(List.of(PAGES), tts().getSpokenTextList().stream().map(String::trim).collect(Collectors.toList()));
        assertEquals("Page | 3", label());
        // Running off the end gives the invalid-page toast and leaves the label on page 3.
        assertEquals("INVALID Page Number!", toast());

        UtteranceProgressListener engine = tts().getUtteranceProgressListener();
        // onError is raised from another thread and awaited, and then the looper is idled, so the
        // toast appears only if the listener hands its work to the main thread.
        Executors.newSingleThreadExecutor().submit(() -> engine.onError("uniqueId124")).get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Error", toast());
    }

    @Test
    public void helpOpensTheChannel() {
        tap(R.id.help);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://www.youtube.com/channel/EXAMPLE_CHANNEL", intent.getDataString());
    }

    @Test
    public void closingStopsAndShutsDownTheEngine() {
        // A full teardown must both stop speech and shut the engine down.
        controller.pause().stop().destroy();
        assertTrue(tts().isStopped());
        assertTrue(tts().isShutdown());
    }
}
