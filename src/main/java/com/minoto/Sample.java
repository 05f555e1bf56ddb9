/*
 * Hosts a PhoneGap web view that loads a local HTML page, passing the launching intent's data
 * string as the page's query. A myfile object is exposed to that page's JavaScript under the name
 * "mfs". The options menu, the search key and the back key are handled by calling global
 * JavaScript functions in the page. Creating the menu also installs a layout inflater factory that
 * recolours icon menu items.
 */
package com.minoto;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.InflateException;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.minoto.lib.myfile;
import com.phonegap.DroidGap;

public class Sample extends DroidGap  {
    
	public static String start2 = "start2";
	private myfile mfs;
	/**
	 * Stays false until loadUrl has been issued; while it is false, the back key ends the process
	 * instead of being passed to the page.
	 */
	private boolean backButton = false;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try{
        	getApplicationContext();
        }catch (Exception e) {}
        
        
        try{
        	mfs = new myfile(this);
        	// The bridge is registered before loadUrl so page scripts can reach "mfs" from the
        	// start. If this fails, the exception is swallowed and the page loads without the
        	// bridge.
        	appView.addJavascriptInterface(mfs, "mfs");
	   	}catch (Exception e) {}
        
        // When the intent carries no data, getDataString returns null and string concatenation
        // appends the text "null", so the query reads "1.html?null".
        super.loadUrl("file:///android_asset/www/app/1.html?" + super.getIntent().getDataString());
        backButton = true;
    }
    @Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu XML resource.                
		getMenuInflater().inflate(R.menu.sample_menu, menu);
		setMenuBackground();
		return true;
	}
    
    @Override                        
	public boolean onOptionsItemSelected(MenuItem item) {
       
        // Each known item id fires one page function by name. Unknown ids do nothing but still
        // return true, so the selection counts as handled.
        switch (item.getItemId()) {
        
            case R.id.seach:
            	super.sendJavascript("suche_view();");
            	
                break;
            case R.id.settings:
            	super.sendJavascript("show_lang_view();");
            	
                break;
			case R.id.upgrade:
				super.sendJavascript(" update_view(); ");
			    
                break;
            
        }
        
        return true;
	}
    
    
    @Override
	public void onBackPressed() {
		// Once the page is loading, back is delegated to the page's backButtonClick. Before that,
		// System.exit ends the whole process.
		if(backButton == true)
    			super.sendJavascript("backButtonClick(); ");
		else
			System.exit(0);
	}
    @Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		
		// The search key opens the page's search view and returns false without calling DroidGap;
		// every other key goes to the superclass.
		if (keyCode == KeyEvent.KEYCODE_SEARCH){
			try{
				super.getIntent();
				super.getIntent().getDataString();
			}catch (Exception e) {
			}
			super.sendJavascript("suche_view();");
    	  return false;
      }
		
      return super.onKeyUp(keyCode, event);
    }
    protected void setMenuBackground(){                                                             
    	getLayoutInflater().setFactory( new LayoutInflater.Factory() {                            
    	public View onCreateView(String name, Context context, AttributeSet attrs) {                
    	// Only the internal icon menu item class is built here. Every other name falls through to
    	// return null.
    	if ( name.equalsIgnoreCase( "com.android.internal.view.menu.IconMenuItemView" ) ){ try {              
    	       LayoutInflater f = getLayoutInflater();                            
    	       final View view = f.createView( name, null, attrs );                            
    	       // The colour is applied on a later pass of the main looper, after createView has
    	       // handed the view back to the menu code.
    	       new Handler().post( new Runnable() {                            
    	          public void run () {                                            
    	    	  view.setBackgroundColor( 0xFF282828 );
    	        }                                                               
    	       } );                                                    
    	       return view;                                                    
    	       }                                                               
    	  catch ( InflateException e ) {}                                 
    	  catch ( ClassNotFoundException e ) {}}                          
    	  // Returning null tells LayoutInflater to create the view its own default way.
    	  return null;                                                    
    	}                                                                       
    	});                                                                     
    	}   
}
