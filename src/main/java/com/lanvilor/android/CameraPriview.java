package com.lanvilor.android;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;

import java.io.IOException;

/**
 * Live camera preview. The capture button takes a picture, which becomes the static finalimage
 * that Save shows and writes. The camera is held only while the preview surface exists.
 */
public class CameraPriview extends Activity implements SurfaceHolder.Callback {
	public static Bitmap finalimage;
	Camera camera;
	SurfaceView preview;
	Button capture_but;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.camera);

		preview=findViewById(R.id.preview);
		// The camera opens only once this activity gets the surface callbacks.
		preview.getHolder().addCallback(this);

		capture_but=findViewById(R.id.capture_but);
		capture_but.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Only the third callback is given, so data holds the compressed JPEG bytes;
				// shutter and raw callbacks are skipped.
				camera.takePicture(null, null, new Camera.PictureCallback() {

					@Override
					public void onPictureTaken(byte[] data, Camera c) {
						// The bitmap is stored before Save starts, because Save shows and writes
						// this static field and the intent carries no image.
						finalimage=BitmapFactory.decodeByteArray(data, 0, data.length);
						startActivity(new Intent(CameraPriview.this,Save.class));
					}
				});
			}
		});
	}
	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// The camera is opened per surface and released in surfaceDestroyed, so each visit opens
		// it again.
		camera=Camera.open();
		try {
			camera.setPreviewDisplay(holder);
			camera.startPreview();
		} catch (IOException e) {
			// no preview without a display; the camera is still released with the surface
		}
	}
	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}
	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// the surface goes when the screen does, so releasing here lets the next visit open it again
		camera.stopPreview();
		camera.release();
		camera=null;
	}
}
