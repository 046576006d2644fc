// Stand-in for the Xunmeng (XmAds) content SDK: the content-videos page; not the vendor's code.
package com.xunmeng.xmads;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

/**
 * Shows a full-size page holding only a centred text label; this stub loads no content.
 */
public class XmContentFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout page = new FrameLayout(inflater.getContext());
        TextView label = new TextView(inflater.getContext());
        label.setText("Content videos");
        label.setGravity(Gravity.CENTER);
        page.addView(label, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return page;
    }
}
