// The start command: starts the game-server stand-in (host.GameServer), runs the app under
// Robolectric as Android would start it (host.Android) and stands in for the Unity engine's C# side. Commands, one a line, come from standard input or
// from the file named as the first argument:
//   call METHOD [ARG...]   call a method of the game's MainActivity by name, wherever it is in the stack ('single
//                          quotes' keep an argument with spaces)
//   js INTERFACE METHOD [ARG...]
//                          as the page in front: call a method of the object that the app gave it as window.INTERFACE
//   screen                 show the foreground screen: activity, dialog, toast and visible views, or the
//                          system's permission dialog (its permissions, Allow, Deny) over them
//   tap ID-OR-TEXT         tap a view by its id name or its text (Allow or Deny on the permission dialog)
//   type ID-OR-TEXT TEXT   type into a field
//   back                   press the back key
//   swipe ID left|right    swipe a view pager to its next (left) or previous (right) page
//   power connected        plug the charger in ('power disconnected' pulls it out)
//   wait MILLIS            let time pass, so that posted work and network replies run
//   screenshot FILE.png    write a picture of the screen
//   grant PERMISSION       allow a permission, as the system's settings do
//   qrcode FILE            have the server stand-in make a QR login ticket and write its code's picture to FILE
//   pick FILE              pick FILE in the document picker that the app opened
//   camera FILE            hold the picture FILE in front of the device's camera (its preview frames show it)
//   quit
// Every UnityPlayer.UnitySendMessage is printed as it comes. host.WebEngine stands in for the web engine: a page
// load finishes at once, and every script the app sends a page is printed as it comes.
package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.TextView;

import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = WebEngine.class)
public class Start {
    public static void main(String[] args) {
        if (args.length > 0) {
            System.setProperty("host.script", args[0]);
        }
        Result result = new JUnitCore().run(Start.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    private Android android;
    private GameServer server;

    @Test
    public void run() throws Exception {
        String script = System.getProperty("host.script");
        BufferedReader in = new BufferedReader(script == null ? new InputStreamReader(System.in) : new FileReader(script));
        // The device's log buffer, which the logcat stand-in (stubs/logcat) reads.
        File buffer = new File("target/log-buffer.txt");
        buffer.delete();
        ShadowLog.setTimeSupplier(() -> new SimpleDateFormat("MM-dd HH:mm:ss.SSS", Locale.US).format(new Date()));
        ShadowLog.stream = new PrintStream(new FileOutputStream(buffer, true), true);
        server = GameServer.start();
        try {
            android = new Android();
            android.launch();
            android.follow();
            System.out.println("started; foreground: " + name(android.foreground()));
            String line;
            while ((line = in.readLine()) != null) {
                List<String> words = split(line.trim());
                if (words.isEmpty() || words.get(0).startsWith("#")) {
                    continue;
                }
                System.out.println("> " + line.trim());
                if (words.get(0).equals("quit")) {
                    break;
                }
                try {
                    command(words);
                } catch (Android.AppExit e) {
                    throw e;
                } catch (Exception e) {
                    Throwable cause = e.getCause() != null ? e.getCause() : e;
                    if (cause instanceof Android.AppExit) {
                        throw (Android.AppExit) cause;
                    }
                    System.out.println("error: " + cause);
                }
            }
        } catch (Android.AppExit e) {
            System.out.println(e.getMessage() + "; the run ends");
        } finally {
            server.stop();
        }
    }

    private void command(List<String> words) throws Exception {
        String verb = words.get(0);
        switch (verb) {
            case "call":
                call(words.get(1), words.subList(2, words.size()));
                android.follow();
                break;
            case "js":
                js(words.get(1), words.get(2), words.subList(3, words.size()));
                android.follow();
                break;
            case "screen":
                screen();
                break;
            case "tap":
                android.tap(words.get(1));
                break;
            case "type":
                android.type(words.get(1), words.get(2));
                break;
            case "back":
                android.back();
                break;
            case "swipe":
                android.swipe(words.get(1), words.get(2).equals("left"));
                break;
            case "power":
                android.power(words.get(1).equals("connected"));
                break;
            case "wait":
                android.pass(Long.parseLong(words.get(1)));
                break;
            case "qrcode":
                Files.move(QrRoutes.picture(QrRoutes.generate(server)).toPath(), Paths.get(words.get(1)), StandardCopyOption.REPLACE_EXISTING);
                System.out.println("wrote " + words.get(1));
                break;
            case "grant":
                shadowOf(android.app).grantPermissions(words.get(1));
                break;
            case "pick":
                android.pick(new File(words.get(1)));
                android.pass(2000);
                break;
            case "camera":
                android.camera(new File(words.get(1)));
                android.pass(2000);
                break;
            case "screenshot":
                android.screenshot(words.get(1));
                System.out.println("wrote " + words.get(1));
                break;
            default:
                System.out.println("unknown command: " + verb);
        }
    }

    private void call(String name, List<String> args) throws Exception {
        Activity game = null;
        for (Activity activity : android.activities()) {
            if (activity instanceof UnityPlayerActivity) {
                game = activity;
            }
        }
        if (game == null || !invoke(game, name, args, false)) {
            System.out.println("no method " + name + " with " + args.size() + " arguments on " + name(game));
        }
    }

    /** Calls the method as the page does, on the object window.INTERFACE of a web view in front. */
    private void js(String name, String method, List<String> args) throws Exception {
        for (View view : Android.views(android.screenRoot())) {
            Object bridge = view instanceof WebView ? shadowOf((WebView) view).getJavascriptInterface(name) : null;
            if (bridge != null) {
                if (!invoke(bridge, method, args, true)) {
                    System.out.println("the page sees no method " + method + " with " + args.size() + " arguments on window." + name);
                }
                return;
            }
        }
        System.out.println("no web view in front has window." + name);
    }

    /** Calls the target's method by name with the arguments converted to its parameter types; false where there is none. */
    private static boolean invoke(Object target, String name, List<String> args, boolean forPages) throws Exception {
        for (Method method : target.getClass().getMethods()) {
            if (!method.getName().equals(name) || method.getParameterCount() != args.size()
                    || forPages && !method.isAnnotationPresent(JavascriptInterface.class)) {
                continue;
            }
            Object[] values = new Object[args.size()];
            Class<?>[] types = method.getParameterTypes();
            for (int i = 0; i < values.length; i++) {
                values[i] = convert(types[i], args.get(i));
            }
            Object result = method.invoke(target, values);
            if (method.getReturnType() != void.class) {
                System.out.println("returned: " + result);
            }
            return true;
        }
        return false;
    }

    private static Object convert(Class<?> type, String text) {
        if (type == int.class) return Integer.parseInt(text);
        if (type == long.class) return Long.parseLong(text);
        if (type == float.class) return Float.parseFloat(text);
        if (type == double.class) return Double.parseDouble(text);
        if (type == boolean.class) return Boolean.parseBoolean(text);
        return text;
    }

    private void screen() {
        System.out.println("activity: " + name(android.foreground()));
        if (ShadowToast.getLatestToast() != null) {
            System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
        }
        if (android.permissionRequest() != null) {
            System.out.println("permission dialog: " + String.join(", ", android.permissionRequest()));
            System.out.println("  - Button \"Allow\"");
            System.out.println("  - Button \"Deny\"");
            return;
        }
        View root = android.screenRoot();
        if (root != null && root != android.foreground().getWindow().getDecorView()) {
            System.out.println("dialog:");
        }
        for (View view : Android.views(root)) {
            String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
            if (view instanceof WebView) {
                text = " " + ((WebEngine) Shadow.extract(view)).page();
            }
            String id = Android.idName(view);
            if (!id.isEmpty() || !text.isEmpty()) {
                System.out.println("  " + (id.isEmpty() ? "-" : id) + " " + view.getClass().getSimpleName() + text);
            }
        }
    }

    private static String name(Activity activity) {
        return activity == null ? "none" : activity.getClass().getName();
    }

    /** Splits on spaces; 'single quotes' keep a word with spaces. */
    static List<String> split(String line) {
        List<String> words = new ArrayList<>();
        StringBuilder word = null;
        boolean quoted = false;
        for (char c : line.toCharArray()) {
            if (c == '\'') {
                quoted = !quoted;
                if (word == null) word = new StringBuilder();
            } else if (c == ' ' && !quoted) {
                if (word != null) words.add(word.toString());
                word = null;
            } else {
                if (word == null) word = new StringBuilder();
                word.append(c);
            }
        }
        if (word != null) words.add(word.toString());
        return words;
    }
}
