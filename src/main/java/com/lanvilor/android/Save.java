/*
 * Screen showing the bitmap in CameraPriview.finalimage, with buttons to save or share it. Save
 * writes it as a JPEG with a random UUID name into a folder on external storage and reports the
 * outcome in a toast. Share writes its own copy the same way, then, only if that succeeded, sends
 * it with ACTION_SEND through a chooser. The isfile field links the two steps: each helper sets it
 * to the file being written, and the share branch reads it right after SaveImageToShare returns.
 * Both helpers ask the media scanner to index the new file.
 */
package com.lanvilor.android;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.UUID;

public class Save extends Activity implements View.OnClickListener{

	ImageView save_img;
	Bitmap savebitmap;
	Button save_but,share_but;
	/**
	 * Passed to Bitmap.compress, where 100 is the top of the 0–100 JPEG quality range.
	 */
	int quality=100;
	/**
	 * Last file a helper tried to write. It is assigned before the stream opens, so after a
	 * failure it may name a file that does not exist.
	 */
	File isfile;
	Uri uri;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.save);
		
		save_img=findViewById(R.id.save_img);
	    // The view keeps the bitmap present at creation, but each click reads
	    // CameraPriview.finalimage again. The file written is whatever the field holds at click
	    // time.
	    save_img.setImageBitmap(CameraPriview.finalimage);
	    
	    save_but=findViewById(R.id.save_but);
	    save_but.setOnClickListener(this);
	    
	    share_but=findViewById(R.id.share_but);
	    share_but.setOnClickListener(this);
	}

	
	@Override
	public void onClick(View v) {
	int id=v.getId();
	switch(id)
	{
	case R.id.save_but:
			// A random UUID gives every save a new name, e.g. "<uuid>.jpg", so earlier images are
			// never overwritten.
			String fileName = UUID.randomUUID().toString();
			SaveImage(fileName,quality,CameraPriview.finalimage);
		break;
		case R.id.share_but:
			String file_Name = UUID.randomUUID().toString();
			 // On failure the break skips building the intent, so nothing is shared without a
			 // written file.
			 if (!SaveImageToShare(file_Name,quality,CameraPriview.finalimage)) {
				 Toast.makeText(this, "Save Failed!", Toast.LENGTH_SHORT).show();
				 break;
			 }
			 Intent intent = new Intent(Intent.ACTION_SEND);
	    	    intent.putExtra("sms_body", "Live Camera With Effects"); 
	    	    intent.setType("image/png");
	    	    intent.putExtra(Intent.EXTRA_SUBJECT, "Live Camera With Effects"); 
    	        // Built from the isfile that SaveImageToShare just set, giving "file:" followed by
    	        // the absolute path of the JPEG.
    	        uri = Uri.parse("file:"+isfile);
    	        intent.putExtra(Intent.EXTRA_STREAM, uri);
		    	startActivity(Intent.createChooser(intent, "Share image by..."));
		break;
	}
	
	}
	
	/**
	 * Writes bmp as a JPEG into the app folder and reports success or failure only through a
	 * toast.
	 */
	private boolean SaveImage(  String fileName, int jpegQuality ,Bitmap bmp) 
	 { 						
		 String message= "Save Success!";
	     String extStorageDirectory = Environment.getExternalStorageDirectory().toString()+"/livecamerawitheffects/";
 
		  // The mkdirs result is not checked. An uncreatable folder surfaces as
		  // FileNotFoundException when the stream opens below.
		  new File(extStorageDirectory).mkdirs();
		  try {
			  
			    int inSampleSize = 5;
			    BitmapFactory.Options options = new BitmapFactory.Options();
			    options.inSampleSize = inSampleSize;
			    isfile = new File( extStorageDirectory, fileName + ".jpg");
			    // Creates the file or truncates an existing one, and throws FileNotFoundException
			    // if the folder cannot be written.
			    FileOutputStream fOut = new FileOutputStream(isfile);
			    BufferedOutputStream bos = new BufferedOutputStream (fOut);
				try {
				bmp.compress(Bitmap.CompressFormat.JPEG, quality, bos);
				//flush OutputStream to write any buffered data to file
				bos.flush();
				} finally {
				// closed on success and on a write error alike
				bos.close();
				}
				// Runs only if the write completed, since either exception jumps straight to a
				// catch. The scan is asynchronous and its callback does nothing.
				MediaScannerConnection.scanFile(this, new String[] 
						{isfile.toString() }, 
						null,
				         new MediaScannerConnection.OnScanCompletedListener() 
				{
						         public void onScanCompleted(String path, Uri uri)
						         {     
       
				         }
				 }) ;     
		   }
		  catch (FileNotFoundException e) 
		  {
		   	message="Save Failed!";
		  }         
		  catch (IOException e) 
		  {
			  message="Save Failed!";
		   }
		  // Shown once, after both the success path and either failure path.
		  Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
		  return true;
	   }
	
	// same as SaveImage but without the result toast, and false when the write fails; used before sharing
	private boolean SaveImageToShare(  String fileName, int jpegQuality ,Bitmap bmp) 
	 { 						
	     // Same folder as SaveImage, so shared copies sit beside saved ones.
	     String extStorageDirectory = Environment.getExternalStorageDirectory().toString()+"/livecamerawitheffects/";
 
		  new File(extStorageDirectory).mkdirs();
		  try {
			  
			    int inSampleSize = 5;
			    BitmapFactory.Options options = new BitmapFactory.Options();
			    options.inSampleSize = inSampleSize;
			    isfile = new File( extStorageDirectory, fileName + ".jpg");
			    FileOutputStream fOut = new FileOutputStream(isfile);
			    BufferedOutputStream bos = new BufferedOutputStream (fOut);
				try {
				bmp.compress(Bitmap.CompressFormat.JPEG, quality, bos);
				//flush OutputStream to write any buffered data to file
				bos.flush();
				} finally {
				bos.close();
				}
				MediaScannerConnection.scanFile(this, new String[] 
						{isfile.toString() }, 
						null,
				         new MediaScannerConnection.OnScanCompletedListener() 
				{
						         public void onScanCompleted(String path, Uri uri)
						         {     
       
				         }
				 }) ;     
		   }
		  catch (FileNotFoundException e) 
		  {
		   	// False makes the share branch show "Save Failed!" and stop before sending anything.
		   	return false;
		  }         
		  catch (IOException e) 
		  {
			  return false;
		   }
		 
		  return true;
	   }

}
