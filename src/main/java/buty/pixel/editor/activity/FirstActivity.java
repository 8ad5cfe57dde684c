/*
 * Entry screen that asks for storage read and write permissions and hands off to MainActivity.
 * onCreate sets up MyConfig, starts the permission check and logs one select-content analytics
 * event. If every permission is granted, MainActivity is started and this screen finishes;
 * otherwise it finishes with a toast. loadNativeAds picks at random which ad source to try first
 * and falls through the others on failure.
 */
package buty.pixel.editor.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.FrameLayout;
import android.widget.Toast;

import butterknife.ButterKnife;

import buty.pixel.editor.MyConfig;
import buty.pixel.editor.R;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.garbevio.huy.baseads.NativeAdmobHelper;
import com.garbevio.huy.baseads.NativeFanHelper;
import com.garbevio.huy.baseads.OnAdsLoaderListener;

import java.util.List;
import java.util.Random;

public class FirstActivity extends AppCompatActivity {

    private FirebaseAnalytics mFirebaseAnalytics;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_first);
        ButterKnife.bind(this);
        MyConfig.init(this);
        // Both outcomes of the check end this activity inside the listener, so the screen acts
        // only as a gate in front of MainActivity.
        openImageFromGallery();
        // Obtain the FirebaseAnalytics instance.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "1");
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "2");
        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "image");
        // Item id and name are fixed strings, so every launch logs an identical event.
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
    }

    public void openImageFromGallery() {
        Dexter.withActivity(FirstActivity.this)
                .withPermissions(
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                )
                .withListener(new MultiplePermissionsListener() {
                    @Override
                    public void onPermissionsChecked(MultiplePermissionsReport report) {
                        if (report.areAllPermissionsGranted()) {
                            Intent gallery = new Intent(FirstActivity.this, MainActivity.class);
                            startActivity(gallery);
                            // Finishing here means back from MainActivity does not return to this
                            // gate.
                            finish();
                        } else {
                            // The toast uses the application context, so it can still show after
                            // this activity has finished.
                            finish();
                            Toast.makeText(getApplicationContext(), "Permissions are not granted!", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                        // No rationale is shown; the request goes straight on to the system
                        // prompt.
                        token.continuePermissionRequest();
                    }
                })
                .check();
    }


    /**
     * A coin flip sets the order, and each next source is tried only from the previous one's
     * onLoadAdFailed. Heads tries NativeFanHelper, then the AdMob app-install ad, then the AdMob
     * content ad with no listener. Tails tries app-install, then content, then NativeFanHelper,
     * whose failure is ignored. All of them load into the same layoutParent.
     */
    private void loadNativeAds(Activity activity, FrameLayout layoutParent) {
        if (new Random().nextBoolean()) {
            NativeFanHelper.loadNative(activity, layoutParent, new OnAdsLoaderListener() {
                @Override
                public void onLoadAdFailed(int errorCode) {
                    NativeAdmobHelper.loadAppInstallAd(activity, layoutParent, true, new OnAdsLoaderListener() {
                        @Override
                        public void onLoadAdFailed(int errorCode) {
                            NativeAdmobHelper.loadContentAd(activity, layoutParent, null);
                        }
                    });
                }
            });
        } else {
            NativeAdmobHelper.loadAppInstallAd(activity, layoutParent, true, new OnAdsLoaderListener() {
                @Override
                public void onLoadAdFailed(int errorCode) {
                    NativeAdmobHelper.loadContentAd(activity, layoutParent, new OnAdsLoaderListener() {
                        @Override
                        public void onLoadAdFailed(int errorCode) {
                            NativeFanHelper.loadNative(activity, layoutParent, new OnAdsLoaderListener() {
                                @Override
                                public void onLoadAdFailed(int errorCode) {

                                }
                            });
                        }
                    });
                }
            });
        }
    }
}
