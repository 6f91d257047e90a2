package com.base.annotation.model;

import com.base.annotation.enums.RouteType;

import java.util.Map;

/**
 * One entry of the generated route maps. The target is kept as a class name and loaded on use.
 * The router finds entries by their map keys, so the lower-case path and group copies, the
 * parameter types, priority and extra are accepted but not kept.
 */
public class RouteMeta {
    private final ClassLoader classLoader;
    private final RouteType type;
    private final String className;

    private RouteMeta(ClassLoader classLoader, RouteType type, String className) {
        this.classLoader = classLoader != null ? classLoader : RouteMeta.class.getClassLoader();
        this.type = type;
        this.className = className;
    }

    public static RouteMeta build(ClassLoader classLoader, RouteType type, String className, String path, String group,
                                  Map<String, Integer> paramsType, int priority, int extra) {
        return new RouteMeta(classLoader, type, className);
    }

    public RouteType getType() {
        return type;
    }

    public String getClassName() {
        return className;
    }

    public Class<?> getDestination() throws ClassNotFoundException {
        return Class.forName(className, true, classLoader);
    }
}
