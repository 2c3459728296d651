/*
 * Acts as a native-ad container inflated from XML. Once inflation finishes, it looks up its child
 * views by id, makes itself the click listener of each one and records the screen width. A click
 * on the choice view is reported through ClickTracker, and a click on any other view through
 * AdSdkApi.clickAdvertWithToast. The click is then forwarded to the listener set with
 * setClickListener, if there is one.
 */
package com.beldafen.advertisingsdk.adsdk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cs.bd.ad.AdSdkApi;
import com.beldafen.advertisingsdk.R;
import com.beldafen.advertisingsdk.imageload.KPNetworkImageView;

import sdk.core.common.AppInfo;
import sdk.core.common.ad.stat.ClickTracker;

public class CombinationAdLayout extends LinearLayout implements View.OnClickListener {

    public KPNetworkImageView icon;
    public ImageView facebookIcon;
    public com.facebook.ads.MediaView fbMediaView;
    public com.google.android.gms.ads.formats.MediaView admobMediaView;
    public TextView summary;
    public TextView tips;
    public Button rightEnter;
    public View choiceView;
    public KPNetworkImageView bannerImage;

    public int screenWidth;
    public OnClickListener clickListener;

    public CombinationAdLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    @Override
    public void onFinishInflate() {
        super.onFinishInflate();

        // The inflated layout must contain every id looked up here, because the loop below calls
        // setOnClickListener on each result.
        fbMediaView = findViewById(R.id.fb_media_view);
        admobMediaView = findViewById(R.id.admob_media_view);
        icon = findViewById(R.id.icon);
        summary = this.findViewById(R.id.Summary);
        tips = findViewById(R.id.tips);
        rightEnter = findViewById(R.id.right_enter);
        choiceView = findViewById(R.id.choice);
        facebookIcon = findViewById(R.id.facebook_icon_ad);
        bannerImage = findViewById(R.id.banner_image);
        for (View view : new View[]{fbMediaView, admobMediaView, icon, summary, tips, rightEnter, choiceView,
                facebookIcon, bannerImage}) {
            view.setOnClickListener(this);
        }
        // Display width in pixels, read once at inflation and returned by getDefinedWidth.
        screenWidth = getResources().getDisplayMetrics().widthPixels;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The choice view is tracked on its own and is not reported as an ad click.
        if (id == R.id.choice) {
            ClickTracker.track();
            if (clickListener != null) {
                clickListener.onClick(v);
            }
        } else {
            // Any other child counts as an ad click, and in both branches the external listener
            // runs after the report.
            AdSdkApi.clickAdvertWithToast(AppInfo.context, null, "0", null, false, false);
            if (clickListener != null) {
                clickListener.onClick(v);
            }
        }
    }

    private int getDefinedWidth() {
        return screenWidth;
    }


    public void setClickListener(OnClickListener clickListener) {
        // Replaces any earlier listener, and null stops forwarding.
        this.clickListener = clickListener;
    }

    public void setAdIconRes(int res) {
    }
}
