/*
 * Hosts the crop screen. It shows the crop layout, adds a CropFragment to the container on first
 * creation, and routes the toolbar back icon and up navigation to back handling. It also hands a
 * chosen image Uri back to whoever started it, as an OK result.
 */
package buty.pixel.editor.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.View;

import butterknife.ButterKnife;

import buty.pixel.editor.R;
import buty.pixel.editor.fragment.CropFragment;

import com.garbevio.huy.utils.UtilTouch;

public class CropActivity extends AppCompatActivity {

  private static final String TAG = "CropActivity";
  String pathfile = "";
  public static String mode = "orginal";

  public static Intent createIntent(Activity context) {
    return new Intent(context, CropActivity.class);
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_crop_2);
    ButterKnife.bind(this);
    // Only on a fresh start: after recreation the fragment manager restores the existing fragment,
    // and adding another would stack a second copy.
    if (savedInstanceState == null) {
      getSupportFragmentManager().beginTransaction()
          .add(R.id.container, CropFragment.newInstance(pathfile))
          .commit();
    }
    initToolbar();
  }

  @Override public void onConfigurationChanged(Configuration newConfig) {
    super.onConfigurationChanged(newConfig);
  }

  @Override public boolean onSupportNavigateUp() {
    // Up navigation goes through the same back handling as the toolbar's back icon.
    onBackPressed();
    return super.onSupportNavigateUp();
  }

  private void initToolbar() {
    UtilTouch.getInstance().setOnCustomTouchViewScaleNotOther(findViewById(R.id.iv_back),
        new UtilTouch.OnCustomClickListener() {
          @Override public void OnCustomClick(View view, MotionEvent event) {
            onBackPressed();
          }
        });
  }

  public void startResultActivity(Uri uri) {
    // If the activity is already closing, the call returns, so the result that was set first is
    // kept.
    if (isFinishing()) {
      return;
    }

    final Intent intent = new Intent();
    intent.setData(uri);

    // A caller that launched this for a result receives RESULT_OK with the Uri as the intent's
    // data.
    setResult(RESULT_OK, intent);
    finish();
  }
}
