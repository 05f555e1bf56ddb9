/*
 * Builds and runs the search screen. It sets the search layout, localizes its texts, restores the
 * previous query and result list, and wires the Enter key, the search button and the here-location
 * item. A search runs in TaskAjax, which fetches an XML answer off the UI thread and then lists
 * one tappable row per result element; each row opens weatherView for that result's geoname_id.
 * The result list and query are saved through myfile as "backSearch" and "searchText", so any new
 * searchView, such as the one made by the back handler, shows the same state.
 */
package com.minoto.lib;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Vibrator;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.minoto.R;

import java.net.URLEncoder;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class searchView {
    private Context context;
    public ProgressDialog waitDialog;

    /**
     * The constructor does all the work, so creating an instance replaces the Activity's content
     * with the search screen.
     */
    public searchView(Context context){
        this.context = context;
        show();
    }

    public void show(){
        try{
            ((Activity)context).setContentView(R.layout.search);

            // The back handler rebuilds this screen with a new searchView, which reloads
            // everything from the saved files.
            bottom the_bottom=new bottom(context) {
                @Override
                public void backCall() {
                    new searchView(searchView.this.context);
                }
            };
            the_bottom.setClick();
            the_bottom.setInfoClick("info_search_");

            setLocale();
            // Runs before the listeners are attached and fills the list and input from saved
            // values, so no request is sent when the screen opens.
            addResultsOld();

            EditText edittext = (EditText) ((Activity)context).findViewById(R.id.search_input);
            edittext.setOnKeyListener(new View.OnKeyListener() {
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    // If the event is a key-down event on the "enter" button
                    if ((event.getAction() == KeyEvent.ACTION_DOWN) &&
                            (keyCode == KeyEvent.KEYCODE_ENTER)) {
                        // Perform action on key press
                        try{
                            ((Vibrator)context.getSystemService(context.VIBRATOR_SERVICE)).vibrate(50);
                        }catch (Exception e){

                        }

                        // The Enter key and the button follow the same steps. They hide the
                        // keyboard, start the search, and save the query to searchText so that
                        // addResultsOld can put it back. Returning true consumes the key.
                        InputMethodManager imm = (InputMethodManager)context.getSystemService(
                                Context.INPUT_METHOD_SERVICE);
                        EditText edittext = (EditText) ((Activity)context).findViewById(R.id.search_input);
                        imm.hideSoftInputFromWindow(edittext.getWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS);

                        new TaskAjax().execute("");

                        myfile mf=new myfile(context);
                        mf.write("searchText",edittext.getText().toString());

                        return true;
                    }

                    return false;
                }
            });

            Button button = (Button)((Activity)context).findViewById(R.id.search_button);
            button.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    try{
                        ((Vibrator)context.getSystemService(context.VIBRATOR_SERVICE)).vibrate(50);
                    }catch (Exception e){

                    }

                    InputMethodManager imm = (InputMethodManager)context.getSystemService(
                            Context.INPUT_METHOD_SERVICE);
                    EditText edittext = (EditText) ((Activity)context).findViewById(R.id.search_input);
                    imm.hideSoftInputFromWindow(edittext.getWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS);

                    new TaskAjax().execute("");

                    myfile mf=new myfile(context);
                    mf.write("searchText",edittext.getText().toString());
                }
            });

            // Uses the cached network location, not a fresh fix. When none is cached, location is
            // null, the getter call throws, and the catch shows the toast. The dialog is dismissed
            // at the end either way.
            LinearLayout gpsItem = (LinearLayout) ((Activity)context).findViewById(R.id.gps_item);
            gpsItem.setOnClickListener(new View.OnClickListener() {
                public void onClick(View vv) {
                    final ProgressDialog waitDialog = ProgressDialog.show(context, "", "Loading. Please wait...", true);

                    try{
                        ((Vibrator)context.getSystemService(context.VIBRATOR_SERVICE)).vibrate(50);

                        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
                        Location location = lm.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
                        double longitude = location.getLongitude();
                        double latitude = location.getLatitude();

                        weatherView weatherV=new weatherView(context);
                        // Passes the coordinates as a query fragment, for example
                        // "lat=46.9&lon=7.4".
                        weatherV.show("lat="+String.valueOf(latitude)+"&lon="+String.valueOf(longitude));
                    }catch (Exception e){
                        Toast.makeText( context, "exception error getting location", Toast.LENGTH_SHORT).show();
                    }

                    waitDialog.dismiss();
                }
            });

        }catch (Exception e){

        }
    }

    /**
     * Sets the two localized texts and picks the search button image for the stored language,
     * keeping the en image for any other value.
     */
    private void setLocale(){
        location loc=new location(context);
        loc.setLocationById("search_title");
        loc.setLocationById("weather_here");

        String lang=loc.lang();

        Button searchBn = (Button) ((Activity)context).findViewById(R.id.search_button);

        Drawable editBg = context.getResources().getDrawable(R.drawable.bn_search_en);
        if (lang.equals("en")){
            editBg = context.getResources().getDrawable(R.drawable.bn_search_en);
        }
        if (lang.equals("de")){
            editBg = context.getResources().getDrawable(R.drawable.bn_search_de);
        }
        if (lang.equals("fr")){
            editBg = context.getResources().getDrawable(R.drawable.bn_search_fr);
        }
        if (lang.equals("it")){
            editBg = context.getResources().getDrawable(R.drawable.bn_search_it);
        }
        searchBn.setBackgroundDrawable(editBg);
    }

    /**
     * A new task is made for each search, since an AsyncTask instance runs only once. onPreExecute
     * shows the dialog on the UI thread, doInBackground fetches, and onPostExecute renders the
     * rows and dismisses the dialog. This waitDialog field belongs to the task and is separate
     * from the outer one.
     */
    private class TaskAjax extends AsyncTask<String, Void, Element> {
        public ProgressDialog waitDialog;

        @Override
        protected Element doInBackground(String... dates) {
            // Reads the query from the input at the moment the task runs, not at the moment it was
            // started.
            EditText edittext = (EditText) ((Activity)context).findViewById(R.id.search_input);
            String textSearch=edittext.getText().toString();
            String searchTextStr="";

            try {
                // Encodes the text as a URL query value; for example "St. Gallen" becomes
                // "St.+Gallen". If encoding fails, the search string stays empty.
                searchTextStr=URLEncoder.encode(textSearch, "UTF8");
            }catch (Exception e){

            }

            ajax request=new ajax();
            // Whatever the request returns is handed to onPostExecute, where null is reported as a
            // timeout.
            Element el=request.getUrl("http://mobapp.forecast.example/index.php?module=search&lang=de&country=CH&autofill=true&string="+searchTextStr);

            return el;

        }

        protected void onProgressUpdate(Void... progress) {
        }

        protected void onPostExecute(final Element el) {
            myfile mf=new myfile(context);
            String backList="";

            LinearLayout seachedListView = (LinearLayout) ((Activity)context).findViewById(R.id.searched_list);
            // The list is cleared before the result is checked, so a null response also empties
            // the rows shown.
            seachedListView.removeAllViews();

            if (el!=null){

                final NodeList resList = el.getElementsByTagName("result");
                location loc=new location(context);
                EditText edittext = (EditText) ((Activity)context).findViewById(R.id.search_input);
                // An empty result shows the such_null text followed by the query. It leaves
                // backList empty, so "" is saved to backSearch.
                if (resList.getLength()==0){
                    Toast.makeText(context, loc.t("such_null")+" "+edittext.getText(), Toast.LENGTH_SHORT).show();
                }

                for (int i = 0; i < resList.getLength(); i++) {
                    // Each result element must have a geoname_id attribute and a text first child,
                    // and that text becomes the row label.
                    final String geonameId=resList.item(i).getAttributes().getNamedItem("geoname_id").getNodeValue();
                    View inflatedItemView = View.inflate(context, R.layout.search_item, null);
                    TextView itemText=(TextView)inflatedItemView.findViewById(R.id.search_item_text);
                    itemText.setText(resList.item(i).getFirstChild().getNodeValue());

                    // Entries are joined as label|id and separated by semicolons. For example, two
                    // results Bern with id 1 and Basel with id 2 give "Bern|1;Basel|2", which
                    // addResultsOld splits again.
                    if (backList.equals("")){
                        backList=resList.item(i).getFirstChild().getNodeValue()+"|"+geonameId;
                    }else{
                        backList=backList+";"+resList.item(i).getFirstChild().getNodeValue()+"|"+geonameId;
                    }

                    inflatedItemView.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View vv) {
                            try{
                                ((Vibrator)context.getSystemService(context.VIBRATOR_SERVICE)).vibrate(50);
                            }catch (Exception e){

                            }

                            weatherView weatherV=new weatherView(context);
                            weatherV.show("geoname_id="+geonameId);
                        }
                    });

                    seachedListView.addView(inflatedItemView);
                }
                // The saved list is overwritten only when a response arrived; after a null
                // response the previous list stays saved.
                mf.write("backSearch",backList);
            }else{
                location loc=new location(context);
                Toast.makeText(context, loc.t("timeout"), Toast.LENGTH_SHORT).show();
            }

            waitDialog.dismiss();
        }

        protected void onPreExecute() {
            waitDialog = ProgressDialog.show(context, "", "Loading. Please wait...", true);
        }
    }

    /**
     * Rebuilds the result rows from backSearch without sending a request, then restores searchText
     * into the input. If backSearch was never written, read gives null, the exception is logged by
     * the catch, and the query is not restored either.
     */
    public void addResultsOld(){

        try{
            Log.d("<--Tracer->","addResultsOld is strarted");

            myfile mf=new myfile(context);
            String bList= mf.read("backSearch");

            // An empty saved list leaves the current rows untouched and goes straight to restoring
            // the query.
            if (!bList.equals("")){
                String resList[]=bList.split(";");

                LinearLayout seachedListView = (LinearLayout) ((Activity)context).findViewById(R.id.searched_list);
                seachedListView.removeAllViews();

                for (int i = 0; i < resList.length; i++) {
                    Log.d("<--Tracer->","added item num "+i);

                    final String entry=resList[i];
                    View inflatedItemView = View.inflate(context, R.layout.search_item, null);
                    TextView itemText=(TextView)inflatedItemView.findViewById(R.id.search_item_text);
                    // Each entry is split at the separator onPostExecute put between label and id.
                    // Part 0 is shown, and part 1 is passed on as geoname_id when the row is
                    // tapped.
                    itemText.setText(entry.split("\\u007C")[0]);

                    inflatedItemView.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View vv) {
                            try{
                                ((Vibrator)context.getSystemService(context.VIBRATOR_SERVICE)).vibrate(50);
                            }catch (Exception e){

                            }

                            weatherView weatherV=new weatherView(context);
                            weatherV.show("geoname_id="+entry.split("\\u007C")[1]);
                        }
                    });

                    seachedListView.addView(inflatedItemView);
                }
            }

            EditText edittext = (EditText) ((Activity)context).findViewById(R.id.search_input);
            edittext.setText(mf.read("searchText"));

        }catch (Exception e){
            Log.d("<--Tracer->","error update");
        }

    }

    /**
     * Renders an element the same way onPostExecute does, but writes nothing to backSearch and
     * shows no toast. A null element changes nothing on screen.
     */
    public void ElementToUi(Element el){
        if (el!=null){
            LinearLayout seachedListView = (LinearLayout) ((Activity)context).findViewById(R.id.searched_list);
            seachedListView.removeAllViews();

            NodeList resList = el.getElementsByTagName("result");

            for (int i = 0; i < resList.getLength(); i++) {
                final String geonameId=resList.item(i).getAttributes().getNamedItem("geoname_id").getNodeValue();
                View inflatedItemView = View.inflate(context, R.layout.search_item, null);
                TextView itemText=(TextView)inflatedItemView.findViewById(R.id.search_item_text);
                itemText.setText(resList.item(i).getFirstChild().getNodeValue());

                inflatedItemView.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View vv) {
                        try{
                            ((Vibrator)context.getSystemService(context.VIBRATOR_SERVICE)).vibrate(50);
                        }catch (Exception e){

                        }
                        weatherView weatherV=new weatherView(context);
                        weatherV.show("geoname_id="+geonameId);
                    }
                });

                seachedListView.addView(inflatedItemView);
            }

        }
    }
}
