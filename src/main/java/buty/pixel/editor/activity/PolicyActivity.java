package buty.pixel.editor.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import buty.pixel.editor.R;

import com.garbevio.huy.utils.UtilTouch;

/**
 * Privacy policy screen, opened from the drawer: the policy text comes from R.string.policy_text.
 */
public class PolicyActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_policy);
        UtilTouch.getInstance().setOnCustomTouchViewScaleNotOther(findViewById(R.id.iv_back), (view, event) -> onBackPressed());
    }
}
