package com.garbevio.huy.roundedimageview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The maker's name for makeramen's RoundedImageView, which does the rounding and the border.
 */
public class RoundedImageView extends com.makeramen.roundedimageview.RoundedImageView {

    public RoundedImageView(Context context) {
        super(context);
    }

    public RoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
