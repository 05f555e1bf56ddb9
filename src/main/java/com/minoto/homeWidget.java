/*
 * App widget provider that, on each update, may first push placeholder layout home0, whose click
 * opens the start activity. It then fetches forecast XML for the stored home place on a background
 * task. onPostExecute fills layout home1 with location, min and max temperatures, a localised
 * "forecast for" date line and a sky symbol image read from assets. If the fetch returns null, the
 * placeholder is kept while is_start is still 1, and myfile.UpdateHome is scheduled one minute
 * later. The is_start field is shared by onUpdate and the inner task and is cleared once data has
 * been rendered.
 */
package com.minoto;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.util.Log;
import android.widget.RemoteViews;
import android.widget.Toast;

import com.minoto.lib.ajax;
import com.minoto.lib.location;
import com.minoto.lib.myfile;

import java.io.InputStream;

import org.w3c.dom.Element;

public class homeWidget  extends  AppWidgetProvider {
	/**
	 * 1 until a non-null response has been rendered; both the placeholder push and the failure
	 * branch check it.
	 */
	private int is_start = 1;
	private int[] appWidgetIds1 = null;
	private AppWidgetManager appWidgetManager1 = null;
	
    public void onEnabled() {
		
    }
	

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
    	
    	if(is_start == 1){
    		RemoteViews remoteView = new RemoteViews(context.getPackageName(), R.layout.home0);
    		
    		Intent intentf = new Intent(context, start.class);
    		// Both intents in this class carry "fromHome" as data and request code 0, so they are
    		// equal by filterEquals and resolve to the same PendingIntent click target.
    		intentf.setData(Uri.parse("fromHome"));
    		
    		PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intentf, 0);
    		
    		
    		remoteView.setOnClickPendingIntent(R.id.HomeVew1, pendingIntent);
    		// The same RemoteViews is pushed to every widget id.
    		final int N = appWidgetIds.length;
    		
    		for (int i=0; i<N; i++) {
            	Log.d("-BRODJAG-"," ajax null got :((");
                int appWidgetId = appWidgetIds[i];
                if(is_start == 1){
                	
                	appWidgetManager.updateAppWidget(appWidgetId, remoteView);
                }
                
            }
    	    } 
    		
    	Log.d("brodjag","home.....");
		   
		    myfile mf = new myfile(context);
	    	// The stored place id, or the resource default when it is missing or empty, is
	    	// appended as-is after "&" in the request query. It must therefore already be a ready
	    	// query fragment.
	    	String home_id = mf.read("home_id_place");
	    	if(home_id == null || home_id.equals(""))
	    		home_id = context.getString(R.string.home_id);
	    	
	    	
	    	Log.d("brod", "start post Execute");
	    	
	    	Intent intent = new Intent(context, start.class);
	    	Log.d("brod", "intent created");
    		intent.setData(Uri.parse("fromHome"));
    		Log.d("brod", "uri parset");
    	    	// An AsyncTask can be executed only once, so each update builds a fresh task and
    	    	// fills its fields before calling execute.
    	    	TaskAjax task = new TaskAjax();
    	    	task.pendingIntent1 = PendingIntent.getActivity(context, 0, intent, 0);
    	    	task.appWidgetIds1 = appWidgetIds;
    	    	task.appWidgetManager1 = appWidgetManager;
    	    	
    	    	task.con = context;
    	    	
    	    	location loc = new location(context);
    	    	task.lang = loc.lang();
    	    	task.execute(home_id);
    	
    }
    public void setLocalisation(Context cnt) {
    	Toast.makeText(cnt, "no data for this place", Toast.LENGTH_SHORT).show();
       
    }
    private class TaskAjax extends AsyncTask<String, Void, Element> {
        public AppWidgetManager appWidgetManager1;
        public PendingIntent pendingIntent1 = null;
        public int[] appWidgetIds1 = null;
        private Context con = null;
    	private String lang = "";
    	
    	@Override
    	protected void onPreExecute() {
        }
    	@Override
        protected Element doInBackground(String... urls) {
    		Log.d("brod", "task start");
    		String home_id = urls[0];
			ajax request = new ajax();
			Log.d("brod", "ajax inited");
			Element mydoc = request.getUrl("http://mobapp.weather-service.example/index.php?module=obs_for&lang="+lang+"&country=CH&"+home_id); 
			Log.d("brod", "ajax finished");
    		Log.d("-BRODJAG-"," data getted from server");
            return mydoc;
        }
    	@Override
        protected void onProgressUpdate(Void... values) {
        }
    	@Override
        @SuppressWarnings("deprecation")
        protected void onPostExecute(Element mydoc) {
        	Log.d("brod", " post execute 1 line ");
        	if(mydoc != null){
        		Log.d("brod", " mydock != null ");
    		final int N = appWidgetIds1.length;
    		Log.d("brod", "N="+N);
            for (int i=0; i<N; i++) {
            	// Clearing the flag stops the failure branch of later tasks from covering real
            	// data with the placeholder.
            	is_start = 0;
            	Log.d("brod", "i="+i);
            	RemoteViews remoteView = new RemoteViews(con.getPackageName(), R.layout.home1);
        		Log.d("-BRODJAG-", " layout home1 is setted ");
        		remoteView.setOnClickPendingIntent(R.id.HomeVew1, pendingIntent1);
        		Log.d("-BRODJAG-", " onClick home is seted ");
            	try{
            		
            		// A missing tag makes item(0) return null, and the resulting exception is
            		// caught. A toast is shown, and the view is still pushed with whatever fields
            		// were set before the failure.
            		remoteView.setTextViewText(R.id.location, mydoc.getElementsByTagName("location").item(0).getFirstChild().getNodeValue());
            		Log.d("-BRODJAG-", " location: " + mydoc.getElementsByTagName("location").item(0).getFirstChild().getNodeValue());
                	// getOwnerDocument searches the whole document, so tn and tx are the first
                	// such tags anywhere, not necessarily inside the first period.
                	remoteView.setTextViewText(R.id.temp1,""+mydoc.getElementsByTagName("period").item(0).getOwnerDocument().getElementsByTagName("tn").item(0).getFirstChild().getNodeValue()+"℃");
                	remoteView.setTextViewText(R.id.temp2,""+mydoc.getElementsByTagName("period").item(0).getOwnerDocument().getElementsByTagName("tx").item(0).getFirstChild().getNodeValue()+"℃");
                	
                	Element firstPeriod = (Element)mydoc.getElementsByTagName("period").item(0);
                	String curDate = firstPeriod.getAttribute("date");
                	
                	String prognose_for = con.getString(R.string.prognos);
                	myfile mf = new myfile(con);
    	    		// Only "en", "de", "fr" and "it" select entries 0 to 3 of forecast_for. Any
    	    		// other code, including an empty string, keeps R.string.prognos.
    	    		String currentLanguage = mf.read("lang");
    	    		if(currentLanguage == null)
    	    			currentLanguage = con.getResources().getString(R.string.local);
    	    		String[] ar = con.getResources().getStringArray(R.array.forecast_for);
    	    		if(currentLanguage.equals("en"))
    	    			prognose_for = ar[0];
    	    		if(currentLanguage.equals("de"))
    	    			prognose_for = ar[1];
    	    		if(currentLanguage.equals("fr"))
    	    			prognose_for = ar[2];
    	    		if(currentLanguage.equals("it"))
    	    			prognose_for = ar[3];
                	
                	// The date attribute is split on "-" and reversed, so "x-y-z" becomes "z.y.x".
                	// With fewer than three parts the indexing throws, and the exception is caught
                	// by the handler below.
                	remoteView.setTextViewText(R.id.for_data, prognose_for+" " + curDate.split("-")[2] +"."+ curDate.split("-")[1] +"."+ curDate.split("-")[0]);
                	
            	}catch (Exception e) {
            		Toast.makeText(con, "error 1", Toast.LENGTH_SHORT).show();
            	}
            	
            	
            	try{
            		
	            	// The sym value names a PNG under the assets symbol folder. A missing file
	            	// throws, is caught, and leaves the sky image unset.
	            	String sky = mydoc.getElementsByTagName("period").item(0).getOwnerDocument().getElementsByTagName("sym").item(0).getFirstChild().getNodeValue();
	            	
	            	InputStream ims = con.getAssets().open("www/app/img/Symbole/Tag/65px/"+sky+".png");
	            	Bitmap myBitmap =  BitmapFactory.decodeStream(ims);
	            	ims.close();
	
	            	remoteView.setImageViewBitmap(R.id.sky, myBitmap);
            	}catch (Exception e) {
            		Toast.makeText(con, "error appwidget manager", Toast.LENGTH_SHORT).show();
            	}
            	// The update happens after both try blocks, so a partly filled home1 view is still
            	// shown.
            	int appWidgetId = appWidgetIds1[i];
            	appWidgetManager1.updateAppWidget(appWidgetId, remoteView);
            	
            }
	        
        	}else{

        		final int N = appWidgetIds1.length;
            	
                for (int i=0; i<N; i++) {
                	Log.d("-BRODJAG-"," ajax null got :((");
                	// The placeholder only replaces the widget while no data has yet been
                	// rendered.
                	if(is_start == 1){
                		RemoteViews remoteView = new RemoteViews(con.getPackageName(), R.layout.home0);
                		remoteView.setOnClickPendingIntent(R.id.HomeVew1, pendingIntent1);
                		int appWidgetId = appWidgetIds1[i];
                		appWidgetManager1.updateAppWidget(appWidgetId, remoteView);
                	}
                }
        		
        		
        		// retry the home widget update after a minute
        		Handler handler = new Handler();
        		// The Handler is created in onPostExecute, so the retry runs on the main thread
        		// after 1000 × 60 = 60,000 ms.
        		handler.postDelayed(new Runnable() {
				  public void run() {
				    myfile mf = new myfile(con);
		    	    	mf.UpdateHome();
				  }
				}, 1000 * 60);
        		
        	}
        	
	                
        }
    }
        
    
}
