/*
 * Fetches an XML document over HTTP on a background thread and returns its root element. start
 * records the context, runs TaskAjax and blocks until the task produces a result. The task's
 * background step calls getUrl, which connects, parses a 200 response into a DOM and returns the
 * root element, or null on any failure. The task shows a progress dialog before the request and
 * dismisses it afterwards on the UI thread.
 */
package com.minoto.lib;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import java.io.InputStream;
import java.net.Authenticator;
import java.net.HttpURLConnection;
import java.net.PasswordAuthentication;
import java.net.URL;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class ajax{
	
	private Context context;
	public  InputStream is;
	/**
	 * Assigned only after a successful parse, so a failed or non-200 request leaves the previous
	 * document in place.
	 */
	public  Document document;
	
	/**
	 * context must be set before execute, because execute runs onPreExecute at once on the calling
	 * thread and that needs it; get() then waits for doInBackground, and any interruption or
	 * failure is swallowed and yields null.
	 */
	public Element start(String url,Context con){
		context= con;
		Element el = null;
		try{ el = new TaskAjax().execute(url).get(); }catch(Exception e){}
		return el;
	}
	
	public Element getUrl(String myurl){


		// This replaces the process-wide default authenticator on every call.
		Authenticator.setDefault (new MyAuthenticator());
	
 	   Element rootElement  = null;
 	   HttpURLConnection conn = null;
 	   try {
				URL url = new URL(myurl);
			
			
				conn = (HttpURLConnection)url.openConnection();
				
				 conn.setReadTimeout(15000 /* milliseconds */);
			     conn.setConnectTimeout(15000 /* milliseconds */);
				conn.connect();
				// Any status other than 200 skips the body and returns null.
				if(conn.getResponseCode()==200){
					is = conn.getInputStream();
					
				    DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
				    // reject DOCTYPE declarations where the parser supports it
				    try {
				    	// An unsupported feature only throws here, and parsing goes on.
				    	dbf.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
				    } catch (ParserConfigurationException pce) {}
				    DocumentBuilder db = dbf.newDocumentBuilder();
				    // The document stays in a public field after this returns; disconnect closes the stream.
				    document = db.parse(is);
				    rootElement= document.getDocumentElement();
					
				}
		} catch (Exception e) {
			 // Bad URLs, timeouts and parse errors all end here as null.
			 rootElement  = null;
		} finally {
			if(conn!=null) conn.disconnect();
		}
 	   return rootElement;
	}
	
    public void post(){
	
	}
	
    public class MyAuthenticator extends Authenticator {
        protected PasswordAuthentication getPasswordAuthentication() {

            String username = "YOUR_USERNAME"; 
            String password = "YOUR_PASSWORD";
            return new PasswordAuthentication(username, password.toCharArray());

        }
    }

	
	
	private class TaskAjax extends AsyncTask<String, Void, Element> {

		public ProgressDialog waitDialog;

		protected Element doInBackground(String... urls) {
			return getUrl(urls[0]);
			
		}

		protected void onProgressUpdate(){
			
		}

		/**
		 * Runs on the UI thread. Reads the geoname_id attribute of the first result element, if
		 * there is one, then closes the dialog opened in onPreExecute.
		 */
		protected void onPostExecute(Element elmt) {
			// A null element or a missing result or geoname_id makes this chain throw; the catch
			// ensures the dialog is still dismissed.
			try{
				String tt= elmt.getElementsByTagName("result").item(0).getAttributes().getNamedItem("geoname_id").getNodeValue();
			}catch(Exception e){}
			waitDialog.dismiss();
			post();
			
		}

		protected void onPreExecute(){
			waitDialog = ProgressDialog.show(context, "", "Loading. Please wait...", true);
						
		}
		
	}

}
