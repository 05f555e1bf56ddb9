/*
 * Serves as the launch activity. onCreate applies the locale defaults and then picks the first
 * screen: an intent whose data string is "fromHome" goes straight to the weather for the saved
 * home place. Otherwise a splash screen shows for 2000 ms, followed by the favourites on the first
 * launch or the search screen on later ones. The back key either calls a JavaScript function in
 * the start WebView or ends the process, depending on backButton. setWebHeight derives a height
 * from the screen density.
 */
package com.minoto;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.minoto.lib.favoritesView;
import com.minoto.lib.location;
import com.minoto.lib.myfile;
import com.minoto.lib.searchView;
import com.minoto.lib.weatherView;

public class start extends Activity {
    private myfile mfs;      
    private  boolean backButton = false;
    private LocationManager lm;

    /**
     * The client loads every clicked link in the same WebView and returns true, so no external
     * browser is opened.
     */
    private class HelloWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
        	view.loadUrl(url);           
        	return true;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

	
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		// This must run before any setContentView, and both branches below call one.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		 // A failure here shows a toast, but startup still continues.
		 try{location loc=new location(this);loc.setDefaults();}catch(Exception fe){Toast.makeText(this, "set default languge error", Toast.LENGTH_SHORT).show();}
		 new advertiseBox(this);
		 myfile mf = new myfile(this);
		 
	  	 try{mf.mlocation();}catch(Exception fe){}
		 boolean isHome = false;
		 // With no data the string is null, so the call throws, the catch runs and isHome stays
		 // false.
		 try{ isHome = getIntent().getDataString().equals("fromHome");
		 }catch(Exception fe){Toast.makeText(this, "eror get data", Toast.LENGTH_SHORT);}

		 try {
			 if(isHome){ 
	          	new searchView(this);
	          	// The stored value uses the "key=value" form, for example "geoname_id=123", which
	          	// weatherView.show receives unchanged.
	          	String idPlace = new myfile(this).read("home_id_place");
	          	weatherView weatherV = new weatherView(this);
	          	weatherV.show(idPlace);
			 }else{
		        setContentView(R.layout.splash);      	
	          	Handler handler = new Handler();
	          	String firstStart=null;
	          	try{
	          		firstStart = new myfile(this).read("firstStart");
	          	}catch(Exception fe){}
	          	// firstStart stays null whether read returns null or throws, so both cases count
	          	// as a first launch.
	          	if(firstStart==null){
		          	final Activity activity = this; 
		          	// The Handler was created on the main thread, so this runs there after 2000
		          	// ms.
		          	handler.postDelayed(new Runnable(){public void run(){
		          		myfile mf = new myfile(activity);
		          		// The marker is written before the favourites open, so the next launch
		          		// takes the search branch.
		          		mf.write("firstStart", "no");
		          		new favoritesView(activity, "");
		          }}, 2000);			
          		}else{
				  final Activity activity = this; 
		          handler.postDelayed(new Runnable(){public void run(){
				  new searchView(activity);}}, 2000);	
	          	}
         	}
		} catch(Exception fe){Toast.makeText(this, "start error", Toast.LENGTH_SHORT).show();}		
        
    }
    
    @Override
    public void onBackPressed(){
    	// When backButton is true the page's own backButtonClick handles the key; otherwise
    	// System.exit(0) ends the whole process.
    	if(backButton){
    		WebView web = (WebView) findViewById(R.id.startWeb);
    		web.loadUrl("javascript:  backButtonClick();  ");
    		
    	}else{
    		System.exit(0);
    	}
    }
    
    public void vibra(){
		Vibrator vi = (Vibrator)getSystemService(Context.VIBRATOR_SERVICE);
    	vi.vibrate(50); 		
    }
    
    /**
     * Follows the same reset-then-highlight scheme as bottom.setMenuActive for slots 1 to 4.
     */
    public void setMenuActive(int n){

    	findViewById(R.id.seach).setBackgroundDrawable(getResources().getDrawable(R.drawable.bt_suche));	
    	findViewById(R.id.favorite).setBackgroundDrawable(getResources().getDrawable(R.drawable.bt_favoriten));	
    	findViewById(R.id.settings).setBackgroundDrawable(getResources().getDrawable(R.drawable.bt_settings));	
    	findViewById(R.id.upgrade).setBackgroundDrawable(getResources().getDrawable(R.drawable.bt_upgrade));
    
    	if(n==1)findViewById(R.id.seach).setBackgroundDrawable(getResources().getDrawable(R.drawable.bt_suche_aktiv));
    	if(n==2)findViewById(R.id.favorite).setBackgroundDrawable(getResources().getDrawable(R.drawable.bt_favoriten_aktiv));
    	if(n==3)findViewById(R.id.settings).setBackgroundDrawable(getResources().getDrawable(R.drawable.bt_settings_aktiv));
    	if(n==4)findViewById(R.id.upgrade).setBackgroundDrawable(getResources().getDrawable(R.drawable.bt_upgrade_aktiv));
    
    }
    
    /**
     * Subtracts a pixel amount that depends on density from the display height: 70 for high, 24
     * for low, 32 for medium and 70 for any other. An 800 px high-density screen gives 730.
     */
    public void setWebHeight(){
		WebView web = (WebView)findViewById(R.id.startWeb);
		
		
		Display display = ((WindowManager)getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
		DisplayMetrics dm=new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		
		int height;
		switch(dm.densityDpi) {
		    case DisplayMetrics.DENSITY_HIGH: // 240 
		    	height = display.getHeight()-70;
		        break;

		    case DisplayMetrics.DENSITY_LOW:  // 120
		    	height = display.getHeight()-24;
		       
		        break;
		    case DisplayMetrics.DENSITY_MEDIUM: // 160
		    	height = display.getHeight()-32;
		    	break;

		    default:
		    	height = display.getHeight()-70;

		        break;
		}
		
    }
           
}
