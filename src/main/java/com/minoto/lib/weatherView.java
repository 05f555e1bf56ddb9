/*
 * Fetches one location's XML weather observation and forecast in the background, then rebuilds the
 * activity's start screen from it. show() starts TaskAjax: onPreExecute opens a progress dialog,
 * doInBackground requests the document, and onPostExecute fills in the name, date and time,
 * current conditions, forecast rows and favourites button, then dismisses the dialog. Favourites
 * are one string stored under "favorits" through myfile, with entries ended by ";" and fields
 * split by "|". fav_exist reads that string and orderFavorits rewrites it sorted. The context is
 * cast to Activity throughout, so it has to be one.
 */
package com.minoto.lib;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Vibrator;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.minoto.R;

import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class weatherView {
	private Context context;
	
	public weatherView(Context c) {
		context = c;
	}
	
	/**
	 * id_local is appended after "country=CH&" with no parameter name, so the caller must pass a
	 * complete query fragment.
	 */
	public void show(String id_local){	
		TaskAjax task = new TaskAjax();
		location loc = new location(context);
		// lang is set before execute so that doInBackground sees it when it builds the URL.
		task.lang = loc.lang();
		task.execute(id_local);
	}
	/**
	 * Returns the short weekday name for a string starting with yyyy-MM-dd. DAY_OF_WEEK runs from
	 * 1 for Sunday to 7 for Saturday, so the arrays must start at Sunday; a Monday gives 2 and
	 * index 1. Returns null if parsing fails or the language is not one of the four handled, since
	 * the array stays null and the exception is swallowed.
	 */
	public String GetWeekDayShort(String strData) {
		
		myfile mf = new myfile(this.context);
		String currentLanguage = mf.read("lang");
		
		// With no stored "lang", the default comes from the R.string.local resource.
		if(currentLanguage==null){
			currentLanguage=context.getResources().getString(R.string.local);
		}
		String s = null;
		
		try {
			SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
			Calendar cal =Calendar.getInstance();
			cal.setTime( dateFormat.parse(strData));
			int result =  cal.get (cal.DAY_OF_WEEK);
			String[] weekDaysSmall = null;
			
			if(currentLanguage.equals("en")){
				weekDaysSmall = context.getResources().getStringArray(R.array.weekDaysSmall_en);
			}
			if(currentLanguage.equals("de")){
				weekDaysSmall = context.getResources().getStringArray(R.array.weekDaysSmall_de);
			}
			if(currentLanguage.equals("fr")){
				weekDaysSmall = context.getResources().getStringArray(R.array.weekDaysSmall_fr);
			}
			if(currentLanguage.equals("it")){
				weekDaysSmall = context.getResources().getStringArray(R.array.weekDaysSmall_it);
			}
			
			s=weekDaysSmall[result-1];
		}
		catch (Exception ignore){}

		return s;
	}
	
	/**
	 * Long-name twin of GetWeekDayShort. DateFormat.parse(String) only needs a leading match, so a
	 * full "yyyy-MM-dd HH:mm:ss" timestamp also parses and its time part is ignored.
	 */
	public String GetWeekDay(String strData) {
	
		myfile mf = new myfile(this.context);
		String currentLanguage = mf.read("lang");
	
		
		if(currentLanguage==null){
			currentLanguage=context.getResources().getString(R.string.local);
		}

		
		
		String s = null;
		
			try {
				SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
				Calendar cal =Calendar.getInstance();
				cal.setTime( dateFormat.parse(strData));
				
				
				int result =  cal.get (cal.DAY_OF_WEEK);
				
				String[] weekDays = null;
				
				if(currentLanguage.equals("en")){
					weekDays = context.getResources().getStringArray(R.array.weekDays_en);
				}
				if(currentLanguage.equals("de")){
					weekDays = context.getResources().getStringArray(R.array.weekDays_de);
				}
				if(currentLanguage.equals("fr")){
					weekDays = context.getResources().getStringArray(R.array.weekDays_fr);
				}
				if(currentLanguage.equals("it")){
					weekDays = context.getResources().getStringArray(R.array.weekDays_it);
				}
				
				 s=weekDays[result-1];
			}
			catch (Exception ignore){}
			
			return s;
		
	}
	
	/**
	 * Takes the location fragment, returns the parsed root Element from the worker thread, and
	 * applies it to the views in onPostExecute on the UI thread.
	 */
	private class TaskAjax extends AsyncTask <String, Void, Element>{
		public ProgressDialog waitDialog;
		public String lang = "";
		@Override
		protected Element doInBackground(String ... Id_urls){
			String id_local=Id_urls[0];
			ajax request = new ajax();
			// A null result from getUrl is reported in onPostExecute as a timeout.
			Element mydoc = request.getUrl("http://mobapp.weather.example/index.php?module=obs_for&lang="+this.lang+"&country=CH&"+id_local);
			return mydoc;
		}
	
		protected void onProgressUpdate() {}

		@Override
		protected void onPostExecute(Element mydoc){
			try{
				
				// Everything below runs only with a document. Any uncaught exception inside lands
				// in the outer catch, which shows "no data for this place".
				if(mydoc!=null){
					
					
					((Activity) context).setContentView(R.layout.start);
					// setContentView has just replaced the whole layout, so every later
					// findViewById resolves against the fresh start layout.
					bottom b = new bottom(context);
					b.setClick();
					
					//back
					location loc = new location(context);
					loc.back();
					
					//back
					Button back_bn1 = (Button) ((Activity) context).findViewById(R.id.back_bn);
					// Vibrates for 50 ms, ignoring failures, for example a missing service, and
					// then goes back to the search view.
					back_bn1.setOnClickListener(new View.OnClickListener() {
						public void onClick(View vb) {
							try {
								((Vibrator)context.getSystemService(context.VIBRATOR_SERVICE)).vibrate(50); 
						 	}
						 	catch(Exception e) { 
						 	
						    }
							setBack();
						}
					});
					
					//name, date, timer
					
					
					TextView locationView = (TextView) ((Activity) context).findViewById(R.id.location_name);
					TextView DateView = (TextView) ((Activity) context).findViewById(R.id.date_current);
					TextView TimeView = (TextView) ((Activity) context).findViewById(R.id.time_current);
					
					
					try{

						String locationNameValue = mydoc.getElementsByTagName("location").item(0).getFirstChild().getNodeValue();
						
						// Names longer than 18 characters become 16 characters plus "...". A
						// 20-character name ends up 19 long, and names of 17 or 18 characters are
						// left whole.
						if(locationNameValue.length()>18){
							locationNameValue = locationNameValue.substring(0,16)+"...";
						}
						locationView.setText(locationNameValue);
					
						// The first obs element's ts attribute feeds the date line, shown as the
						// weekday name followed by "dd.MM.".
						String LastDateValue = mydoc.getElementsByTagName("obs").item(0).getAttributes().getNamedItem("ts").getNodeValue();
					
						String year = LastDateValue.split(" ")[0].split("-")[0];
						year = year.substring(year.length()-2, year.length());
						
						//ts format: yyyy-MM-dd HH:mm:ss
						
						DateView.setText(GetWeekDay(LastDateValue)+" "+LastDateValue.split(" ")[0].split("-")[2]+"."+LastDateValue.split(" ")[0].split("-")[1]+".");
					
						// The time keeps only hours and minutes, so "14:05:00" becomes "14:05".
						String timeCurrent = LastDateValue.split(" ")[1].split(":")[0] + ":"+LastDateValue.split(" ")[1].split(":")[1];
					
						TimeView.setText(timeCurrent);

					}catch(Exception e){
						// If any date or time step fails, only the untruncated name is set. If
						// even that throws, the outer catch takes over.
						locationView.setText(mydoc.getElementsByTagName("location").item(0).getFirstChild().getNodeValue());
					}
					
					
					//favorits
					
					String id_fav_pre = "undefined";
				
					// Builds "geoname_id|name|mexs_id". Each part is tried on its own, so a
					// missing geoname_id leaves "undefined" in front and other missing parts are
					// simply left out, giving fewer fields.
					try {
						id_fav_pre = mydoc.getElementsByTagName("obs_for").item(0).getAttributes().getNamedItem("geoname_id").getNodeValue(); 
					} catch (Exception e) {
						
					}
					try {
						id_fav_pre += "|"+mydoc.getElementsByTagName("location").item(0).getFirstChild().getNodeValue();
					} catch (Exception e) {
						
					}
					
					try {
						id_fav_pre += "|"+mydoc.getElementsByTagName("location").item(0).getAttributes().getNamedItem("mexs_id").getNodeValue();
					} catch (Exception e) {
						
					}
				
					try{
						// The regex escape matches a literal "|". With fewer than three fields,
						// index 2 throws, the catch skips everything, and the button keeps the
						// layout's default visibility.
						if(fav_exist(id_fav_pre.split("\\u007C")[0], id_fav_pre.split("\\u007C")[2])==1){
							View favorites_app_bn_view = ((Activity) context).findViewById(R.id.bn_favits_append);
							favorites_app_bn_view.setVisibility(View.GONE);
						}else{
							// The trailing ";" ends the new entry so it can go directly in front
							// of the existing string.
							final String id_fav = id_fav_pre+";";
							Button favorites_app_bn = (Button) ((Activity) context).findViewById(R.id.bn_favits_append);
							favorites_app_bn.setVisibility(View.VISIBLE);
							favorites_app_bn.setOnClickListener(new View.OnClickListener() {
								public void onClick(View vw) {
									try {
										((Vibrator)context.getSystemService(context.VIBRATOR_SERVICE)).vibrate(50); 
								 	}
								 	catch(Exception e) { 
								 	
								    }
									try {
										myfile mf = new myfile(context);
										String fav_string = mf.read("favorits");
										if(fav_string==null){fav_string="";}
										// The new entry goes first, and orderFavorits then
										// re-sorts the whole list by name.
										mf.write("favorits", id_fav+fav_string);
										((Activity) context).findViewById(R.id.bn_favits_append).setVisibility(View.GONE);
										
										orderFavorits();
										
									} catch (Exception e) {
									
									}

								}				
							});
							
							
						}
					}catch(Exception e){}
					
					
					//current wheter item
					
					try{
						TextView temperatureCurrentView = (TextView) ((Activity) context).findViewById(R.id.themperatureCurrent);
						// getOwnerDocument searches the whole document, so this takes the first tt
						// element anywhere, not necessarily the one inside obs.
						temperatureCurrentView.setText(mydoc.getElementsByTagName("obs").item(0).getOwnerDocument().getElementsByTagName("tt").item(0).getFirstChild().getNodeValue()+"℃");
					
						String skyImg = mydoc.getElementsByTagName("obs").item(0).getOwnerDocument().getElementsByTagName("sym").item(0).getFirstChild().getNodeValue();	
						// The sym value names the asset file. A missing asset throws, which skips
						// the rest of this block, so current_wether_item is never made visible.
						InputStream skyStream = context.getAssets().open("www/app/img/Symbole/Tag/260px/"+skyImg+".gif");
						Bitmap myBitmap = BitmapFactory.decodeStream(skyStream);
						skyStream.close();
						ImageView SkyImgView = (ImageView) ((Activity) context).findViewById(R.id.SkyImg);
						SkyImgView.setImageBitmap(myBitmap);
					
		
						TextView WindCurrentView = (TextView) ((Activity) context).findViewById(R.id.WindCurrent);
						WindCurrentView.setText(mydoc.getElementsByTagName("obs").item(0).getOwnerDocument().getElementsByTagName("wind").item(0).getFirstChild().getNodeValue());
					
						String dir = mydoc.getElementsByTagName("obs").item(0).getOwnerDocument().getElementsByTagName("wind").item(0).getAttributes().getNamedItem("dir").getNodeValue();
						InputStream windStream = context.getAssets().open("www/app/img/Wind/Arrow/Arrow_"+dir+".png");
						Bitmap myBitmapWind = BitmapFactory.decodeStream(windStream);
						windStream.close();
					
						BitmapDrawable bd = new BitmapDrawable(myBitmapWind);
						WindCurrentView.setBackgroundDrawable(bd);
						
						LinearLayout currentWeatherItem = (LinearLayout) ((Activity) context).findViewById(R.id.current_wether_item);
						// Shown only when every current-weather step above has succeeded.
						currentWeatherItem.setVisibility(View.VISIBLE);
					}
					catch (Exception e){}

					//items	
					    LinearLayout list = (LinearLayout) ((Activity)context).findViewById(R.id.for_list);
		    
					    // Periods are also collected from the whole document. If there is no
					    // forecast element, item(0) is null and the outer catch's toast appears.
					    NodeList NList = mydoc.getElementsByTagName("forecast").item(0).getOwnerDocument().getElementsByTagName("period");
					
					    for (int i=0; i<NList.getLength(); i++){
				        Node node = NList.item(i);
				        Element periodElement = (Element)node;
				        
				        View inflatedView = View.inflate(context, R.layout.weather_item_layout, null);
				        
				        
				        TextView itemDateView = (TextView)inflatedView.findViewById(R.id.item_date);
				        
				        String itemDate = periodElement.getAttributes().getNamedItem("date").getNodeValue();
				      
				        // Turns "yyyy-MM-dd" into "dd.MM.".
				        itemDateView.setText(itemDate.split("-")[2]+"."+itemDate.split("-")[1]+".");
				        
				        TextView day_text = (TextView)inflatedView.findViewById(R.id.day);
				        day_text.setText(GetWeekDayShort(itemDate));
				        
				        String symItem = periodElement.getElementsByTagName("sym").item(0).getFirstChild().getNodeValue();
				     
				        // Icon failures show a toast per row but still add the row. A missing text
				        // element throws past this and stops the loop.
				        try{
				        InputStream itemSkyStream = context.getAssets().open("www/app/img/Symbole/Tag/65px/"+symItem+".png");
				        Bitmap myBitmap = BitmapFactory.decodeStream(itemSkyStream);
				        itemSkyStream.close();
				        ImageView ItemSkyView = (ImageView) inflatedView.findViewById(R.id.ItemSky);
				        ItemSkyView.setImageBitmap(myBitmap);
				        }catch(Exception e){Toast.makeText(context,"item sky error", Toast.LENGTH_SHORT).show();}

				        // tn goes to itemTemp and tx goes to itemTempN.
				        String TemperatureItem = periodElement.getElementsByTagName("tn").item(0).getFirstChild().getNodeValue();
				        TextView itemTempView = (TextView) inflatedView.findViewById(R.id.itemTemp);
				        itemTempView.setText(TemperatureItem+"℃");
				      
				        String TemperatureNItem = periodElement.getElementsByTagName("tx").item(0).getFirstChild().getNodeValue();
				        TextView itemTempNView = (TextView) inflatedView.findViewById(R.id.itemTempN);
				        itemTempNView.setText(TemperatureNItem+"℃");
				        
				        String sun = periodElement.getElementsByTagName("sun_prob").item(0).getFirstChild().getNodeValue();
				        TextView itemSunView = (TextView) inflatedView.findViewById(R.id.itemSun);
				        itemSunView.setText(sun+"%");
				        
				        String rrr = periodElement.getElementsByTagName("rrr_prob").item(0).getFirstChild().getNodeValue();
				        TextView itemRRRView = (TextView) inflatedView.findViewById(R.id.itemRrr);
				        itemRRRView.setText(rrr+"%");
				        
				        String wind = periodElement.getElementsByTagName("wind").item(0).getFirstChild().getNodeValue();
				        TextView itemWindView = (TextView)inflatedView.findViewById(R.id.itemWind);
				        itemWindView.setText(wind);
				        
				        try{
				        String windItemDir = periodElement.getElementsByTagName("wind").item(0).getAttributes().getNamedItem("dir").getNodeValue();
				        
				        InputStream itemWindStream = context.getAssets().open("www/app/img/Wind/small_Arrow/Arrow_"+windItemDir+".png");
				        Bitmap myBitmapItemWind = BitmapFactory.decodeStream(itemWindStream);
				        itemWindStream.close();
				        BitmapDrawable bdItemWind = new BitmapDrawable(myBitmapItemWind);
				        itemWindView.setBackgroundDrawable(bdItemWind);
				        }catch(Exception e){Toast.makeText(context,"wind dir error at item", Toast.LENGTH_SHORT).show();}
				        
				        list.addView(inflatedView);
					    }
					   
				}else{
					location loc = new location(context);
					Toast.makeText(context,loc.t("timeout"), Toast.LENGTH_SHORT).show();
				}
			}catch(Exception e){
				Toast.makeText(context,"no data for this place", Toast.LENGTH_SHORT).show();
			}
			// Reached after the data path, the timeout toast and the outer catch alike, so the
			// dialog opened in onPreExecute is always closed.
			waitDialog.dismiss();
		}
		
		@Override
		protected void onPreExecute(){
			waitDialog= ProgressDialog.show(context, "", "Loading. Please wait...", true);
			
		}
	
	}
	
	
	
	/**
	 * Returns 1 if a stored entry's first field equals id or its third field equals id2, with
	 * "undefined" fields never counting as a match. Returns 0 if nothing is stored or nothing
	 * matches. Any exception also returns 0, and an entry with fewer than three fields throws
	 * before later entries are checked.
	 */
	private int  fav_exist(String id, String id2){
		try{
			myfile mf = new myfile(context);
			String favorites = mf.read("favorits");
			String[] fav_array;
			if(favorites!=null){
				fav_array = favorites.split(";");
				
				for(int n1=0;n1<fav_array.length;n1++){
				
					if((fav_array[n1].split("\\u007C")[0].equals(id) && !fav_array[n1].split("\\u007C")[0].equals("undefined")) || (fav_array[n1].split("\\u007C")[2].equals(id2) && !fav_array[n1].split("\\u007C")[2].equals("undefined"))){
					
					return 1;
					
					}
				}
			}
			
			return 0;
		}catch(Exception e){
			return 0;
		}
	}
	
	/**
	 * Builds a searchView from the context and does not keep the object.
	 */
	public void setBack(){	
		new searchView(context);
						
	}
	
	//favorits
	
	public void orderFavorits(){
		
		//sort
		myfile mf = new myfile(context);
		// A null stored string throws here and the exception reaches the caller. split drops the
		// trailing empty string left by the final ";".
		String[] favArray = mf.read("favorits").split(";");
		
		// Exchange sort: for each i, every later j whose second field is smaller is swapped in, so
		// position i ends up with the smallest name. For "Zug", "Bern", "Aarau", the first pass
		// swaps to Bern and then to Aarau. compareTo is case-sensitive and orders by UTF-16 code
		// unit.
		for (int i = 0; i < favArray.length-1; i++) {
		       
		         for (int j = i; j <favArray.length;j++ ) {
		            
		        	  
		        	  if ((favArray[i].split("\\u007C")[1].compareTo(favArray[j].split("\\u007C")[1])) > 0) {
		        		  
		                  String temp = favArray[i];
		                  favArray[i] = favArray[j];
		                  favArray[j] = temp;
		                  
		              }
		         }

		}
		
		// Rejoins the entries with a ";" after each one, the same format the append button writes.
		String res="";
		for (int i = 0; i < favArray.length; ++i) {
			res+=favArray[i]+";";
		}
		mf.write("favorits",res);
		
	}

}
