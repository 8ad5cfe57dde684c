/*
 * Shows a back button and the installed version name, read from the package manager and formatted
 * into R.string.version.
 */
package buty.pixel.editor.activity;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import buty.pixel.editor.R;

import com.garbevio.huy.utils.UtilTouch;

/**
 * Settings screen, opened from the drawer: shows the app's name and version.
 */
public class SettingsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        UtilTouch.getInstance().setOnCustomTouchViewScaleNotOther(findViewById(R.id.iv_back), (view, event) -> onBackPressed());
        try {
            // NameNotFoundException is a checked exception and must be caught even for the app's
            // own package. If it is thrown, tv_version keeps the text from its layout.
            String version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            ((TextView) findViewById(R.id.tv_version)).setText(getString(R.string.version, version));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }
}
