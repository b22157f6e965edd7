/*
 * Runs the splash screen against a loopback AdService and checks where its three-second countdown
 * leads. With an advert it goes to AdverAty. Without one it goes to GuideActivity on the first run
 * and to WebActivity on later runs, and a failed request or a different answer takes the no-advert
 * way. splash does this for every test and returns the class name of the screen it starts.
 */
package dorterel.swanke.com.dorterel.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import dorterel.swanke.com.dorterel.R;
import dorterel.swanke.com.dorterel.Request.AdverReqeust;
import stubs.AdService;

@RunWith(RobolectricTestRunner.class)
public class WelComeAtyTest {

    /** Starts the splash against url, runs its countdown and returns the screen it opens. */
    static String splash(String url) throws InterruptedException {
        // Set before the activity is built so its advert request goes to the given loopback
        // address.
        AdverReqeust.url = url;
        WelComeAty aty = Robolectric.buildActivity(WelComeAty.class).setup().get();
        TextView countdown = aty.findViewById(R.id.countdown);
        // The HTTP reply arrives off the main thread, so the loop alternates idling the main
        // looper and sleeping until the countdown view shows. It runs at most 400 rounds of 25 ms,
        // about 10 s.
        for (int n = 0; n < 400 && countdown.getVisibility() != View.VISIBLE; n++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        // The countdown ticks on the looper clock: 3s at first, 2s one second later, and after one
        // more second the splash has finished and started its next screen.
        assertEquals("3s后跳转", countdown.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("2s后跳转", countdown.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(aty.isFinishing());
        return shadowOf(aty).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void advertOpensAdverAty() throws Exception {
        AdService ads = new AdService(true);
        assertEquals(AdverAty.class.getName(), splash(ads.url()));
        ads.stop();
    }

    @Test
    public void noAdvertOpensGuideOnFirstRunThenWeb() throws Exception {
        AdService ads = new AdService(false);
        assertEquals(GuideActivity.class.getName(), splash(ads.url()));
        // The second run in the same test must skip the guide, so whatever the first run recorded
        // must persist for the rest of the test.
        assertEquals(WebActivity.class.getName(), splash(ads.url()));
        ads.stop();
    }

    @Test
    public void failedRequestTakesNoAdvertWay() throws Exception {
        AdService ads = new AdService(true);
        // Stopping the server before the splash starts makes the request fail, and that must lead
        // the same way as no advert.
        ads.stop();
        assertEquals(GuideActivity.class.getName(), splash(ads.url()));
    }

    @Test
    public void otherAnswerTakesNoAdvertWay() throws Exception {
        // A result other than 1 counts as no advert, and the next run, with a body that is not
        // JSON, takes the same way; being the second run, it goes to WebActivity.
        AdService ads = new AdService("{\"result\":0}");
        assertEquals(GuideActivity.class.getName(), splash(ads.url()));
        ads.stop();
        ads = new AdService("busy");
        assertEquals(WebActivity.class.getName(), splash(ads.url()));
        ads.stop();
    }
}
