/*
 * Renders a localized help page from an XML asset. show installs the info layout and the bottom
 * menu, picks the saved language or the default resource language, and opens "info/" plus the
 * given prefix, the language and ".xml". The first title element fills the header, and each item
 * element adds an optional underlined subtitle row and a text row to the list, in order. Any
 * failure while loading or rendering is swallowed, and the rows added so far remain.
 */
package com.minoto.lib;

import android.app.Activity;
import android.content.Context;
import android.content.res.AssetManager;
import android.text.Html;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.minoto.R;

import java.io.InputStream;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class info {
	
	private Context context;
	
	public info(Context context1) {
		context=context1;
	}
	
	public void show(String info){		
		
		((Activity) context).setContentView(R.layout.info);
		
		bottom the_bottom = new bottom(context);
		the_bottom.setClick();
		location loc =new location(context);
		loc.back();
		
	
		AssetManager mngr = context.getAssets();
		
		try{
			myfile mf = new myfile(context);
			String currentLanguage = mf.read("lang");
			// Used only when no language has been saved.
			if(currentLanguage == null)currentLanguage =  context.getResources().getString(R.string.local); 

			InputStream is = mngr.open("info/"+info+currentLanguage+".xml");
		    DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
			DocumentBuilder db = dbf.newDocumentBuilder();
		    Document document;
		    // The asset stream is closed even if parsing fails.
		    try{ document = db.parse(is); }finally{ is.close(); }
		    Element rootElement= document.getDocumentElement();
		    
		    String title=  rootElement.getElementsByTagName("title").item(0).getFirstChild().getNodeValue();
		    TextView titleView   = (TextView) ((Activity) context).findViewById(R.id.title_base);
		    titleView.setText(title);

		    NodeList nodeList = rootElement.getElementsByTagName("item");
		    for(int  i = 0;i<nodeList.getLength();i++){
			    // Every item needs a subTitle attribute, or the lookup throws and rendering stops;
			    // an empty value just skips the subtitle row.
			    String subTitle=  nodeList.item(i).getAttributes().getNamedItem("subTitle").getNodeValue();
			    if (!subTitle.equals("")) addSubtitle(subTitle);
				// An item with no child node throws here in the same way.
				String text=  nodeList.item(i).getFirstChild().getNodeValue();
				addText(text);
		    }
		}catch(Exception fe){}
	}
	 
	public void addSubtitle(String text){
		LinearLayout search = (LinearLayout) ((Activity) context).findViewById(R.id.searched_list);
		View subTitleView= View.inflate(context, R.layout.info_item_subtitle, null);
		TextView stV = (TextView) subTitleView.findViewById(R.id.textVew);
		// The text is placed in the markup unescaped, so any HTML inside it is interpreted too.
		stV.setText(Html.fromHtml("<u>"+text+"</u>"));
		search.addView(subTitleView);
	}
	
	
	public void addText(String text){
		LinearLayout search = (LinearLayout) ((Activity) context).findViewById(R.id.searched_list);
		View textItemView= View.inflate(context, R.layout.info_item_text, null);
		TextView stV = (TextView) textItemView.findViewById(R.id.textVew);
		stV.setText(text);
		search.addView(textItemView);
	}
	

}
