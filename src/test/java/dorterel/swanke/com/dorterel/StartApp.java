/*
 * Launches the app the way its launcher intent does and points the advert request at a loopback
 * AdService. It follows the splash until it starts another screen, printing each new countdown
 * text, then builds that screen too.
 */
package dorterel.swanke.com.dorterel;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import dorterel.swanke.com.dorterel.Request.AdverReqeust;
import stubs.AdService;

/**
 * Starts the app under Robolectric: the manifest's launcher with the ad stand-in on loopback
 * (an advert to show with -Dadvert=true), runs the countdown and prints the screen it opens.
 * Run with: mvn test -Dtest=StartApp [-Dadvert=true]
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        // Boolean.getBoolean is true only when the system property advert equals "true", ignoring
        // case, so anything else gives the no-advert answer.
        AdService ads = new AdService(Boolean.getBoolean("advert"));
        AdverReqeust.url = ads.url();
        Context app = RuntimeEnvironment.getApplication();
        // The launch intent names the manifest's launcher activity, so the start screen is found
        // without naming a class here.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity splash = Robolectric.buildActivity(activity(launch), launch).setup().get();
        TextView countdown = splash.findViewById(R.id.countdown);
        String shown = "";
        // Each round sleeps 100 ms of real time so the HTTP reply can arrive, then advances the
        // looper 100 ms. There are at most 100 rounds, about 10 s. peek leaves the started intent
        // in place for getNextStartedActivity below.
        for (int n = 0; n < 100 && shadowOf(splash).peekNextStartedActivity() == null; n++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // Printing only when the text changes gives one line per countdown value rather than
            // one per round.
            if (!shown.equals(countdown.getText().toString())) {
                shown = countdown.getText().toString();
                System.out.println(splash.getClass().getSimpleName() + ": " + shown);
            }
        }
        ads.stop();
        Intent next = shadowOf(splash).getNextStartedActivity();
        Activity screen = Robolectric.buildActivity(activity(next), next).setup().get();
        System.out.println("The app opens: " + screen.getClass().getName());
    }

    private static Class<? extends Activity> activity(Intent intent) throws ClassNotFoundException {
        // asSubclass throws ClassCastException when the named class is not an Activity, so the
        // result can be passed to buildActivity.
        return Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
    }
}
