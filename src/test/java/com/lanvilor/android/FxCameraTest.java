/*
 * Tests the home activity and holds the helpers the other test classes share: launch resolves and
 * starts the manifest's launcher activity, click presses a view and returns the next intent its
 * activity started, and pressBack sends a back key down and up and returns the latest alert
 * dialog. The cases cover the three home buttons, the store search intents, the exit dialog and
 * both its buttons, and a held back key.
 */
package com.lanvilor.android;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.Button;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class FxCameraTest {

  /** Starts the activity that the manifest names as the launcher. */
  static FxCamera launch() throws Exception {
    // Resolving through the package manager makes the test follow the manifest instead of naming a
    // class; asSubclass throws if the launcher is not an FxCamera.
    Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
        .setPackage("com.lanvilor.android");
    String name = RuntimeEnvironment.getApplication().getPackageManager()
        .resolveActivity(main, 0).activityInfo.name;
    return Robolectric.buildActivity(Class.forName(name).asSubclass(FxCamera.class), main)
        .setup().get();
  }

  static Intent click(Activity activity, int id) {
    activity.findViewById(id).performClick();
    // Null when the click started no activity, which the share failure test in SaveTest relies on.
    return shadowOf(activity).getNextStartedActivity();
  }

  static AlertDialog pressBack(FxCamera home, int repeat) {
    // The last argument is the repeat count, so 1 acts as a held key; the up event follows so each
    // call is a full press.
    home.dispatchKeyEvent(new KeyEvent(0, 0, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK, repeat));
    home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    return ShadowAlertDialog.getLatestAlertDialog();
  }

  @Test
  public void homeShowsItsButtonsAndCaptureOpensThePreview() throws Exception {
    FxCamera home = launch();
    for (int id : new int[] {R.id.free_but, R.id.more_but, R.id.capture_but}) {
      assertFalse(((Button) home.findViewById(id)).getText().toString().isEmpty());
    }
    assertEquals(CameraPriview.class.getName(),
        click(home, R.id.capture_but).getComponent().getClassName());
  }

  @Test
  public void storeButtonsSearchTheirPublisher() throws Exception {
    FxCamera home = launch();
    Intent free = click(home, R.id.free_but);
    assertEquals(Intent.ACTION_VIEW, free.getAction());
    assertEquals("market://search?q=pub:Jane+Sample", free.getDataString());
    Intent more = click(home, R.id.more_but);
    assertEquals(Intent.ACTION_VIEW, more.getAction());
    assertEquals("market://search?q=pub:Example Studio", more.getDataString());
  }

  @Test
  public void storeLinksWithoutAStoreAppKeepTheHomeScreen() throws Exception {
    FxCamera home = launch();
    // With activity checking on, starting an intent no installed app resolves throws, as on a
    // device with no store app; the test asserts home survives both clicks and the dialog.
    shadowOf(home.getApplication()).checkActivities(true);
    click(home, R.id.free_but);
    click(home, R.id.more_but);
    pressBack(home, 0).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
    // Idling the main looper runs anything the dialog click posted before finishing is checked.
    shadowOf(Looper.getMainLooper()).idle();
    assertFalse(home.isFinishing());
  }

  @Test
  public void backAsksBeforeLeavingAndOkOpensTheStoreThenFinishes() throws Exception {
    FxCamera home = launch();
    AlertDialog dialog = pressBack(home, 0);
    assertTrue(dialog.isShowing());
    assertFalse(home.isFinishing());
    assertEquals("Thanks for using this app", shadowOf(dialog).getTitle().toString());
    dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
    shadowOf(Looper.getMainLooper()).idle();
    ShadowActivity.IntentForResult store = shadowOf(home).getNextStartedActivityForResult();
    assertEquals(5, store.requestCode);
    assertEquals("market://search?q=pub:Jane+Sample", store.intent.getDataString());
    assertFalse(home.isFinishing());
    // Home must stay open until the store result arrives; delivering a cancelled result then makes
    // it finish.
    shadowOf(home).receiveResult(store.intent, Activity.RESULT_CANCELED, null);
    assertTrue(home.isFinishing());
  }

  @Test
  public void cancelFinishesAndAHeldBackOpensNoDialog() throws Exception {
    FxCamera home = launch();
    assertNull(pressBack(home, 1));
    pressBack(home, 0).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    shadowOf(Looper.getMainLooper()).idle();
    assertTrue(home.isFinishing());
    assertNull(shadowOf(home).getNextStartedActivity());
  }
}
