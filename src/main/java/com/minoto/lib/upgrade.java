/*
 * Opens the upgrade screen on construction: sets the layout, wires the bottom bar, shows a
 * placeholder div in the head WebView and loads a bundled HTML page in the main WebView with
 * myfile exposed to its scripts as mfs.
 */
package com.minoto.lib;

import android.app.Activity;
import android.content.Context;
import android.webkit.WebView;

import com.minoto.R;

public class upgrade
{
    private Context context;

    public upgrade(Context thecontext)
    {
        context=thecontext;

        this.show();
    }

    public void show()
    {

        ((Activity)context).setContentView(R.layout.upgrade);

        bottom the_bottom=new bottom(context);

        the_bottom.setClick();


        WebView myWebViewHead = (WebView) ((Activity)context).findViewById(R.id.headWeb);

        myWebViewHead.getSettings().setJavaScriptEnabled(true);

        myWebViewHead.loadData("<div id=\"head_WebView\"></div>", "text/html", "utf-8");


        WebView myWebView = (WebView) ((Activity)context).findViewById(R.id.startWeb);

        myWebView.setVerticalScrollBarEnabled(false);

        myWebView.getSettings().setJavaScriptEnabled(true);

        myfile mfs = new myfile(context);

        // Added before loadUrl so the page can reach mfs as soon as it loads.
        myWebView.addJavascriptInterface(mfs, "mfs");

        myWebView.loadUrl("file:///android_asset/www/app/1.html?");

    }
}
