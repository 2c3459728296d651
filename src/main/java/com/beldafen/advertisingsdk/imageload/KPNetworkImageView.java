package com.beldafen.advertisingsdk.imageload;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/** The ad SDK's image view for an ad's icon and banner. */
public class KPNetworkImageView extends ImageView {

    /**
     * Only the inflation constructor exists, so the view cannot be built in code from a context
     * alone.
     */
    public KPNetworkImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
