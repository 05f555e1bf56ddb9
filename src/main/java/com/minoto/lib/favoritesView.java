/*
 * Shows the saved favourites stored in the private file "favorits", which holds a single line of
 * ";"-separated entries. Each entry has "|"-separated fields: field 0 is a geoname id or
 * "undefined", field 1 is the display name and field 2 is another id. In normal mode, tapping an
 * entry opens weatherView with a query built from those fields. In "edit" mode, tapping an entry
 * removes it unless it matches the saved home place, and the list is then redrawn. The constructor
 * renders at once, and the mode buttons switch between the two modes by building new instances.
 */
package com.minoto.lib;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Vibrator;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.minoto.R;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.InputStreamReader;

public class favoritesView{
	private Context context;
	/**
	 * "edit" selects edit mode and any other value, including "", selects normal mode; null would
	 * throw in show.
	 */
	private String mode;
	public favoritesView(Context context1,String mode) {
		context=context1;
		this.mode=mode;

		show();
	}
	public void show(){

		((Activity)context).setContentView(R.layout.favorites_view);
		setLocale();
		if(mode.equals("edit")){
			Button bn = (Button) ((Activity) context).findViewById(R.id.finish_bn);
			bn.setVisibility(View.VISIBLE);
			bn.setOnClickListener(new OnClickListener(){
				
			public void onClick(View v){
				try{
					((Vibrator) context.getSystemService(context.VIBRATOR_SERVICE)).vibrate(50);
				}catch(Exception fe){}
				favoritesView fv= new favoritesView(context, "");
				fv.show();
				
			}
			});
		}else{	
			Button bn = (Button) ((Activity) context).findViewById(R.id.edit_bn);
			bn.setVisibility(View.VISIBLE);
			bn.setOnClickListener(new OnClickListener(){
				
				public void onClick(View v){
					try{
						((Vibrator) context.getSystemService(context.VIBRATOR_SERVICE)).vibrate(50);	
					}catch(Exception fe){}
					favoritesView fv= new favoritesView(context, "edit");
					fv.show();
					
				}
			});		
		}
		
		
		// Back from the info screen reopens this list in normal mode instead of showing the
		// default toast.
		bottom the_bottom= new bottom(context){
			public void backCall(){
				new favoritesView(context, "");
			}
		};
		the_bottom.setClick();
		
		try{
			the_bottom.setInfoClick("info_favorit_");
		}catch(Exception fe){ Toast.makeText(context, "error set info click", Toast.LENGTH_SHORT).show();}
		
		
		LinearLayout list = (LinearLayout) ((Activity) context).findViewById(R.id.for_list);

		try{
			
			// Only the first line is read; a missing file or an empty line makes the split below
			// throw, which the outer catch turns into a toast with no list shown.
			FileInputStream ff = context.openFileInput("favorits");
			InputStreamReader inputreader = new InputStreamReader(ff);
			BufferedReader buffreader = new BufferedReader(inputreader);
			
			String favstr= buffreader.readLine();
			
			ff.close();
			
			// For "123|Bern|x;undefined|Home|77;" this yields two entries, because split drops the
			// trailing empty string.
			String favArray[]=favstr.split(";");


			for(int  i= 0;i<favArray.length;i++){
				View inflatedItemView;
				
				if(mode.equals("edit")){
				 inflatedItemView =View.inflate(context, R.layout.search_item_edit, null);
				}else{
				 inflatedItemView =View.inflate(context, R.layout.search_item, null);	
					
				}
				
				
				final TextView itemText= (TextView)inflatedItemView.findViewById(R.id.search_item_text);
				final String favItem = favArray[i];
				// The escaped code point splits on a literal "|"; an entry with fewer than two
				// fields throws, which stops the loop while keeping the rows already added.
				itemText.setText(favItem.split("\\u007C")[1]);
				// The index into the file's entries, used by remove; it stays valid only while the
				// file is unchanged.
				final int n = i;
				final String nameItm = favItem.split("\\u007C")[1];
				
				inflatedItemView.setOnClickListener(new OnClickListener() {
					public void onClick(View vv) {
						try{
							((Vibrator) context.getSystemService(context.VIBRATOR_SERVICE)).vibrate(50);	
						}catch(Exception fe){}
						
						if(mode.equals("edit")){
							remove(n, nameItm);
						}else{
							
						
						// The override makes back from the weather screen return to the favourites
						// list.
						weatherView weatherV = new weatherView(context){
							public void setBack(){
								new favoritesView(context,"");
							}
							
						};
						String undefined ="undefined";	
						String ajax_id="";String[] resA = {};
						resA=favItem.split("\\u007C");
						// "undefined|Home|77" gives "mexs_id=77", while "123|Bern|x" gives
						// "geoname_id=123".
						if(favItem.split("\\u007C")[0].equals(undefined)){
							ajax_id="mexs_id="+resA[2];
						}else{
							ajax_id="geoname_id="+resA[0];
						}	
						weatherV.show(ajax_id);
					}
					}
				});				
				
				
				list.addView(inflatedItemView);				
			}
		}catch(Exception fe){Toast.makeText(context, "olala exception", Toast.LENGTH_SHORT).show();} 
		
		
	}
	
    /**
     * This deletes the entry only when isHome allows it, rebuilding the line without index n and
     * with a trailing ";"; removing index 0 from the two-entry example leaves
     * "undefined|Home|77;".
     */
    private void remove(int n,String itemName){
    	
       if(isHome(n)){
    		
    		
			myfile mf = new myfile(context);
			String[] favArray =mf.read("favorits").split(";");  
			
			String NewFavString=""; 	

	
		
			for(int i =0;i<favArray.length;i++){
				if(i!=n){	
				NewFavString+=favArray[i]+";";
				}
			}
		  mf.write("favorits", NewFavString);
      
			

		favoritesView favView = new favoritesView(context,"edit");
		favView.show();
    	}	
    	
    }

	/**
	 * The English drawables are the default, so a language other than en, de, fr or it keeps them.
	 */
	private void setLocale(){
		location loc = new location(context);
		loc.setLocationById("favorite_title");
		
		String lang = loc.lang();
		
		Button editBn = (Button) ((Activity)context).findViewById(R.id.edit_bn);
		Drawable editBg = context.getResources().getDrawable(R.drawable.bn_edit_top_en);	
		if(lang.equals("en")) {editBg = context.getResources().getDrawable(R.drawable.bn_edit_top_en);	};
		if(lang.equals("de")) {editBg = context.getResources().getDrawable(R.drawable.bn_edit_top_de);	};
		if(lang.equals("fr")) {editBg = context.getResources().getDrawable(R.drawable.bn_edit_top_fr);	};
		if(lang.equals("it")) {editBg = context.getResources().getDrawable(R.drawable.bn_edit_top_it);	};
    	editBn.setBackgroundDrawable(editBg);
		

		Button finBn = (Button) ((Activity)context).findViewById(R.id.finish_bn);
		Drawable finBg = context.getResources().getDrawable(R.drawable.bn_finish_en);	
		if(lang.equals("en")) {finBg = context.getResources().getDrawable(R.drawable.bn_finish_en);}
		if(lang.equals("de")) {finBg = context.getResources().getDrawable(R.drawable.bn_finish_de);}
		if(lang.equals("fr")) {finBg = context.getResources().getDrawable(R.drawable.bn_finish_fr);}
		if(lang.equals("it")) {finBg = context.getResources().getDrawable(R.drawable.bn_finish_it);}
		finBn.setBackgroundDrawable(finBg);
		
	}

	
	
	/**
	 * Returns false, with a toast, when entry n is the saved home place, and true when it may be
	 * deleted. home_id_place has the form "key=value": "geoname_id=123" is compared with field 0,
	 * and any other key, such as "mexs_id=77", with field 2.
	 */
	public boolean isHome(int n){
		
		myfile mf = new myfile(context);
		String[] favArray =mf.read("favorits").split(";");  
	
		String favItem = favArray[n];
		String home_id = mf.read("home_id_place");
		location loc=new location(context);
		if(home_id.split("=")[0].equals("geoname_id")){
			if(favItem.split("\\u007C")[0].equals(home_id.split("=")[1])){
  				Toast.makeText(context,loc.t("no_del"), Toast.LENGTH_SHORT).show();
				return false;
			}	
			
		}else{
			if(favItem.split("\\u007C")[2].equals(home_id.split("=")[1])){
				Toast.makeText(context,loc.t("no_del"), Toast.LENGTH_SHORT).show();
				return false;
			}	
		}
		
		
		
		return true;
	
	}
	
	
	
	}
