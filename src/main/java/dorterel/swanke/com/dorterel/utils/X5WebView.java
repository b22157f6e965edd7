/*
 * A Tencent X5 WebView that turns on JavaScript, installs a default WebViewClient and sends the
 * kernel's file-chooser requests to WebActivity's image dialog.
 */
package dorterel.swanke.com.dorterel.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;

import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import dorterel.swanke.com.dorterel.Activity.WebActivity;

@SuppressLint("SetJavaScriptEnabled")
public class X5WebView extends WebView {

    public X5WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
        setWebViewClient(new WebViewClient());
        // getContext is cast to WebActivity, so this view must be hosted by a WebActivity. Under
        // any other context a file choice throws ClassCastException.
        setWebChromeClient(new WebChromeClient() {
            // 内核选择文件时交给 WebActivity 弹出图片选择框
            @Override
            public void openFileChooser(ValueCallback<Uri> uploadFile, String acceptType, String capture) {
                ((WebActivity) getContext()).showDialog(uploadFile);
            }
        });
    }
}
