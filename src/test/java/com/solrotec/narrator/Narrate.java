package com.solrotec.narrator;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;

/**
 * The app's start in its host: launches MainActivity, picks the PDF named by -Dpdf, types the page
 * named by -Dpage, taps play, and prints what a user sees and hears while the main looper runs.
 * Run it with: mvn -q test -Dtest=Narrate -Dpdf=FILE -Dpage=N
 */
@RunWith(RobolectricTestRunner.class)
public class Narrate {

    @Test
    public void narrate() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.findViewById(R.id.add).performClick();
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        Uri pdf = Uri.fromFile(new File(System.getProperty("pdf")));
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(pdf));
        ((EditText) activity.findViewById(R.id.pageStart)).setText(System.getProperty("page"));
        activity.findViewById(R.id.reload).performClick();

        TextView label = activity.findViewById(R.id.pgNum);
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        int heard = 0;
        while (true) {
            List<String> spoken = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getSpokenTextList();
            for (; heard < spoken.size(); heard++) {
                System.out.println(label.getText() + "\n" + spoken.get(heard));
            }
            if (looper.isIdle()) {
                break;
            }
            looper.runOneTask();
        }
        System.out.println("Toast: " + ShadowToast.getTextOfLatestToast());
    }
}
