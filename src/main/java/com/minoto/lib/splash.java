/*
 * Shows the splash layout and, two seconds later, replaces it by constructing searchView; failures
 * in either step show a short toast instead of propagating.
 */
package com.minoto.lib;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.widget.Toast;

import com.minoto.R;

public class splash
{

    private Context context;

    public splash(Context thecontext)
    {
        context=thecontext;

    }

    public void show()
    {

        try
        {
            ((Activity)context).setContentView(R.layout.splash);
            // The Handler binds to the calling thread's Looper, so show must run on a thread that
            // has one, such as the main thread.
            Handler handler = new Handler();
            handler.postDelayed(
                    new Runnable()
                    {
                        public void run()
                        {
                            try{new searchView(context);}
                            catch(Exception e)
                            {Toast.makeText(context, "splash error on search init", Toast.LENGTH_SHORT).show();}
                        }
                    },2000);

        }
        catch(Exception e)
        {
            Toast.makeText(context, "splash error", Toast.LENGTH_SHORT).show();
        }
    }
}
