/*
 * Maps path strings to activities, fragments and providers named by generated route classes. init
 * instantiates each listed Root and Providers class once, filling the group and provider indexes.
 * A path's group class is loaded on the first lookup that needs it and adds its routes. navigation
 * resolves a Postcard through find and arrive, and provider instances are kept by class name. All
 * map work happens under the Router's own lock.
 */
package com.base.router.launcher;

import android.app.Activity;
import android.app.Application;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.base.annotation.model.RouteMeta;
import com.base.router.facade.Postcard;
import com.base.router.facade.callback.NavCallback;
import com.base.router.facade.template.IProvider;
import com.base.router.facade.template.IProviderGroup;
import com.base.router.facade.template.IRouteGroup;
import com.base.router.facade.template.IRouteRoot;
import com.base.router.facade.template.ISyringe;

import java.util.HashMap;
import java.util.Map;

/**
 * Path router over the generated classes in {@code com.base.router.routes}. Nothing is scanned:
 * {@link #init(Application)} loads the classes named in {@link #ROUTE_CLASSES}.
 */
public final class Router {
    private static final String TAG = "Router";
    /**
     * The prefix ends with a dot, so a short name such as "Router$$Root$$web" becomes a fully
     * qualified class name.
     */
    private static final String ROUTES_PACKAGE = "com.base.router.routes.";
    /** Every Root and Providers class in com.base.router.routes; a missing one is skipped. */
    private static final String[] ROUTE_CLASSES = {
            "Router$$Root$$userCenter",
            "Router$$Root$$userInforBind",
            "Router$$Providers$$userInforBind",
            "Router$$Root$$emailLogin",
            "Router$$Root$$emailOrTelLogin",
            "Router$$Root$$touristLogin",
            "Router$$Providers$$emailOrTelLogin",
            "Router$$Root$$emailRegistrationWithCodeLib",
            "Router$$Root$$loginMenu",
            "Router$$Root$$forgetPwd",
            "Router$$Root$$appleLogin",
            "Router$$Root$$twitterLogin",
            "Router$$Root$$facebookLogin",
            "Router$$Root$$googleLogin",
            "Router$$Root$$emailRegistration",
            "Router$$Root$$loginRecord",
            "Router$$Root$$web",
            "Router$$Root$$aiHelp",
            "Router$$Root$$qrCodeLoginLib",
            "Router$$Root$$webContainerSdk",
            "Router$$Root$$webPayLib",
            "Router$$Root$$announcement",
            "Router$$Providers$$announcement",
            "Router$$Providers$$emailRegistrationWithCodeLib",
            "Router$$Providers$$qrCodeLoginLib",
            "Router$$Providers$$webContainerSdk",
            "Router$$Providers$$webPayLib",
            "Router$$Root$$firebaselib",
            "Router$$Root$$cloudStorage",
            "Router$$Root$$dc",
    };
    /**
     * Appended to the target's class name, so a class a.b.Foo is served by
     * a.b.Foo$$Router$$Autowired.
     */
    private static final String SYRINGE_SUFFIX = "$$Router$$Autowired";
    private static final Router INSTANCE = new Router();

    /**
     * Used to start activities and initialise providers when no context is given. It is set on
     * every init call, even after loading.
     */
    private Application application;
    /**
     * Set before the classes load, so a class that fails is not retried by a later init. It also
     * decides the hint in the missing-route log.
     */
    private boolean loaded;
    /** Group name as written in the Root files → RouteMeta naming the group class; removed once loaded. */
    private final Map<String, RouteMeta> groups = new HashMap<>();
    /** Path as written in the Group files → route. */
    private final Map<String, RouteMeta> routes = new HashMap<>();
    /** Interface name → provider route. */
    private final Map<String, RouteMeta> providerIndex = new HashMap<>();
    /** Provider class name → its single initialised instance. */
    private final Map<String, Object> providers = new HashMap<>();

    private Router() {
    }

    public static Router getInstance() {
        return INSTANCE;
    }

    /** Registers the route classes. Later calls do nothing. */
    public static void init(Application application) {
        INSTANCE.load(application);
    }

    private synchronized void load(Application app) {
        application = app;
        if (loaded) {
            return;
        }
        loaded = true;
        for (String name : ROUTE_CLASSES) {
            // Each class is made with its no-argument constructor. A Root fills groups, a
            // Providers class fills providerIndex, and one implementing neither is dropped.
            // Failures are logged and the loop goes on.
            try {
                Object loader = Class.forName(ROUTES_PACKAGE + name).getDeclaredConstructor().newInstance();
                if (loader instanceof IRouteRoot) {
                    ((IRouteRoot) loader).loadInto(groups);
                } else if (loader instanceof IProviderGroup) {
                    ((IProviderGroup) loader).loadInto(providerIndex);
                }
            } catch (ClassNotFoundException e) {
                Log.w(TAG, "Route class " + name + " not found, skipped");
            } catch (Exception e) {
                Log.e(TAG, "Route class " + name + " failed to load", e);
            }
        }
    }

    public Postcard build(String path) {
        return new Postcard(path);
    }

    /** Returns the provider registered for the interface, or null. */
    public <T> T navigation(Class<T> service) {
        RouteMeta meta;
        synchronized (this) {
            meta = providerIndex.get(service.getName());
        }
        if (meta == null) {
            Log.w(TAG, "No provider for " + service.getName());
            return null;
        }
        try {
            // No context is passed here, so only the stored Application can reach the provider's
            // init. A registered class that does not implement the interface makes cast throw,
            // which gives null.
            return service.cast(provider(meta, null));
        } catch (Exception e) {
            Log.e(TAG, "Provider for " + service.getName() + " failed", e);
            return null;
        }
    }

    /** Fills the target's fields through its {@code <Class>$$Router$$Autowired}, if there is one. */
    public void inject(Object target) {
        String name = target.getClass().getName() + SYRINGE_SUFFIX;
        ISyringe syringe;
        try {
            // Loaded through the target's own class loader. A missing class is the normal case for
            // targets without fields to fill, so it is only logged at debug level.
            syringe = (ISyringe) Class.forName(name, true, target.getClass().getClassLoader())
                    .getDeclaredConstructor().newInstance();
        } catch (ClassNotFoundException e) {
            Log.d(TAG, "No " + name + ", nothing injected");
            return;
        } catch (ReflectiveOperationException e) {
            Log.e(TAG, "Cannot create " + name, e);
            return;
        }
        // Exceptions thrown by inject itself are not caught here and reach the caller.
        syringe.inject(target);
    }

    /** Carries out {@link Postcard#navigation(Context, NavCallback)}. */
    public Object navigation(Context context, Postcard postcard, NavCallback callback) {
        String path = postcard.getPath();
        RouteMeta meta = find(path);
        if (meta == null) {
            // Before init has run, both indexes are empty, so every path misses; the hint points
            // to that.
            Log.w(TAG, "No route for path " + path + (loaded ? "" : " (Router.init not called)"));
            if (callback != null) {
                callback.onLost(postcard);
            }
            return null;
        }
        Object result;
        try {
            // Any exception from arrive, including a missing class or an UNKNOWN route, ends in
            // onLost and a null result. onArrival comes only after arrive returns.
            result = arrive(meta, context, postcard);
        } catch (Exception e) {
            Log.e(TAG, "Navigation to " + path + " failed", e);
            if (callback != null) {
                callback.onLost(postcard);
            }
            return null;
        }
        if (callback != null) {
            callback.onArrival(postcard);
        }
        return result;
    }

    private Object arrive(RouteMeta meta, Context context, Postcard postcard) throws Exception {
        switch (meta.getType()) {
            case ACTIVITY:
                // Without a given context, the Application from init is used. Since it is not an
                // Activity, NEW_TASK is added below, which Android requires for a start from
                // outside an Activity.
                Context ctx = context != null ? context : application;
                if (ctx == null) {
                    throw new IllegalStateException("no Context given and Router.init not called");
                }
                Intent intent = new Intent(ctx, meta.getDestination());
                intent.putExtras(postcard.getExtras());
                if (!(ctx instanceof Activity)) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                ctx.startActivity(intent);
                return null;
            case FRAGMENT:
                // The target must be an android.app.Fragment with a no-argument constructor. The
                // postcard's own extras bundle becomes its arguments.
                Fragment fragment = (Fragment) meta.getDestination().getDeclaredConstructor().newInstance();
                fragment.setArguments(postcard.getExtras());
                return fragment;
            case PROVIDER:
                return provider(meta, context);
            default:
                throw new IllegalStateException("route type " + meta.getType() + " cannot be navigated to");
        }
    }

    /** The single instance of the provider class, initialised once with the Application (else the given context). */
    private synchronized Object provider(RouteMeta meta, Context context) throws Exception {
        // Instances are keyed by class name, so two interfaces registered with the same class
        // share one instance. The method lock stops two threads from creating and initialising it
        // twice.
        Object instance = providers.get(meta.getClassName());
        if (instance == null) {
            IProvider provider = (IProvider) meta.getDestination().getDeclaredConstructor().newInstance();
            // Once init has run, the Application is used instead of the given context, so a
            // provider does not keep an Activity passed in.
            provider.init(application != null ? application : context);
            providers.put(meta.getClassName(), provider);
            instance = provider;
        }
        return instance;
    }

    /**
     * The route for the path: its group (first segment) is looked up as written, then ignoring
     * case, and loaded on first use; the path likewise.
     */
    private synchronized RouteMeta find(String path) {
        if (path == null) {
            return null;
        }
        RouteMeta meta = routes.get(path);
        if (meta != null) {
            return meta;
        }
        // Example: "/UserCenter/main" trims to "UserCenter/main", slash is 10 and group is
        // "UserCenter". A Root key "userCenter" matches ignoring case, its group loads, and a
        // route key "/usercenter/main" then matches the path. A path with no slash uses the whole
        // path as its group.
        String trimmed = path.startsWith("/") ? path.substring(1) : path;
        int slash = trimmed.indexOf('/');
        String group = slash < 0 ? trimmed : trimmed.substring(0, slash);
        String key = ignoringCase(groups, group);
        if (key != null) {
            // The group is removed before loading, so each group class is tried at most once. If
            // it throws, its routes stay absent and later lookups for them give null.
            RouteMeta groupMeta = groups.remove(key);
            try {
                ((IRouteGroup) groupMeta.getDestination().getDeclaredConstructor().newInstance()).loadInto(routes);
            } catch (Exception e) {
                Log.e(TAG, "Group " + key + " failed to load", e);
            }
        }
        // This step runs even when no group matched, so routes from groups loaded earlier can
        // still answer.
        String found = ignoringCase(routes, path);
        return found == null ? null : routes.get(found);
    }

    /**
     * The exact key is tried first, then every key is scanned. When several keys differ only in
     * case, whichever the HashMap iterates first wins.
     */
    private static String ignoringCase(Map<String, RouteMeta> map, String key) {
        if (map.containsKey(key)) {
            return key;
        }
        for (String k : map.keySet()) {
            if (k.equalsIgnoreCase(key)) {
                return k;
            }
        }
        return null;
    }
}
