/*
 * Checks WebActivity under Robolectric through its X5WebView: the first load and the JS bridge,
 * the file chooser through the image dialog, and the back key. Each test builds a fresh activity.
 */
package dorterel.swanke.com.dorterel.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.KeyEvent;

import com.tencent.smtt.sdk.ValueCallback;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import dorterel.swanke.com.dorterel.R;
import dorterel.swanke.com.dorterel.utils.X5WebView;

@RunWith(RobolectricTestRunner.class)
public class WebActivityTest {

    @Test
    public void loadsUrlAndAnswersJsBridge() {
        WebActivity aty = Robolectric.buildActivity(WebActivity.class).setup().get();
        X5WebView web = aty.findViewById(R.id.ttsweb);
        // getView exposes the system WebView inside the X5 view. Its Robolectric shadow records
        // the last loaded URL and the registered JavaScript interfaces.
        ShadowWebView shadow = shadowOf((android.webkit.WebView) web.getView());
        assertEquals(aty.url, shadow.getLastLoadedUrl());
        assertTrue(web.getSettings().getJavaScriptEnabled());
        // The bridge must be registered under the name JSCallAndroid, and its method of the same
        // name must return this fixed text.
        assertEquals("This is Android", ((WebActivity.JSObject) shadow.getJavascriptInterface("JSCallAndroid")).JSCallAndroid());
    }

    @Test
    public void fileChooserGivesPickedImageOrNull() {
        WebActivity aty = Robolectric.buildActivity(WebActivity.class).setup().get();
        X5WebView web = aty.findViewById(R.id.ttsweb);
        // Records every value the page callback receives, in order, so the three rounds below are
        // checked together at the end.
        final List<Uri> got = new ArrayList<>();
        ValueCallback<Uri> page = new ValueCallback<Uri>() {
            @Override
            public void onReceiveValue(Uri u) {
                got.add(u);
            }
        };
        Uri image = Uri.parse("content://media/external/images/media/7");

        // Round one: item 0 is the gallery entry. It must start an image GET_CONTENT intent, and
        // returning RESULT_OK with a data Uri must pass that Uri to the page.
        web.getWebChromeClient().openFileChooser(page, "image/*", "");
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        Intent pick = shadowOf(aty).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        assertEquals("image/*", pick.getType());
        shadowOf(aty).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(image));

        // Round two: cancelling the dialog without picking must still answer the page, with null.
        web.getWebChromeClient().openFileChooser(page, "image/*", "");
        ShadowAlertDialog.getLatestAlertDialog().cancel();

        // Round three: the picker opens but returns RESULT_CANCELED with no intent, which must
        // also give null.
        web.getWebChromeClient().openFileChooser(page, "image/*", "");
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        shadowOf(aty).receiveResult(shadowOf(aty).getNextStartedActivity(), Activity.RESULT_CANCELED, null);

        // Exactly one answer per chooser call, and none doubled: 3 calls give 3 values.
        assertEquals(3, got.size());
        assertEquals(image, got.get(0));
        assertNull(got.get(1));
        assertNull(got.get(2));
    }

    @Test
    public void backTwiceClosesOtherKeysPass() {
        WebActivity aty = Robolectric.buildActivity(WebActivity.class).setup().get();
        // Keys other than back are not consumed.
        assertFalse(aty.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // The first back press only shows the toast and keeps the activity; a second press
        // straight after finishes it.
        aty.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertEquals("再按一次退出应用", ShadowToast.getTextOfLatestToast());
        assertFalse(aty.isFinishing());
        aty.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(aty.isFinishing());
    }
}
