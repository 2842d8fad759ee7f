/*
 * Adds or removes a tagged watermark overlay on an activity's content container so that it matches
 * the stored user info flag. The overlay is found again by its tag rather than kept in a field.
 * Because a new one is added only when none is found, repeated calls on the same activity do not
 * stack copies.
 */
package com.zennomex.baselibrary.utils;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.zennomex.baselibrary.R;
import com.zennomex.baselibrary.bean.SRMUserInfo;
import com.zennomex.baselibrary.config.SPConfig;

import java.util.Arrays;
import java.util.List;

public class WaterMarkUtil {

    static List<String> excludeActivity = Arrays.asList("com.zennomex.hippius.activity.SplashActivity");

    static String VIEW_LABEL = "water-mark-text";

    public static boolean showWatermarkView(Activity activity) {

        SRMUserInfo srmUserInfo = SPConfig.getSrmUserInfo();
        ViewGroup viewGroup= (ViewGroup) activity.findViewById(Window.ID_ANDROID_CONTENT);
        Integer indexInTag = null;
        // If several children carried the tag, the last index wins and only that child would be
        // removed.
        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            if (VIEW_LABEL.equals(viewGroup.getChildAt(i).getTag())) {
                indexInTag = i;
            }
        }
        // Shows the watermark only when the activity is not excluded, user info exists and the
        // flag equals "1". A null flag or any other value takes the removal branch.
        if (!excludeActivity.contains(activity.getClass().getName()) && srmUserInfo != null && srmUserInfo.getWaterMarkFlag() != null && "1"
                .equals(srmUserInfo.getWaterMarkFlag()) && !"com.zennomex.hippius.activity.SplashActivity"
                .equals(activity.getClass().getName())) {
            if (indexInTag == null) {
                View v = LayoutInflater.from(activity).inflate(R.layout.layout_watermark, null);
                v.setTag(VIEW_LABEL);
                viewGroup.addView(v);
            }
        } else {
            if (indexInTag != null) {
                viewGroup.removeViewAt(indexInTag);
            }
        }
        // Returns true whichever branch ran.
        return true;
    }

}
