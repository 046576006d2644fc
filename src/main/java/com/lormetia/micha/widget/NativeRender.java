/*
 * An ad renderer for the anythink native ad API. createView inflates the item layout and remembers
 * its click area. renderAdView then fills the title and description from the ad. getClickView
 * hands the remembered click area to callers.
 */
package com.lormetia.micha.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.anythink.nativead.api.ATNativeAdRenderer;
import com.anythink.nativead.unitgroup.api.CustomNativeAd;
import com.lormetia.micha.R;

/**
 * 信息流广告渲染：native_ad_item 布局，填标题和描述；native_click 是点击区域。
 */
public class NativeRender implements ATNativeAdRenderer<CustomNativeAd> {

    /**
     * Inflation uses this stored context, not the context passed to createView.
     */
    private Context mContext;
    private View mClickView;

    public NativeRender(Context context) {
        this.mContext = context;
    }

    @Override
    public View createView(Context context, int networkFirmId) {
        // Inflating with a null root means the layout root's own layout params are not applied.
        View view = LayoutInflater.from(mContext).inflate(R.layout.native_ad_item, null);
        // Each createView overwrites this field, so it always holds the click area of the most
        // recently created view.
        mClickView = view.findViewById(R.id.native_click);
        return view;
    }

    @Override
    public void renderAdView(View view, CustomNativeAd ad) {
        TextView title = view.findViewById(R.id.native_title);
        TextView desc = view.findViewById(R.id.native_desc);
        title.setText(ad.getTitle());
        desc.setText(ad.getDescriptionText());
    }

    /**
     * Returns null until createView has run.
     */
    public View getClickView() {
        return mClickView;
    }
}
