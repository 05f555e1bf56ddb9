/*
 * Helpers for the bottom menu of the current Activity: showMenu makes it visible and setMenuText
 * relabels its four buttons from the lang value stored through myfile.
 */
package com.minoto.lib;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.minoto.R;

public class ui
{
  private Context context;

  public ui(Context thecontext)
  {
    context=thecontext;
  }

  public void showMenu()
  {
    // bottomMenu must be in the layout currently set on the Activity, otherwise findViewById
    // returns null.
    View menu=((Activity)context).findViewById(R.id.bottomMenu);

    menu.setVisibility(View.VISIBLE);
  }

  /**
   * The four checks are separate ifs but compare against distinct values, so at most one branch
   * runs.
   */
  public void setMenuText()
  {
    Button seach_btn=(Button)((Activity)context).findViewById(R.id.seach);
    Button favorite_btn=(Button)((Activity)context).findViewById(R.id.favorite);
    Button settings_btn=(Button)((Activity)context).findViewById(R.id.settings);
    Button upgrade_btn=(Button)((Activity)context).findViewById(R.id.upgrade);


    // Only en, fr, de and it change the labels; any other value leaves the buttons as they are,
    // though the toast still reports it.
    String lang=(new myfile(context)).read("lang");

    System.out.println("!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!lang loaded :"+lang);

   if(lang.equals("en"))
   {
     seach_btn.setText("Search");System.out.println("!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!seach renamed");
     favorite_btn.setText("Favourites");System.out.println("!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!favorit  renamed");
     settings_btn.setText("Settings");
     upgrade_btn.setText("Upgrade");
   }

    if(lang.equals("fr"))
    {
      seach_btn.setText("Rechercher");
      favorite_btn.setText("Favouris");
      settings_btn.setText("Param.");
      upgrade_btn.setText("Upgrade");
    }

    if(lang.equals("de"))
    {
      seach_btn.setText("Suche");
      favorite_btn.setText("Favouriten");
      settings_btn.setText("Einstell.");
      upgrade_btn.setText("Upgade");
    }
    if(lang.equals("it"))
    {
      seach_btn.setText("Cerca");
      favorite_btn.setText("Preferiti");
      settings_btn.setText("Preferenze");
      upgrade_btn.setText("Upgrade");
    }

   Toast.makeText(context, "current lang is  "+lang, Toast.LENGTH_SHORT).show();
  }

}
