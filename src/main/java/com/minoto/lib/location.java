/*
 * Shows UI text and button images in one of four languages, en, de, fr or it, chosen from the
 * first line of the app-private file "lang", with the string resource local as the fallback. Each
 * text lives in a string array named like the view it fills, ordered en, de, fr, it.
 * setLocationById and t look that array up by name at run time. setDefaults writes the first-run
 * values that lang and the other readers of these files depend on.
 */
package com.minoto.lib;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.Button;
import android.widget.TextView;

import com.minoto.R;

public class location {
    private Context context;

    public location(Context context){
        this.context = context;
    }

    private void setText(String  idName,String sendObr){
        // The package name is taken from a known id only so that getIdentifier can resolve idName.
        // That name must match a view id here and, in setLocationById, a string array as well.
        String idPackageName = context.getResources().getResourcePackageName(R.id.language_head);
        int id_t=context.getResources().getIdentifier(idName, "id", idPackageName);
        TextView t = (TextView)((Activity)context).findViewById(id_t);
        t.setText(sendObr);
    }

    /**
     * No view text changes when the language is not one of the four. For example, idName
     * "favorite" with language "de" sets the favorite view to element 1 of the favorite array.
     */
    public void setLocationById(String idName){
        myfile mf = new myfile(context);
        String currentLanguage=mf.read("lang");

        if (currentLanguage==null) {
            currentLanguage=context.getResources().getString(R.string.local);
        }

        String idPackageName = context.getResources().getResourcePackageName(R.id.language_head);
        int idArr=context.getResources().getIdentifier(idName, "array", idPackageName);

        String[] ar=context.getResources().getStringArray(idArr);
        if (currentLanguage.equals("en")){
            setText(idName,ar[0]);
        }
        if (currentLanguage.equals("de")){
            setText(idName,ar[1]);
        }
        if (currentLanguage.equals("fr")){
            setText(idName,ar[2]);
        }
        if (currentLanguage.equals("it")){
            setText(idName,ar[3]);
        }
    }

    public void setLocationBottom(){
        setLocationById("seach");
        setLocationById("favorite");
        setLocationById("settings");
    }

    /**
     * The fallback is returned but not written back, so every call falls back again until
     * setDefaults or another writer creates the file.
     */
    public String lang(){
        myfile mf = new myfile(context);
        String currentLanguage=mf.read("lang");

        if (currentLanguage==null) {
            currentLanguage=context.getResources().getString(R.string.local);
        }
        return currentLanguage;
    }

    public void back(){
        Button bn = (Button)((Activity)context).findViewById(R.id.back_bn);
        String lang=lang();

        // The en image is loaded first so that a language outside the four still gets a button
        // image.
        Drawable editBg = context.getResources().getDrawable(R.drawable.bn_back_en);
        if (lang.equals("en")){
            editBg = context.getResources().getDrawable(R.drawable.bn_back_en);
        }
        if (lang.equals("de")){
            editBg = context.getResources().getDrawable(R.drawable.bn_back_de);
        }
        if (lang.equals("fr")){
            editBg = context.getResources().getDrawable(R.drawable.bn_back_fr);
        }
        if (lang.equals("it")){
            editBg = context.getResources().getDrawable(R.drawable.bn_back_it);
        }
        bn.setBackgroundDrawable(editBg);
    }

    public void setDefaults(){
        myfile mf = new myfile(context);
        String currentLanguage=mf.read("lang");

        // Runs only when no language has been stored, so later calls leave stored choices in
        // place. On that first run it also seeds home_id_place and favorits from resources.
        if (currentLanguage==null) {
            currentLanguage=context.getResources().getString(R.string.local);
            mf.write("lang",currentLanguage);

            String home_id=context.getResources().getString(R.string.home_id);
            mf.write("home_id_place",home_id);

            String favorit=context.getResources().getString(R.string.favoritDefault);
            mf.write("favorits",favorit);
        }
    }

    /**
     * Uses the same lookup as setLocationById but returns the text instead of setting it. A
     * language outside the four gives "". A name with no matching array resolves to id 0, which
     * getStringArray rejects with an exception.
     */
    public String t(String text){
        String lang=lang();

        String idPackageName = context.getResources().getResourcePackageName(R.id.language_head);
        int idArr=context.getResources().getIdentifier(text, "array", idPackageName);

        String[] res= context.getResources().getStringArray(idArr);

        return  lang.equals("en")?res[0]:
                lang.equals("de")?res[1]:
                lang.equals("fr")?res[2]:
                lang.equals("it")?res[3]:"";
    }
}
