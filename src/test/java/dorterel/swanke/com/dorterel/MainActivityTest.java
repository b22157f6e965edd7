/*
 * Exercises MainActivity and its system WebView in a single activity: the first load with
 * JavaScript on, link routing, file upload through the image dialog, and the two-press back key.
 */
package dorterel.swanke.com.dorterel;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.KeyEvent;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void loadsUrlOpensOtherLinksAndUploads() {
        MainActivity aty = Robolectric.buildActivity(MainActivity.class).setup().get();
        WebView web = aty.findViewById(R.id.webview);
        ShadowWebView shadow = shadowOf(web);
        assertEquals(aty.url, shadow.getLastLoadedUrl());
        assertTrue(web.getSettings().getJavaScriptEnabled());

        // A plain http link stays in the view (false). A tel: link is handed to the system as an
        // ACTION_VIEW intent carrying that Uri (true).
        assertFalse(shadow.getWebViewClient().shouldOverrideUrlLoading(web, "http://localhost/next"));
        assertTrue(shadow.getWebViewClient().shouldOverrideUrlLoading(web, "tel:10086"));
        Intent view = shadowOf(aty).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(Uri.parse("tel:10086"), view.getData());

        // A one-slot array lets the anonymous callback store the Uri[] it receives.
        final Uri[][] got = new Uri[1][];
        Uri image = Uri.parse("content://media/external/images/media/7");
        // The platform chooser path takes an array of Uris. Its params argument is null here, so
        // the activity must answer without reading it.
        shadow.getWebChromeClient().onShowFileChooser(web, new ValueCallback<Uri[]>() {
            @Override
            public void onReceiveValue(Uri[] u) {
                got[0] = u;
            }
        }, null);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        shadowOf(aty).receiveResult(shadowOf(aty).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(image));
        assertArrayEquals(new Uri[]{image}, got[0]);
        // With checkActivities on, Robolectric throws from startActivity when no activity resolves
        // the intent. A scheme no app handles must still return true, so that launch failure must
        // not escape shouldOverrideUrlLoading.
        shadowOf(aty.getApplication()).checkActivities(true);
        assertTrue(shadow.getWebViewClient().shouldOverrideUrlLoading(web, "nosuchapp://open"));

        // Keys other than back pass through. The first back keeps the activity and the second
        // finishes it.
        assertFalse(aty.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        aty.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertFalse(aty.isFinishing());
        aty.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(aty.isFinishing());
    }
}
