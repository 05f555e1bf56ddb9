/*
 * Small helpers around one Context: single-value files in app-private storage, a home widget
 * refresh, a wait dialog, the network location, and adjustments to views of the current Activity.
 * The files act as the app's shared settings: other classes store keys such as "lang",
 * "searchText" and "backSearch" through write and get them back through read. Methods that cast
 * the context need it to be an Activity. waitShow and waitHide share the dialog field, so a hide
 * must follow a show on the same instance.
 */
package com.minoto.lib;

import android.app.Activity;
import android.app.ProgressDialog;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.minoto.R;
import com.minoto.homeWidget;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;

public class myfile {
    private Context context;
    /**
     * Created with the object, so it posts to the looper of the thread that constructed this
     * myfile, and that thread must have one.
     */
    private Handler mHandler = new Handler();
    private ProgressDialog dialog;

    public myfile(Context context){
        this.context = context;
    }

    /**
     * Returns only the first line, without its line ending. It returns null when the file is
     * missing or cannot be read, because every exception is swallowed.
     */
    public String read(String fileName) {
        String result = null;

        try {
            FileInputStream inputStream = context.openFileInput(fileName);
            InputStreamReader inputreader = new InputStreamReader(inputStream);
            BufferedReader buffreader = new BufferedReader(inputreader);

            result = buffreader.readLine();
            inputStream.close();

        } catch (Exception e) {

        }
        return result;
    }

    public void write(String fileName,String data){
        try {
            // MODE_PRIVATE replaces the whole file, so each write leaves data as the only value.
            // The bytes use the platform default charset. Any failure, including null data, is
            // ignored.
            FileOutputStream outputStream = context.openFileOutput(fileName, Context.MODE_PRIVATE);

            outputStream.write(data.getBytes());
            outputStream.close();
        } catch (Exception e) {

        }
    }

    public String locale (){
        return context.getString(R.string.local);
    }

    /**
     * Posts the refresh to the calling thread's looper to run 100 ms later, rather than running it
     * inline.
     */
    public void UpdateHome(){
        Handler handler = new Handler();

        handler.postDelayed(new Runnable() {
            public void run() {
                refreshWidgets();
            }
        }, 100);
    }

    private void refreshWidgets() {
        AppWidgetManager widgetManager = AppWidgetManager.getInstance(context);

        refreshWidgets(widgetManager, homeWidget.class);
    }

    /**
     * Builds a fresh provider by reflection, which needs a public no-argument constructor, then
     * calls onUpdate directly with every placed widget id. Nothing happens when no widget is
     * placed, and any error is ignored.
     */
    private void refreshWidgets(AppWidgetManager widgetManager, Class<?> widgetClass) {
        try{
            int[] gadgetIds = widgetManager.getAppWidgetIds(
                    new ComponentName(context, widgetClass));
            if (gadgetIds.length > 0) {
                AppWidgetProvider provider = (AppWidgetProvider) widgetClass.getConstructor()
                        .newInstance();
                provider.onUpdate(context, widgetManager, gadgetIds);
            }
        }catch (Exception e){

        }
    }

    public void exit(){
        System.exit(0);
    }

    public void waitShow(){
        try{
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    // The dialog is created inside a posted Runnable, so it appears on the
                    // handler's thread. The field keeps it for waitHide.
                    dialog = ProgressDialog.show(context, "", "Loading. Please wait...", true);
                }
            });
        }catch (Exception e){

        }
    }

    public void waitHide(){
        try{
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    dialog.dismiss();
                }
            });
        }catch (Exception e){

        }
    }
    public String ver(){
        return System.getProperty("os.version");
    }

    public String mlocation(){
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // getLastKnownLocation returns null when no network fix is cached, and so does this. The
        // result has the form "lat|lon", for example "46.9|7.4".
        Location location = lm.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        if(location==null) return null;
        double longitude = location.getLongitude();
        double latitude = location.getLatitude();
        return (String.valueOf(latitude)+"|"+String.valueOf(longitude));
    }

    public void q(){

    }

    /**
     * Sizes startWeb to the screen height minus a per-density offset and 170 more. For example, a
     * low-density display 320 high gives h = 320 - 70 + 46 = 296 and a view height of 126.
     * Densities not listed use the high-density rule.
     */
    public void setHeight (){
        WebView myWebView = (WebView) ((Activity)context).findViewById(R.id.startWeb);

        WindowManager wm = (WindowManager) ((Activity)context).getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();

        DisplayMetrics dm = new DisplayMetrics();
        ((Activity)context).getWindowManager().getDefaultDisplay().getMetrics(dm);
        int h=0;
        switch(dm.densityDpi)
        {
            case DisplayMetrics.DENSITY_LOW:
                h=display.getHeight()-70+46;
                break;
            case DisplayMetrics.DENSITY_MEDIUM:
                h=display.getHeight()-70+38;
                break;
            case DisplayMetrics.DENSITY_HIGH:
                h=display.getHeight()-70;
                break;
            default:
                h=display.getHeight()-70;
                break;
        }
        myWebView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,h-170));
    }

    public void setMenuText(){
        Button seach_btn = (Button) ((Activity)context).findViewById(R.id.seach);
        Button favorite_btn = (Button) ((Activity)context).findViewById(R.id.favorite);
        Button settings_btn = (Button) ((Activity)context).findViewById(R.id.settings);
        Button upgrade_btn = (Button) ((Activity)context).findViewById(R.id.upgrade);
        // Unlike location.lang, this has no fallback to the local resource, so the lang file is
        // expected to exist, for example after setDefaults.
        String lang=read("lang");

        if (lang.equals("en")){
            seach_btn.setText("Search");
            favorite_btn.setText("Favourites");
            settings_btn.setText("Settings");
            upgrade_btn.setText("Upgrade");
        }
        if (lang.equals("fr")){
            seach_btn.setText("Rechercher");
            favorite_btn.setText("Favouris");
            settings_btn.setText("Param.");
            upgrade_btn.setText("Upgrade");
        }
        if (lang.equals("de")){
            seach_btn.setText("Suche");
            favorite_btn.setText("Favouriten");
            settings_btn.setText("Einstell.");
            upgrade_btn.setText("Upgade");
        }
        if (lang.equals("it")){
            seach_btn.setText("Cerca");
            favorite_btn.setText("Preferiti");
            settings_btn.setText("Preferenze");
            upgrade_btn.setText("Upgrade");
        }

        Toast.makeText(context, "current lang is  " +lang, Toast.LENGTH_SHORT).show();
    }

    public void setHead(String head){
        WebView myWebViewHead = (WebView) ((Activity)context).findViewById(R.id.headWeb);
        head=jsStringContent(head);
        myWebViewHead.loadUrl("javascript:  document.getElementById('head_WebView').innerHTML='"+head+"';");
    }

    private static String jsStringContent(String s) {
        StringBuilder sb = new StringBuilder(s.length() + 16);
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c == '\\' || c == '\'' || c == '"' || c == '%' || c < 0x20
                    || c == '\u2028' || c == '\u2029') {
                sb.append(String.format("\\u%04x", (int) c));
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }

}
