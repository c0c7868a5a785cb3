/*
 * Runs the preview activity through a whole surface lifecycle under Robolectric: built from the
 * intent the home capture button starts, it opens the camera when the surface is created, and the
 * test checks that the camera previews, that capture fills the static bitmap and opens Save, and
 * that destroying the surface releases the camera.
 */
package com.lanvilor.android;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSurfaceView;

@RunWith(RobolectricTestRunner.class)
public class CameraPriviewTest {

  @Test
  public void previewTakesAPictureThatSaveOpensWith() throws Exception {
    // finalimage is static and outlives single tests, so it is cleared first.
    CameraPriview.finalimage = null;
    CameraPriview preview = Robolectric.buildActivity(CameraPriview.class,
        FxCameraTest.click(FxCameraTest.launch(), R.id.capture_but)).setup().get();
    ShadowSurfaceView.FakeSurfaceHolder holder =
        shadowOf((SurfaceView) preview.findViewById(R.id.preview)).getFakeSurfaceHolder();
    for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
      callback.surfaceCreated(holder);
    }
    // Kept locally because surfaceDestroyed nulls the field before release is checked.
    Camera camera = preview.camera;
    assertTrue(shadowOf(camera).isPreviewing());

    assertEquals(Save.class.getName(),
        FxCameraTest.click(preview, R.id.capture_but).getComponent().getClassName());
    assertNotNull(CameraPriview.finalimage);

    for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
      callback.surfaceDestroyed(holder);
    }
    assertTrue(shadowOf(camera).isReleased());
  }
}
