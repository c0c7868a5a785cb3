/*
 * Home screen with three buttons: capture starts the CameraPriview activity, and the other two
 * open a store search through ACTION_VIEW intents, with a missing store app silently ignored. Back
 * is intercepted to show an exit dialog. The dialog's "OK" button opens a store search with
 * request code 5, and onActivityResult finishes the activity when that request returns. Its
 * "Cancel" button finishes at once.
 */
package com.lanvilor.android;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;

public class FxCamera extends Activity implements View.OnClickListener {
	   Button button_capture,free_but,more_but;
	   
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.home);
		
		free_but=findViewById(R.id.free_but);
		free_but.setOnClickListener(this);
		
		more_but=findViewById(R.id.more_but);
		more_but.setOnClickListener(this);
		
		button_capture=findViewById(R.id.capture_but);
		// Capture has its own anonymous listener, so the activity-wide onClick below never
		// receives this button's id and its switch has no case for it.
		button_capture.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent camera_intent=new Intent(FxCamera.this,CameraPriview.class);
				startActivity(camera_intent);
			}
		});
	}
	@Override
	public void onClick(View v) {
		int id=v.getId();
		switch(id)
		{
		case R.id.free_but:
			Intent free_apps_intent=new Intent(Intent.ACTION_VIEW);
			free_apps_intent.setData(Uri.parse("market://search?q=pub:Jane+Sample"));
			try {
			startActivity(free_apps_intent);
			} catch (ActivityNotFoundException e) {
				// no store app on this device: stay on the home screen
			}
		break;
		case R.id.more_but:
			Intent more_app_intent=new Intent(Intent.ACTION_VIEW);
			more_app_intent.setData(Uri.parse("market://search?q=pub:Example Studio"));
			// Same handling as the first case: without an app for the market URI the click does
			// nothing.
			try {
			startActivity(more_app_intent);
			} catch (ActivityNotFoundException e) {
			}
		break;
		}
		
	}
	public void launchAlertDialog()
	  {
    AlertDialog.Builder myAlertDialog = new AlertDialog.Builder(this);
    myAlertDialog.setTitle("Thanks for using this app");
    myAlertDialog.setMessage("Would you like to try more.");
   
    myAlertDialog.setNegativeButton("OK", new DialogInterface.OnClickListener() {  
	       public void onClick (DialogInterface dialog, int which) {
	    	   Intent intent_moreapps=new Intent(Intent.ACTION_VIEW);
	    intent_moreapps.setData(Uri.parse("market://search?q=pub:Jane+Sample"));
	    try {
	    // Request code 5 is what onActivityResult matches to close this activity after the store
	    // returns. If no store app exists, the exception is swallowed, the dialog closes and the
	    // activity stays open.
	    startActivityForResult(intent_moreapps, 5);
	    } catch (ActivityNotFoundException e) {
	    }
	       }});
 // The button labelled "Cancel" is the one that leaves the app, directly and without opening the
 // store.
 myAlertDialog.setPositiveButton("Cancel", new DialogInterface.OnClickListener() {  
	       public void onClick (DialogInterface dialog, int which) {
	    	   finish();
	       }});
	       myAlertDialog.show();
	   }
	   @Override  
	    public void onActivityResult(int requestCode, int resultCode, Intent data) {
		 
		 super.onActivityResult(requestCode, resultCode, data);
		 // returning from the store page opened by the exit dialog
		 switch(requestCode)
     { 
    // Any return using request code 5 finishes the activity, whatever the result code.
    case 5 : 
    	finish();
    break; 
    }
	   }
	   @Override
	   public boolean onKeyDown(int keyCode, KeyEvent event) 
	   { 
	    if (keyCode == KeyEvent.KEYCODE_BACK) 
	    {
	    	// Only the first key-down of a held Back shows the dialog. Auto-repeat events are
	    	// still consumed below, so holding the key does not stack several dialogs.
	    	if (event.getRepeatCount() == 0)
	    {
	         launchAlertDialog();
	     }
	    	// the dialog decides whether to leave, so Back itself is not passed on
	    	return true;
	    } 
	    // Any key other than Back keeps the platform's default handling.
	    return super.onKeyDown(keyCode, event);
	   } 
}
