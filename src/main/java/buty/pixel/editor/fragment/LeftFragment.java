/*
 * Side menu with five rows: album, settings, share, rate and policy. Each row gets UtilTouch's
 * scale-on-touch handling with this fragment as listener. OnCustomClick then picks the action from
 * the touched view's id.
 */
package buty.pixel.editor.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import buty.pixel.editor.R;
import buty.pixel.editor.activity.AlbumActivity;
import buty.pixel.editor.activity.PolicyActivity;
import buty.pixel.editor.activity.SettingsActivity;
import buty.pixel.editor.utils.AppUtilityMethods;

import com.garbevio.huy.utils.UtilTouch;

public class LeftFragment extends Fragment implements UtilTouch.OnCustomClickListener {
    final String TAG = getClass().getSimpleName();
    /**
     * Attaches an empty arguments bundle; nothing here reads any arguments.
     */
    public static LeftFragment newInstance() {
        Bundle bundle = new Bundle();
        LeftFragment fragment = new LeftFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_left, container, false);
        // Each of the five rows is registered with this fragment as its listener, so every tap
        // arrives in OnCustomClick.
        UtilTouch.getInstance().setOnCustomTouchViewScaleNotOther(view.findViewById(R.id.rl_album), this);
        UtilTouch.getInstance().setOnCustomTouchViewScaleNotOther(view.findViewById(R.id.rl_setting), this);
        UtilTouch.getInstance().setOnCustomTouchViewScaleNotOther(view.findViewById(R.id.rl_share), this);
        UtilTouch.getInstance().setOnCustomTouchViewScaleNotOther(view.findViewById(R.id.rl_rate), this);
        UtilTouch.getInstance().setOnCustomTouchViewScaleNotOther(view.findViewById(R.id.rl_policy), this);
        return view;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 0 is the one used to launch the album, and its case does nothing.
        switch (requestCode) {
            case 0: {

            }
            break;
        }
    }


    @Override
    public void OnCustomClick(View v, MotionEvent event) {
        // Dispatches on view id; an id outside the five rows falls to default and is ignored.
        switch (v.getId()) {
            case R.id.rl_album:
                // Started through the host activity's startActivityForResult with request code 0,
                // so the result goes to the activity's onActivityResult.
                getActivity().startActivityForResult(new Intent(getActivity(), AlbumActivity.class), 0);
                break;
            case R.id.rl_setting:
                getActivity().startActivity(new Intent(getActivity(), SettingsActivity.class));
                break;
            case R.id.rl_share:
                // The share text is the store page URL built from this app's package name.
                AppUtilityMethods.getInstance().shareTextPlain(getActivity(), "https://play.google.com/store/apps/details?id=" + getActivity().getPackageName());
                break;
            case R.id.rl_rate:
                AppUtilityMethods.getInstance().showAppInPlayStore(getActivity());
                break;
            case R.id.rl_policy:
                getActivity().startActivity(new Intent(getActivity(), PolicyActivity.class));
                break;
            default:
                break;
        }
    }

}
