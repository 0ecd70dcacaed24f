/*
 * Custom dialog that shows an icon, title, message and up to three buttons from the dialog layout.
 * The long constructor stores all texts, listeners and button labels. onCreate, which runs when
 * the dialog is first shown, applies them, so they must be set beforehand.
 */
package com.braleno.subway;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

 public class MyDialog extends Dialog {
	 
	Context context;
	TextView title, message;
	ImageView icon;
	Button cancle, detail, ok;
	
	int img_icon;
	String title_txt, message_txt, cancle_name = null, detail_name = null, ok_name = null;
	int theme;
	
	View.OnClickListener cancle_listener;
	View.OnClickListener detail_listener;
	View.OnClickListener ok_listener;

	/**
	 * With this constructor every label is null, so onCreate hides all three buttons, and img_icon
	 * stays 0.
	 */
	public MyDialog(Context context) {
		super(context);
		this.context = context;
	}
	
	public MyDialog(Context context,int theme, int img_icon, String title_txt, String message_txt, View.OnClickListener cancle_listener, String cancle_name,
					View.OnClickListener detail_listener, String detail_name, View.OnClickListener ok_listener , String ok_name) {
		super(context,theme);

		this.context = context;
		this.img_icon = img_icon;
		this.title_txt = title_txt;
		this.message_txt = message_txt;
		this.cancle_listener = cancle_listener;
		this.detail_listener = detail_listener;
		this.ok_listener = ok_listener;
		this.cancle_name = cancle_name;
		this.detail_name = detail_name;
		this.ok_name = ok_name;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog);
		
		title = (TextView)findViewById(R.id.title);
		icon = (ImageView)findViewById(R.id.icon);
		message = (TextView)findViewById(R.id.message);
		cancle = (Button)findViewById(R.id.cancle);
		detail = (Button)findViewById(R.id.detail);
		ok = (Button)findViewById(R.id.ok);		
		
		title.setText(title_txt);
		// img_icon must be a drawable resource id.
		icon.setImageResource(img_icon);
		message.setText(message_txt);
		
		// A null label hides its button with INVISIBLE, which keeps its space in the layout; a
		// label with a null listener gives a button that does nothing on click.
		if(cancle_name == null){
			cancle.setVisibility(View.INVISIBLE);
		}
		else{
			cancle.setOnClickListener(cancle_listener);
			cancle.setText(cancle_name);
		}
		
		if(detail_name == null){
			detail.setVisibility(View.INVISIBLE);
		}
		else{
			detail.setOnClickListener(detail_listener);
			detail.setText(detail_name);
		}
		
		if(ok_name == null){
			ok.setVisibility(View.INVISIBLE);
		}
		else{
			ok.setOnClickListener(ok_listener);
			ok.setText(ok_name);
		}
		
	}
}
