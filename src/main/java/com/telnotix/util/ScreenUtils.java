/*
 * Reads screen size in pixels from the default display and converts dp to px. The status bar and
 * navigation bar heights come from reflecting com.android.internal.R$dimen to find a resource id,
 * which the context's resources then resolve. If reflection fails, the heights fall back to 24dp
 * and 48dp through dpToPx, which relies on getDensity.
 */
package com.telnotix.util;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import java.lang.reflect.Field;

public class ScreenUtils {

    /**
     * 获取屏幕高度(px)
     */
    public static int getScreenHeight(Context context) {
        WindowManager wm = (WindowManager) context
            .getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        // getMetrics fills outMetrics in place, and heightPixels is read from it afterward.
        wm.getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.heightPixels;
    }

    /**
     * 获取屏幕宽度(px)
     */
    public static int getScreenWidth(Context context) {
        WindowManager wm = (WindowManager) context
            .getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.widthPixels;
    }

    /**
     * 获取statusBar高度(px)
     */
    public static int getStatusBarHeight(Context context) {
        try {
            // The field holds a resource id, and the newInstance object serves only to read it.
            // Any failure, such as a missing class or field or denied access, lands in the catch.
            Class<?> c = Class.forName("com.android.internal.R$dimen");
            Object obj = c.newInstance();
            Field field = c.getField("status_bar_height");
            int x = Integer.parseInt(field.get(obj).toString());
            return context.getResources().getDimensionPixelSize(x);
        } catch (Exception e) {
            e.printStackTrace();
            // Fallback status bar height: at density 3.0, 24dp gives 72 px.
            return dpToPx(context, 24);
        }
    }

    /**
     * 获取navigationBar高度(px)
     */
    public static int getNavigationBarHeight(Context context) {
        try {
            Class<?> c = Class.forName("com.android.internal.R$dimen");
            Object obj = c.newInstance();
            Field field = c.getField("navigation_bar_height");
            int x = Integer.parseInt(field.get(obj).toString());
            return context.getResources().getDimensionPixelSize(x);
        } catch (Exception e) {
            e.printStackTrace();
            // Fallback navigation bar height: 48dp, or 144 px at density 3.0.
            return dpToPx(context, 48);
        }
    }

    /**
     * dp转为px
     *
     * @return int 转化后的px
     */
    public static int dpToPx(Context context, int dp) {
        // Adding 0.5 before truncation rounds to the nearest pixel: 5dp at density 1.5 is 7.5 +
        // 0.5, so 8.
        return (int) (dp * getDensity(context) + 0.5f);
    }

    /**
     * 获取屏幕的密度
     *
     * @return float 屏幕的物理密度
     */
    public static float getDensity(Context context) {
        try {
            DisplayMetrics outMetrics = new DisplayMetrics();
            ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE))
                .getDefaultDisplay().getMetrics(outMetrics);
            return outMetrics.density;
        } catch (Exception e) {
            // Any exception, such as a null window service, yields 160.0 as the density.
            return 160.0F;
        }
    }


}
