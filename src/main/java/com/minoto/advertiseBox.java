/*
 * Counts app starts in the stored value "alertStart" and, at intervals, shows a non-cancelable
 * rating prompt with texts localised through location.t. A missing or empty value starts the count
 * at 10, each construction adds one, and a value above 20 shows the dialog and resets the count to
 * 1. Traced: the first run reads 10 and writes 11, and the twelfth run reads 21 and shows the
 * prompt. After that, the prompt appears again on every twenty-first construction. Choosing rate
 * or never-again stores "-1", which turns the prompt off for good.
 */
package com.minoto;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.minoto.lib.location;
import com.minoto.lib.myfile;

public class advertiseBox{
    Context con;
    public advertiseBox(Context context) {
    	this.con = context;
    	location loc = new location(this.con);
    	final myfile mf = new myfile(this.con);
    	
    	// A null or empty read is treated as a first run and seeded with "10".
    	String app_use = mf.read("alertStart");
    	if(app_use == null || app_use.equals("")){
    		mf.write("alertStart", "10");
    		app_use = "10";
    	}
    	// "-1" disables the prompt permanently, so no dialog is built and the counter is no longer
    	// touched.
    	if(!app_use.equals("-1")){
	    	final Dialog dialog = new Dialog(this.con,R.style.FullHeightDialog);
	    	dialog.setContentView(R.layout.dialog);
	    	// Not cancelable, so only one of the three buttons can close it.
	    	dialog.setCancelable(false);
	    	
	    	TextView title = (TextView)dialog.findViewById(R.id.dalogTitle);
	    	title.setText(loc.t("dialog_title"));
	    	
	    	TextView text = (TextView)dialog.findViewById(R.id.dialogText);
	    	text.setText(loc.t("dialog_text"));
	    	
	    	Button dialogRate = (Button)dialog.findViewById(R.id.dialogRate);
	    	dialogRate.setText(loc.t("dialog_bn_yes"));
	    	dialogRate.setOnClickListener(new View.OnClickListener() {
	            public void onClick(View v) {
	                dialog.dismiss(); 
	                
	                // "-1" is stored before the store intent is started, so the prompt stays off
	                // whatever the activity start does.
	                mf.write("alertStart","-1");
	                
	                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.minoto"));
	                advertiseBox.this.con.startActivity(browserIntent);
	                
	            }
	        });
	    	
	    	Button dialogLate = (Button)dialog.findViewById(R.id.dialogLate);
	    	dialogLate.setText(loc.t("dialog_bn_cancel"));
	    	dialogLate.setOnClickListener(new View.OnClickListener() {
	            public void onClick(View v) {
	                dialog.dismiss(); 
	            }
	        });
	    	
	    	Button dialogNoMore = (Button)dialog.findViewById(R.id.dialogNoAgain);
	    	dialogNoMore.setText(loc.t("dialog_bn_not_show"));
	    	dialogNoMore.setOnClickListener(new View.OnClickListener() {
	            public void onClick(View v) {
	                mf.write("alertStart","-1");
	                dialog.dismiss(); 
	                
	                
	            }
	        });
	    	
	    	
	    	// parseInt throws NumberFormatException on any non-numeric stored value, and that
	    	// exception leaves the constructor.
	    	if(Integer.parseInt(app_use)>20){
	    		dialog.show();
	    		mf.write("alertStart", "1");
	    	}else
	    		mf.write("alertStart", ""+(Integer.parseInt(app_use)+1));
	    	
	    }
    }
}
