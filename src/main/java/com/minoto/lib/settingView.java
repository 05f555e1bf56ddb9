/*
 * Builds the settings screen: show replaces the activity content with the settings layout, then
 * fills a list of home-place rows from the stored favourites, marks the stored language and
 * relabels some views. Every choice is saved at once through myfile under the keys home_id_place
 * or lang, and each save is followed by UpdateHome. The rows kept in HomeSettingViewArray and the
 * four language checkbox views are shared between the click handlers, which clear all marks and
 * then mark only the tapped entry. The Context passed in must be an Activity, since every lookup
 * casts it.
 */
package com.minoto.lib;

import android.app.Activity;
import android.content.Context;
import android.os.Vibrator;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.minoto.R;

/**
 * настроечное представление
 */
public class settingView
{

    /**
     * One inflated row per favourites entry, in stored order; a row's click handler walks the
     * whole array to clear every checkmark, so it must hold every row before any click is handled.
     */
    public View[] HomeSettingViewArray;
    private Context context;

   /**
    * Shows the screen right away, so constructing the object is enough to open settings.
    */
   public settingView(Context thecontext)
    {
        context=thecontext;

        this.show();
    }

    /**
     * setContentView must run first, because homeSetting, languageSettings and setLocale all look
     * up their views in the settings layout, and findViewById returns null for views that are not
     * in it.
     */
    public void show()
    {

        ((Activity)context).setContentView(R.layout.setting);

        bottom the_bottom=new bottom(context);

        the_bottom.setClick();

        this.homeSetting();
        this.languageSettings();
        this.setLocale();



    }

    /**
     * Decides whether a favourites entry is the stored home. home_id_place holds key=value; for
     * key mexs_id the value is compared with field 2 of the entry, for any other key with field 0.
     * Example: stored geoname_id=123 and entry 123|Paris|45 gives true; stored mexs_id=45 matches
     * the same entry through field 2.
     */
    private boolean isSelected(String[] itemArr)
    {
        boolean selected=true;
        String[] homeId=(new myfile(context)).read("home_id_place").split("=");
        if(homeId[0].equals("mexs_id"))
        {
            if(!homeId[1].equals(itemArr[2]))  selected=false;
        }
        else
        {
            if(!homeId[1].equals(itemArr[0])) selected=false;
        }
        return selected;
    }

    /**
     * Adds one row to list_home per ';'-separated favourites entry, each entry being '|'-separated
     * fields: field 0 an id or undefined, field 1 the shown name, field 2 the id written as
     * mexs_id.
     */
    public void homeSetting()
    {

        LinearLayout home_list=(LinearLayout)((Activity)context).findViewById(R.id.list_home);

        final String[] favArr= (new myfile(context)).read("favorits").split(";");

        HomeSettingViewArray=new View[favArr.length];

        for(int i=0;i<favArr.length;i++)
        {
            View inflatedHomeListItem= View.inflate (context, R.layout.setting_item, null);

            HomeSettingViewArray[i]=inflatedHomeListItem;

            TextView nameItem=(TextView)inflatedHomeListItem.findViewById(R.id.name_item);
            nameItem.setText(favArr[i].split("\\u007C")[1]);

            // A single row gets the standalone background; otherwise only the first and last rows
            // get their own shapes and middle rows keep the background from setting_item. With two
            // rows, i=0 takes first and i=1 takes last.
            if(favArr.length==1)
            {
                inflatedHomeListItem.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.settings_bg_alone));
            }
            else
            {
                if(i==0)inflatedHomeListItem.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.settings_bg_first_q));

                if(i==favArr.length-1)inflatedHomeListItem.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.settings_bg_last));
            }



            // Final copy of the fields so the click handler below can still use them after the
            // loop moves on.
            final String[] itemValues=favArr[i].split("\\u007C");

            inflatedHomeListItem.setOnClickListener
            (
                    new View.OnClickListener()
                    {
                     public void onClick(View v)
                        {
                            // Vibration failures are swallowed so the selection still goes
                            // through.
                            try
                            { ((Vibrator) context.getSystemService(context.VIBRATOR_SERVICE)).vibrate(50); }
                            catch(Exception e){};

                                String settingRes="";

                                // Entries without a geoname id are saved by field 2 as mexs_id,
                                // e.g. undefined|Paris|45 becomes mexs_id=45, others by field 0,
                                // e.g. 123|Paris|45 becomes geoname_id=123; isSelected reads this
                                // same format back.
                                if(itemValues[0].equals("undefined"))
                                    settingRes="mexs_id="+itemValues[2];
                                else
                                    settingRes="geoname_id="+itemValues[0];

                            myfile myFile=new myfile(context);

                            myFile.write("home_id_place",settingRes);

                            // Clear every row's checkbox before checking the tapped one, so
                            // exactly one row stays marked.
                            for(int i=0;i<favArr.length;i++)
                            {
                                View v_i=HomeSettingViewArray[i];
                                ImageView thisChek=(ImageView)v_i.findViewById(R.id.checked);
                                thisChek.setBackgroundResource(R.drawable.checkbox);
                            }

                            ImageView thisChek=(ImageView)v.findViewById(R.id.checked);

                            thisChek.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.checkbox_checked));

                            myFile.UpdateHome();

                        }
                    }
            );

            // Marks the stored home while building, so the checkmark reflects home_id_place when
            // the screen opens.
            if(isSelected(itemValues))
            {
                ImageView checked=(ImageView)inflatedHomeListItem.findViewById(R.id.checked);
                checked.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.checkbox_checked));
            }

            home_list.addView(inflatedHomeListItem);
        }

    }

    /**
     * Checks the box of the stored language and wires one click handler per language row.
     */
    public void languageSettings()
    {
        String currentLanguage=(new myfile(context)).read("lang");

        // With no stored value the string resource local is used instead; a value other than en,
        // de, fr or it leaves every box unchecked.
        if(currentLanguage==null)
        {
            currentLanguage=context.getResources().getString(R.string.local);
        }

        if(currentLanguage.equals("en"))
        {
            ImageView enCheck=(ImageView)((Activity)context).findViewById(R.id.en_checked);
            enCheck.setBackgroundResource(R.drawable.checkbox_checked);
        }

        if(currentLanguage.equals("de"))
        {
            ImageView deCheck=(ImageView)((Activity)context).findViewById(R.id.de_checked);
            deCheck.setBackgroundResource(R.drawable.checkbox_checked);
        }

        if(currentLanguage.equals("fr"))
        {
            ImageView frCheck=(ImageView)((Activity)context).findViewById(R.id.fr_checked);
            frCheck.setBackgroundResource(R.drawable.checkbox_checked);
        }

        if(currentLanguage.equals("it"))
        {
            ImageView itCheck=(ImageView)((Activity)context).findViewById(R.id.it_checked);
            itCheck.setBackgroundResource(R.drawable.checkbox_checked);
        }

        ((Activity)context).findViewById(R.id.en_item).setOnClickListener
            (
                new View.OnClickListener()
                    {
                        // Each language handler follows the same order: save, UpdateHome, clear
                        // all four boxes, check its own, then setLocale so the labels follow the
                        // new value.
                        public void onClick(View v)
                        {
                            try
                            { ((Vibrator) context.getSystemService(context.VIBRATOR_SERVICE)).vibrate(50); }
                            catch(Exception e){};

                            myfile myFile=new myfile(context);
                            myFile.write("lang","en");
                            myFile.UpdateHome();

                            clearLangCheck();

                            ImageView enCheck=(ImageView)((Activity)context).findViewById(R.id.en_checked);
                            enCheck.setBackgroundResource(R.drawable.checkbox_checked);


                            setLocale();

                        }
                    }
            );

        ((Activity)context).findViewById(R.id.de_item).setOnClickListener
                (
                        new View.OnClickListener()
                        {
                            public void onClick(View v)
                            {
                                try
                                { ((Vibrator) context.getSystemService(context.VIBRATOR_SERVICE)).vibrate(50); }
                                catch(Exception e){};

                                myfile myFile=new myfile(context);
                                myFile.write("lang","de");
                                myFile.UpdateHome();

                                clearLangCheck();

                                ImageView deCheck=(ImageView)((Activity)context).findViewById(R.id.de_checked);
                                deCheck.setBackgroundResource(R.drawable.checkbox_checked);

                                setLocale();

                            }
                        }
                );

        ((Activity)context).findViewById(R.id.fr_item).setOnClickListener
                (
                        new View.OnClickListener()
                        {
                            public void onClick(View v)
                            {
                                try
                                { ((Vibrator) context.getSystemService(context.VIBRATOR_SERVICE)).vibrate(50); }
                                catch(Exception e){};

                                myfile myFile=new myfile(context);
                                myFile.write("lang","fr");
                                myFile.UpdateHome();

                                clearLangCheck();

                                ImageView frCheck=(ImageView)((Activity)context).findViewById(R.id.fr_checked);
                                frCheck.setBackgroundResource(R.drawable.checkbox_checked);

                                setLocale();

                            }
                        }
                );

        ((Activity)context).findViewById(R.id.it_item).setOnClickListener
                (
                        new View.OnClickListener()
                        {
                            public void onClick(View v)
                            {
                                try
                                { ((Vibrator) context.getSystemService(context.VIBRATOR_SERVICE)).vibrate(50); }
                                catch(Exception e){};

                                myfile myFile=new myfile(context);
                                myFile.write("lang","it");

                                myFile.UpdateHome();

                                clearLangCheck();

                                ImageView itCheck=(ImageView)((Activity)context).findViewById(R.id.it_checked);
                                itCheck.setBackgroundResource(R.drawable.checkbox_checked);

                                setLocale();
                            }
                        }
                );

    }


    /**
     * Resets all four language boxes to the unchecked image; the click handlers call it before
     * checking the chosen one.
     */
    public void clearLangCheck()
    {
        ImageView enCheck=(ImageView)((Activity)context).findViewById(R.id.en_checked);
        enCheck.setBackgroundResource(R.drawable.checkbox);

        ImageView deCheck=(ImageView)((Activity)context).findViewById(R.id.de_checked);
        deCheck.setBackgroundResource(R.drawable.checkbox);

        ImageView frCheck=(ImageView)((Activity)context).findViewById(R.id.fr_checked);
        frCheck.setBackgroundResource(R.drawable.checkbox);

        ImageView itCheck=(ImageView)((Activity)context).findViewById(R.id.it_checked);
        itCheck.setBackgroundResource(R.drawable.checkbox);

    }




    /**
     * Relabels the bottom bar and the views with the ids language_head, title and home_settings
     * through location; it runs from show and again after every language change.
     */
    private void setLocale()
    {
        location loc=new location(context);

        loc.setLocationBottom();
        loc.setLocationById("language_head");
       loc.setLocationById("title");
        loc.setLocationById("home_settings");
    }




}
