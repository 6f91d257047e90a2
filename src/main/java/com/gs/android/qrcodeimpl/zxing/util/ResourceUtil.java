/*
 * Resolves resource ids by name at runtime within the context's own package through
 * Resources.getIdentifier. It also reads styleable arrays and attribute indexes by reflection on
 * the generated R$styleable class, and maps the current display rotation to an ActivityInfo
 * orientation constant. The id getters return 0 both for a null context and for an unknown name,
 * because getIdentifier also returns 0 when nothing matches, so callers cannot tell the two cases
 * apart.
 */
package com.gs.android.qrcodeimpl.zxing.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.util.DisplayMetrics;
import android.view.Surface;

import java.lang.reflect.Field;

public class ResourceUtil {

    /**
     * Zero is never a valid resource id, so it serves as the not-found value.
     */
    private static final int DEFAULT_RES_VALUE = 0;

    @SuppressWarnings("all")
    public static int getScreenOrientation(Activity activity) {
        final int rotation = activity.getWindowManager().getDefaultDisplay().getRotation();
        final DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Because && binds tighter than ||, the test below groups as (rotation 0 or 180 and taller
        // than wide) or (rotation 90 or 270 and wider than tall). A square screen fails both parts
        // and is treated as landscape-natural.
        int orientation;
        // if the device's natural orientation is portrait:
        if ((rotation == Surface.ROTATION_0 || rotation == Surface.ROTATION_180)
                && dm.heightPixels > dm.widthPixels ||
                (rotation == Surface.ROTATION_90 || rotation == Surface.ROTATION_270)
                        && dm.widthPixels > dm.heightPixels) {
            switch (rotation) {
                case Surface.ROTATION_0:
                    orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                    break;
                case Surface.ROTATION_90:
                    orientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                    break;
                case Surface.ROTATION_180:
                    orientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT;
                    break;
                case Surface.ROTATION_270:
                    orientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
                    break;
                default:
                    orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                    break;
            }
        }
        // if the device's natural orientation is landscape or if the device
        // is square:
        else {
            // Rotation is counted here from a landscape natural position, so a quarter turn gives
            // portrait and a three-quarter turn gives reverse portrait.
            switch (rotation) {
                case Surface.ROTATION_0:
                    orientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                    break;
                case Surface.ROTATION_90:
                    orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                    break;
                case Surface.ROTATION_180:
                    orientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
                    break;
                case Surface.ROTATION_270:
                    orientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT;
                    break;
                default:
                    orientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                    break;
            }
        }

        return orientation;
    }


    /**
     * Looks the name up among the layout resources of the app's package; the typed getters below
     * follow the same pattern, each with its own resource type.
     */
    public static int getLayoutId(Context context, String name) {
        if (context != null) {
            return context.getResources().getIdentifier(name, "layout", context.getPackageName());
        }
        return DEFAULT_RES_VALUE;
    }

    public static int getStringId(Context context, String name) {
        if (context != null) {
            return context.getResources().getIdentifier(name, "string", context.getPackageName());
        }
        return DEFAULT_RES_VALUE;
    }

    public static int getDrawableId(Context context, String name) {
        if (context != null) {
            return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
        }
        return DEFAULT_RES_VALUE;
    }

    public static int getStyleId(Context context, String name) {
        if (context != null) {
            return context.getResources().getIdentifier(name, "style", context.getPackageName());
        }
        return DEFAULT_RES_VALUE;
    }

    /**
     * Resolves the id first and then loads the text. An unknown name gives id 0, which
     * Resources.getString rejects with Resources.NotFoundException. A null context returns the
     * literal "0" rather than null.
     */
    public static String getString(Context context, String name) {
        if (context != null) {
            return context.getResources().getString(getStringId(context, name));
        }
        return "0";
    }

    public static int getStyleableId(Context context, String name) {
        if (context != null) {
            return context.getResources().getIdentifier(name, "styleable", context.getPackageName());
        }
        return DEFAULT_RES_VALUE;
    }

    public static int getAnimId(Context context, String name) {
        if (context != null) {
            return context.getResources().getIdentifier(name, "anim", context.getPackageName());
        }
        return DEFAULT_RES_VALUE;
    }

    public static int getId(Context context, String name) {
        if (context != null) {
            return context.getResources().getIdentifier(name, "id", context.getPackageName());
        }
        return DEFAULT_RES_VALUE;
    }

    public static int getColorId(Context context, String name) {
        if (context != null) {
            return context.getResources().getIdentifier(name, "color", context.getPackageName());
        }
        return DEFAULT_RES_VALUE;
    }

    public static int getDimenId(Context context, String name) {
        if (context != null) {
            return context.getResources().getIdentifier(name, "dimen", context.getPackageName());
        }
        return DEFAULT_RES_VALUE;
    }

    public static int getAttrId(Context context, String name) {
        if (context != null) {
            return context.getResources().getIdentifier(name, "attr", context.getPackageName());
        }
        return DEFAULT_RES_VALUE;
    }

    /**
     * Loads R$styleable through the context's class loader, initializing the class, and reads the
     * named static field as an int array. Any failure yields null silently, including a missing
     * class, a missing field or a field that is not an array.
     */
    public static int[] getResourceDeclareStyleableIntArray(Context context, String name) {
        try {
            return (int[]) Class.forName(context.getPackageName() + ".R$styleable", true, context.getClassLoader())
                    .getField(name).get(null);
        } catch (Throwable ignore) {
        }
        return null;
    }

    /**
     * Scans every public field of R$styleable for an exact name match, loading the class with this
     * class's own loader. Returns null when nothing matches or on an error, which is printed.
     */
    public static int[] getStyleableIntArray(Context context, String name) {
        try {
            final Field[] fields = Class.forName(context.getPackageName() + ".R$styleable").getFields();
            for (Field field : fields) {
                if (field.getName().equals(name)) {
                    return (int[]) field.get(null);
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * Builds the field name from both parts, so "ScanView" and "cornerColor" give
     * "ScanView_cornerColor", and returns that attribute's index. The method returns 0 when
     * nothing matches, and 0 is also the index of a styleable's first attribute.
     */
    public static int getStyleableFieldId(Context context, String declareStyleableName, String fieldName) {
        String styleableClassName = context.getPackageName() + ".R$styleable";
        String fieldIdName = declareStyleableName + "_" + fieldName;
        try {
            final Field[] fields = Class.forName(styleableClassName).getFields();
            for (Field field : fields) {
                if (field.getName().equals(fieldIdName)) {
                    return (Integer) field.get(null);
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Same lookup as the other id getters, for animator resources.
     */
    public static int getAnimatorId(Context context, String name) {
        return context.getResources().getIdentifier(name, "animator", context.getPackageName());
    }
}
