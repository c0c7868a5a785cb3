/*
 * Tests the Save screen against the static bitmap the preview leaves behind: each case plants a 40
 * by 30 image, opens Save and clicks its buttons. Saving is checked to write one JPEG of that size
 * into the livecamerawitheffects folder on external storage, hand its path to the media scanner
 * and toast success; sharing to send a file from that folder through a chooser; and both to fail
 * with a toast when the folder name is taken by a plain file.
 */
package com.lanvilor.android;

import static org.junit.Assert.*;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import java.io.File;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SaveTest {
  File folder;
  Save save;

  @Before
  public void showPicture() {
    // A known size lets the written file be checked for exact dimensions.
    CameraPriview.finalimage = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
    folder = new File(Environment.getExternalStorageDirectory(), "livecamerawitheffects");
    save = Robolectric.buildActivity(Save.class).setup().get();
  }

  @Test
  public void saveWritesANewJpegAndScansIt() {
    FxCameraTest.click(save, R.id.save_but);
    File[] files = folder.listFiles();
    // One file after one save; the name is checked only by its extension.
    assertEquals(1, files.length);
    assertTrue(files[0].getName().endsWith(".jpg"));
    Bitmap written = BitmapFactory.decodeFile(files[0].getPath());
    assertEquals(40, written.getWidth());
    assertEquals(30, written.getHeight());
    assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(files[0].getPath()));
    assertEquals("Save Success!", ShadowToast.getTextOfLatestToast());
  }

  @Test
  public void saveAndShareFailWhenTheFolderCannotBeMade() throws Exception {
    // A plain file with the folder's name makes creating the directory impossible, driving both
    // failure paths.
    assertTrue(folder.createNewFile());
    assertNull(FxCameraTest.click(save, R.id.share_but));
    assertEquals("Save Failed!", ShadowToast.getTextOfLatestToast());
    FxCameraTest.click(save, R.id.save_but);
    assertEquals("Save Failed!", ShadowToast.getTextOfLatestToast());
  }

  @Test
  public void shareSendsTheFileJustWritten() {
    Intent chooser = FxCameraTest.click(save, R.id.share_but);
    assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
    assertEquals("Share image by...", chooser.getStringExtra(Intent.EXTRA_TITLE));
    Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    assertEquals(Intent.ACTION_SEND, send.getAction());
    assertEquals("image/png", send.getType());
    Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
    assertEquals("file", stream.getScheme());
    assertTrue(new File(stream.getPath()).isFile());
    assertEquals(folder, new File(stream.getPath()).getParentFile());
  }
}
