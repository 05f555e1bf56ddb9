/*
 * Wires the bottom menu bar of the activity's current layout. setClick must run after
 * setContentView, because it looks up the search, favorite, settings and upgrade buttons; each
 * click vibrates for 50 ms, ignoring any failure, opens a screen and highlights its button through
 * setMenuActive. setInfoClick connects the two cloud icons to the info screen and then points that
 * screen's back button at backCall. Subclasses override backCall to decide where back leads;
 * favoritesView overrides it to reopen its list.
 */
package com.minoto.lib;

import android.app.Activity;
import android.content.Context;
import android.os.Vibrator;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.minoto.R;

public class bottom {
	/**
	 * Always cast to Activity, so it must be an Activity whose current layout holds the menu
	 * buttons.
	 */
	private Context con;

	public bottom(Context c) {
		con = c;
	}
	
	public void setClick(){
		
		setLocale();
	
		((Activity) con).findViewById(R.id.seach).setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				try{
					((Vibrator) con.getSystemService(con.VIBRATOR_SERVICE)).vibrate(50);
				}catch(Exception fe){}
				
				// The new instance is not kept; only the highlight of slot 1 follows.
				new searchView(con);
				setMenuActive(1);
				
				
			}
		});		
		
		
		((Activity) con).findViewById(R.id.favorite).setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				try{
					((Vibrator) con.getSystemService(con.VIBRATOR_SERVICE)).vibrate(50);
				}catch(Exception fe){}
				// An empty mode string opens the list in normal, non-edit mode.
				new favoritesView(con,"");
				setMenuActive(2);
			}
		});
		
		((Activity) con).findViewById(R.id.settings).setOnClickListener(new OnClickListener() {
			public void onClick(View v) { 
				setMenuActive(3);
				try{
					((Vibrator) con.getSystemService(con.VIBRATOR_SERVICE)).vibrate(50);
				}catch(Exception fe){}
				settingView settingV= new settingView(con);
				settingV.show();
				// This second call runs after show, so it applies to the views present once the
				// settings screen is displayed.
				setMenuActive(3);
			}
		});
				
		((Activity) con).findViewById(R.id.upgrade).setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				try{
					((Vibrator) con.getSystemService(con.VIBRATOR_SERVICE)).vibrate(50);
				}catch(Exception fe){}
				
				upgrade upgradeV= new upgrade(con);
				upgradeV.show();
				setMenuActive(4);
			}
		});
		
	}
	
	
    /**
     * Every button is first reset to its normal drawable, then only slot n (1 to 4) is
     * highlighted; any other value, such as 0, leaves none highlighted.
     */
    public void setMenuActive(int n){
    	((Activity) con).findViewById(R.id.seach).setBackgroundDrawable(con.getResources().getDrawable(R.drawable.bt_suche));	
    	((Activity) con).findViewById(R.id.favorite).setBackgroundDrawable(con.getResources().getDrawable(R.drawable.bt_favoriten));	
    	((Activity) con).findViewById(R.id.settings).setBackgroundDrawable(con.getResources().getDrawable(R.drawable.bt_settings));	
    	((Activity) con).findViewById(R.id.upgrade).setBackgroundDrawable(con.getResources().getDrawable(R.drawable.bt_upgrade));
    
    	if(n==1)((Activity) con).findViewById(R.id.seach).setBackgroundDrawable(con.getResources().getDrawable(R.drawable.bt_suche_aktiv));
    	if(n==2)((Activity) con).findViewById(R.id.favorite).setBackgroundDrawable(con.getResources().getDrawable(R.drawable.bt_favoriten_aktiv));
    	if(n==3)((Activity) con).findViewById(R.id.settings).setBackgroundDrawable(con.getResources().getDrawable(R.drawable.bt_settings_aktiv));
    	if(n==4)((Activity) con).findViewById(R.id.upgrade).setBackgroundDrawable(con.getResources().getDrawable(R.drawable.bt_upgrade_aktiv));
    	
    }
	    
	private void setLocale(){
		location loc = new location(con);
		loc.setLocationBottom();
	}	
	
	
	/**
	 * idInfo is the asset prefix that info.show completes with the language and ".xml", so
	 * "info_favorit_" with language "de" loads "info/info_favorit_de.xml".
	 */
	public void setInfoClick(final String idInfo){
		
		ImageView cloud = (ImageView) ((Activity) con).findViewById(R.id.cloud);
		cloud.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				
				try{				
				((Vibrator) con.getSystemService(con.VIBRATOR_SERVICE)).vibrate(50);
				}catch(Exception fe){}
				try{
					info infoView = new info(con);
					infoView.show(idInfo);
					
					

				}catch(Exception fe){
					// The back button below is still wired even when the info screen fails.
					Toast.makeText(con, "error 5", Toast.LENGTH_SHORT).show();
				}	
				// Looked up after info.show, so the button comes from the info layout, and it is
				// only wired once a cloud has been tapped.
				Button backBn = (Button) ((Activity) con).findViewById(R.id.back_bn);
				backBn.setOnClickListener(new OnClickListener(){
					public void onClick(View v){
						try{				
						((Vibrator) con.getSystemService(con.VIBRATOR_SERVICE)).vibrate(50);
						}catch(Exception fe){}						
						backCall();						
					}					
				});				
				
				
			}
		});
		
		ImageView cloudI = (ImageView) ((Activity) con).findViewById(R.id.cloudI);
		cloudI.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				try{				
				((Vibrator) con.getSystemService(con.VIBRATOR_SERVICE)).vibrate(50);
				}catch(Exception fe){}
				// Unlike the cloud handler, this one does not catch failures from info.show.
				info infoView = new info(con);
				infoView.show(idInfo);
				Button backBn = (Button) ((Activity) con).findViewById(R.id.back_bn);
				backBn.setOnClickListener(new OnClickListener(){
					public void onClick(View v){
						try{				
						((Vibrator) con.getSystemService(con.VIBRATOR_SERVICE)).vibrate(50);
						}catch(Exception fe){}						
						backCall();						
					}					
				});
				
				
			}
		});	
	}
	
	/**
	 * Default back action; subclasses such as the one in favoritesView replace it.
	 */
	public void backCall(){
		Toast.makeText(con, "mu", Toast.LENGTH_SHORT).show();
	}
	
}
