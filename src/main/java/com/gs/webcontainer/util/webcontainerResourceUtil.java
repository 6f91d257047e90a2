/*
 * Looks up generated resource IDs by name at runtime instead of through compile-time R references.
 * The type helpers pass a resource type string to Resources.getIdentifier against the context's
 * own package. The styleable helpers reflect over the package's R$styleable class to read
 * declare-styleable arrays and attribute indices. All of them take the caller's Context, and every
 * reflective failure is swallowed.
 */
package com.gs.webcontainer.util;

import android.content.Context;

import java.lang.reflect.Field;

public class webcontainerResourceUtil {
    /**
     * Returned for a null context, which matches getIdentifier's own 0 for a name that is not
     * found.
     */
    private static final int DEFAULT_RES_VALUE = 0;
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
     * Loads R$styleable through the context's class loader, initialising it, and reads the public
     * static int[] field directly. A null context, a missing class or a missing field all fall
     * into the catch and yield null without logging.
     */
    public static int[] getResourceDeclareStyleableIntArray(Context context, String name) {
        try {
            Field f = Class.forName(context.getPackageName() + ".R$styleable", true, context.getClassLoader()).getField(name);
            return (int[]) f.get(null);
        } catch (Throwable t) {

        }
        return null;
    }

    /**
     * Differs from the method above by using Class.forName with this class's own loader and
     * scanning all public fields by name. Failures are printed before null is returned.
     */
    public static int[] getStyleableIntArray(Context context, String name) {
        try {
            Class R$styleable = Class.forName(context.getPackageName() + ".R$styleable");
            Field[] fields = R$styleable.getFields();
            for (Field field : fields) {
                if (field.getName().equals(name)) {
                    return  (int[]) field.get(null);
                }
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
        return null;
    }


    public static int getStyleableFieldId(Context context, String styleableName, String fieldName) {
        String className = context.getPackageName() + ".R$styleable";
        // Generated index fields are named styleable_attr; for example, "MyView" and "textColor"
        // look for "MyView_textColor", whose int value is the attribute's position in the
        // styleable array.
        String targetFieldName = styleableName + "_" + fieldName;
        try {
            Class R$styleable = Class.forName(className);
            Field[] fields = R$styleable.getFields();
            for (Field field : fields) {
                if (field.getName().equals(targetFieldName)) {
                    return (int) field.get(null);
                }
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
        // Returned when no field matches or reflection throws.
        return 0;
    }
    /**
     * Unlike the other type helpers, this one has no null check, so it needs a non-null context.
     */
    public static int getAnimatorId(Context context, String name) {
        return context.getResources().getIdentifier(name, "animator", context.getPackageName());
    }
}
