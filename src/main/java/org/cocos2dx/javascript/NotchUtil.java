/*
 * Reports a screen cutout as a string in one of two forms. On API 28 and later it reads the first
 * display-cutout rectangle from the decor view's window insets. Earlier versions choose a check by
 * Build.MANUFACTURER, using hidden classes, a system property or a system feature, and take the
 * height from the status bar, a vendor call or a fixed constant. "-1" means nothing was found.
 */
package org.cocos2dx.javascript;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.util.Log;
import android.view.DisplayCutout;
import android.view.View;
import android.view.WindowInsets;

import java.lang.reflect.Method;
import java.util.List;

public class NotchUtil {
    private final static int VIVO_FILLET = 0x00000008;//是否有圆角
    private final static int VIVO_NOTCH = 0x00000020;//是否有刘海

    // 获取异形屏高度
    public static String getNotchHeight(Activity activity) {
        // Default result. Every path that finds no cutout returns it, except the branch that
        // returns the reflected size directly.
        String height = "-1";

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            final View decorView = activity.getWindow().getDecorView();
            // getRootWindowInsets is null until the view is attached, so calling this before the
            // window is laid out yields "-1".
            WindowInsets windowInsets = decorView.getRootWindowInsets();
            if (windowInsets != null) {
                DisplayCutout displayCutout = windowInsets.getDisplayCutout();
                if (displayCutout != null) {
                    List<Rect> rects = displayCutout.getBoundingRects();
                    if(rects != null && rects.size() > 0) {
                        // Only the first rectangle is used, formatted as left-top-right-bottom in
                        // pixels. For example, a rect (400,0,680,90) gives "400-0-680-90", unlike
                        // the single number the older path returns.
                        return rects.get(0).left + "-" + rects.get(0).top + "-" + rects.get(0).right + "-" + rects.get(0).bottom;
                    }
                }
            }
        } else {
            // 9.0以前需要各个系统处理
            String brand = Build.MANUFACTURER;
            // An empty manufacturer string skips every vendor check.
            if(brand.isEmpty())
                return height;

            int notchHeight = 0;
            // This branch returns "-1" unless the system property reports a notch; otherwise the
            // status bar height becomes the notch height.
            if (brand.equalsIgnoreCase("xiaomi")) {
                //是否有刘海
                if(!hasNotchXiaoMi(activity))
                    return height;
                notchHeight = getStatusBarHeight(activity);
            }
            else if (brand.equalsIgnoreCase("Huawei") || brand.equalsIgnoreCase("HUAWEI") || brand.equalsIgnoreCase("HONOR")) {
                // This branch returns the reflected size directly and skips the notchHeight > 0
                // test, so it yields "-1" on reflection failure or whatever value the vendor call
                // reports.
                boolean hasNotch = hasNotchAtHuawei(activity);
                if(hasNotch){
                    return getNotchSizeAtHuawei(activity) + "";
                }
            }
            else if (brand.equalsIgnoreCase("oppo")) {
                boolean hasNotch = hasNotchAtOPPO(activity);
                if(hasNotch){
                    // A fixed height constant is used; there is no runtime query.
                    notchHeight = getNotchSizeAtOppo();
                }
            }
            else if (brand.equalsIgnoreCase("vivo")) {


                boolean hasNotch = hasNotchAtVivo(activity);
                if(hasNotch){
                    notchHeight = getNotchSizeAtVivo(activity);
                }
            }

            // Zero, from an unmatched manufacturer or a failed check, leaves height at "-1".
            if(notchHeight > 0)
                height = notchHeight + "";
        }

        return height;
    }
    /**
     * 判断 vivo 是否有凹槽
     */
    private static boolean hasNotchAtVivo(Context context) {
        // Loads a framework class by name and calls its static isFeatureSupport with VIVO_NOTCH.
        // Any failure is logged and gives false.
        boolean ret = false;

        try {
            ClassLoader classLoader = context.getClassLoader();
            Class FtFeature = classLoader.loadClass("android.util.FtFeature");
            //利用反射执行FtFeature类里面的isFeatureSupport方法，接收的参数是VIVO_NOTCH
            Method method = FtFeature.getMethod("isFeatureSupport", int.class);
            // For a static method the receiver argument is ignored, so passing the Class object
            // works.
            ret = (boolean) method.invoke(FtFeature, VIVO_NOTCH);

        } catch (ClassNotFoundException e) {
            Log.e("Notch", "hasNotchAtVivo ClassNotFoundException");
        } catch (NoSuchMethodException e) {
            Log.e("Notch", "hasNotchAtVivo NoSuchMethodException");
        } catch (Exception e) {
            Log.e("Notch", "hasNotchAtVivo Exception");
        } finally {
            // Returning from finally makes the result false on any throwable, including ones none
            // of the catches name.
            return ret;
        }
    }

    //获取vivo凹槽高度
    private static int getNotchSizeAtVivo(Context context) {
        return 27;
    }

    private static boolean hasNotchAtOPPO(Context context) {
        // The named system feature alone decides the result; no reflection is used.
        return context.getPackageManager().hasSystemFeature("com.oppo.feature.screen.heteromorphism");
    }

    // 获取OPPO凹槽高度
    private static int getNotchSizeAtOppo() {
        return 80;
    }

    //获取状态栏高度
    private static int getStatusBarHeight(Context context) {
        int statusBarHeight = 0;
        // getIdentifier returns 0 when the platform dimen is absent, and the result then stays 0
        // pixels.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            statusBarHeight = context.getResources().getDimensionPixelSize(resourceId);
        }
        return statusBarHeight;
    }

    /**
     * 通过反射获取原生信息
     */
    private static boolean hasNotchXiaoMi(Activity activity) {
        // Reads an integer system property through the hidden SystemProperties.getInt with default
        // 0. Only the value 1 counts as a notch, and any reflection failure gives false after
        // printing the trace.
        boolean ret = false;
        try {
            // 通过反射获取系统方法'android.os.SystemProperties'
            Class<?> systemPropertiesClass = Class.forName("android.os.SystemProperties");
            Method getMethod = systemPropertiesClass.getMethod("getInt", String.class, int.class);
            Object hasSideInScreen = getMethod.invoke(systemPropertiesClass, "ro.miui.notch", 0);
            if (((Integer) hasSideInScreen).intValue() == 1) {
                ret = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }


    /**
     * Calls a vendor class's static hasNotchInScreen by reflection. Every failure is logged and,
     * through the return in finally, yields false.
     */
    private static boolean hasNotchAtHuawei(Context context) {
        boolean ret = false;
        try {
            ClassLoader classLoader = context.getClassLoader();
            Class HwNotchSizeUtil = classLoader.loadClass("com.huawei.android.util.HwNotchSizeUtil");
            Method get = HwNotchSizeUtil.getMethod("hasNotchInScreen");
            ret = (boolean) get.invoke(HwNotchSizeUtil);

        } catch (ClassNotFoundException e) {
            Log.e("Notch", "hasNotchAtHuawei ClassNotFoundException");
        } catch (NoSuchMethodException e) {
            Log.e("Notch", "hasNotchAtHuawei NoSuchMethodException");
        } catch (Exception e) {
            Log.e("Notch", "hasNotchAtHuawei Exception");
        } finally {
            return ret;
        }
    }


    private static int getNotchSizeAtHuawei(Context context) {
        // Starts as {-1, -1}, so if invoke throws, element 1 is still -1.
        int[] ret = new int[]{-1, -1};
        try {
            ClassLoader classLoader = context.getClassLoader();
            Class HwNotchSizeUtil = classLoader.loadClass("com.huawei.android.util.HwNotchSizeUtil");
            Method get = HwNotchSizeUtil.getMethod("getNotchSize");
            ret = (int[]) get.invoke(HwNotchSizeUtil);

        } catch (ClassNotFoundException e) {
            Log.e("Notch", "getNotchSizeAtHuawei ClassNotFoundException");
        } catch (NoSuchMethodException e) {
            Log.e("Notch", "getNotchSizeAtHuawei NoSuchMethodException");
        } catch (Exception e) {
            Log.e("Notch", "getNotchSizeAtHuawei Exception");
        } finally {
            // Returns the second element of the reflected array, or -1 when the call returned null
            // or fewer than two values. The return in finally also swallows any throwable.
            return ret != null && ret.length >= 2 ? ret[1] : -1;
        }
    }
}
