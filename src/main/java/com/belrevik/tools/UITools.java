/*
 * Static UI helpers: an action-bar title drawn in black with a black-tinted up arrow, a focus
 * toggle, and a short toast shown through the application context held in BaseApplicatiom.
 */
package com.belrevik.tools;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.support.v7.app.ActionBar;
import android.text.Html;
import android.view.View;
import android.widget.Toast;

import com.belrevik.hall.BaseApplicatiom;
import com.belrevik.hall.R;

public class UITools {

    /**
     * 功能：精确设置当前页面显示的标题
     */
    public static void setTitle(String keyWord, ActionBar ab) {
        ab.setDisplayHomeAsUpEnabled(true);
        ab.setDisplayShowTitleEnabled(true);
        // keyWord is inserted into the HTML unescaped, so any markup in it is interpreted by
        // Html.fromHtml.
        ab.setTitle(Html.fromHtml("<font color=\"#000000\">" + keyWord + "</font>"));

        Drawable upArrow = BaseApplicatiom.mPetsApplication.getResources().getDrawable(R.drawable.funny_joke_user_btn_bacl);
        // SRC_ATOP tints the arrow's opaque pixels black while keeping its shape.
        upArrow.setColorFilter(BaseApplicatiom.mPetsApplication.getResources().getColor(R.color.color_black), PorterDuff.Mode.SRC_ATOP);
        ab.setHomeAsUpIndicator(upArrow);
    }

    public static void setFocus(View et, boolean isFocusable) {
        et.setFocusable(isFocusable);
        et.setFocusableInTouchMode(isFocusable);
        // Focus is requested only when enabling; disabling just clears focusability.
        if (isFocusable) {
            et.requestFocus();
            et.requestFocusFromTouch();
        }
    }

    public static void showToast(String content) {
        Toast.makeText(BaseApplicatiom.mPetsApplication.getApplicationContext(), content, Toast.LENGTH_SHORT).show();
    }
}
