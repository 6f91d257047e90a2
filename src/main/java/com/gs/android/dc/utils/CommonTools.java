/*
 * Reflection helpers that walk a class and its superclasses up to Object, reading non-static
 * declared fields, private ones included. copyParentObject copies values from src into dst for
 * each class in src's hierarchy that dst is an instance of. params2BodyMap collects every non-null
 * field as its name mapped to String.valueOf of its value.
 */
package com.gs.android.dc.utils;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Map;

/**
 * Field copies and field maps by reflection, over the class and its parents.
 */
public class CommonTools {
    private static final CommonTools INSTANCE = new CommonTools();

    public static CommonTools getInstance() {
        return INSTANCE;
    }

    /** Copies every field that dst's class shares with src. */
    public void copyParentObject(Object dst, Object src) {
        for (Class<?> c = src.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            // Skips the levels dst does not extend: if src is a subclass B of A and dst is an A,
            // only A's fields are copied.
            if (!c.isInstance(dst)) {
                continue;
            }
            for (Field field : c.getDeclaredFields()) {
                if (Modifier.isStatic(field.getModifiers())) {
                    continue;
                }
                try {
                    field.setAccessible(true);
                    field.set(dst, field.get(src));
                } catch (IllegalAccessException ignored) {
                }
            }
        }
    }

    /** The non-null fields by name, as strings. */
    public Map<String, String> params2BodyMap(Object object) {
        Map<String, String> map = new HashMap<>();
        for (Class<?> c = object.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (Modifier.isStatic(field.getModifiers())) {
                    continue;
                }
                try {
                    field.setAccessible(true);
                    Object value = field.get(object);
                    if (value != null) {
                        // If a parent declares a field with the same name, its value wins, because
                        // parents are visited later and put overwrites.
                        map.put(field.getName(), String.valueOf(value));
                    }
                } catch (IllegalAccessException ignored) {
                }
            }
        }
        return map;
    }
}
