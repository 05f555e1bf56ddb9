/*
 * Stand-in for PhoneGap's DroidGap activity, which no registry serves: an Activity whose content is
 * one WebView, appView, with JavaScript on. It holds only what Sample and samle4Home call.
 */
package com.phonegap;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

public class DroidGap extends Activity {
    protected WebView appView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appView = new WebView(this);
        appView.getSettings().setJavaScriptEnabled(true);
        setContentView(appView);
    }

    public void loadUrl(String url) {
        appView.loadUrl(url);
    }

    /** Runs the statement in the page that is loaded. */
    public void sendJavascript(String statement) {
        // Loads it at once as a javascript: URL; PhoneGap's DroidGap queues it instead.
        appView.loadUrl("javascript:" + statement);
    }
}
