/*
 * Hosts a PhoneGap web view that loads the same local page with the fixed query "id=weth". It
 * exposes a myfile built on the "com.minoto" package context as "mfs". If that package cannot be
 * found, the page loads without the bridge.
 */
package com.minoto;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.minoto.lib.myfile;
import com.phonegap.DroidGap;

public class samle4Home extends DroidGap {
	private myfile mfs;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        try{
	    	Context myContext = createPackageContext("com.minoto", 0);
	    	mfs = new myfile(myContext);
	    	appView.addJavascriptInterface(mfs, "mfs");
	
        }catch (PackageManager.NameNotFoundException nfe) {
    		nfe.printStackTrace();
    	}
        
        super.loadUrl("file:///android_asset/www/app/1.html?id=weth");
        
    }
  
}
