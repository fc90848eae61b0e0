package com.torneren.android;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import androidx.media3.common.Player;
import androidx.media3.exoplayer.ima.ImaAdsLoader;
import androidx.media3.ui.PlayerView;
import androidx.recyclerview.widget.RecyclerView;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowLooper;
import stubs.StubServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as the host would: the stub server, the Application and the manifest's providers, then
 * SplashActivity through its launcher intent (or the activity that the manifest says handles a given link),
 * following each activity the app starts. Per screen it prints the activity's name and visible texts and saves a PNG under
 * target/screens/; between screens, each preroll requested and each change of a shown player's state.
 * Arguments, in order: "link:URI" (first only), "tap:TEXT", "scroll:TEXT" (scrolls the lists until a view shows
 * it), "type:TEXT", "back".
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
public class Launcher {

    private static final String ARGS = "launcher.args";

    public static void main(String[] args) {
        System.setProperty(ARGS, String.join("\u0001", args));
        // Android's runtime has a default handler that reports an uncaught exception; the JVM has none.
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> {
            System.err.println("FATAL EXCEPTION in thread " + t.getName());
            e.printStackTrace();
        });
        Result r = JUnitCore.runClasses(Launcher.class);
        r.getFailures().forEach(f -> System.err.println(f.getTrace()));
        System.exit(r.wasSuccessful() ? 0 : 1);
    }

    private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
    private int shot;
    private int adTags;
    private String playerState;

    @Test
    public void start() throws Exception {
        StubServer.start();
        Host.startProviders(RuntimeEnvironment.getApplication());
        Host.connectNetwork(RuntimeEnvironment.getApplication());
        List<String> actions = new ArrayList<>();
        for (String a : System.getProperty(ARGS, "").split("\u0001")) if (!a.isEmpty()) actions.add(a);
        Intent first;
        if (!actions.isEmpty() && actions.get(0).startsWith("link:")) {
            first = new Intent(Intent.ACTION_VIEW, Uri.parse(actions.remove(0).substring(5)));
        } else {
            first = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        }
        first.setPackage(RuntimeEnvironment.getApplication().getPackageName());
        first.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        launch(first);
        settle();
        for (String action : actions) {
            Activity top = top();
            System.out.println("> " + action);
            if (action.startsWith("tap:")) {
                View v = find(top.getWindow().getDecorView(), action.substring(4));
                if (v == null) throw new AssertionError("no view shows \"" + action.substring(4) + "\"");
                while (!v.isClickable() && v.getParent() instanceof View) v = (View) v.getParent();
                System.out.println("  (clicks " + v.getClass().getSimpleName() + " " + (v.getId() > 0 ? v.getResources().getResourceEntryName(v.getId()) : "") + ")");
                v.performClick();
            } else if (action.startsWith("type:")) {
                View f = top.getCurrentFocus();
                EditText e = f instanceof EditText ? (EditText) f : firstEditText(top.getWindow().getDecorView());
                if (e == null) throw new AssertionError("no field to type into");
                e.requestFocus();
                e.setText(action.substring(5));
                e.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
            } else if (action.startsWith("scroll:")) {
                if (!scrollTo(top().getWindow().getDecorView(), action.substring(7))) {
                    throw new AssertionError("no list shows \"" + action.substring(7) + "\"");
                }
            } else if ("back".equals(action)) {
                top.onBackPressed();
            } else {
                throw new IllegalArgumentException("unknown action " + action);
            }
            settle();
        }
    }

    /** Runs the main looper and lets background work finish, following every activity started. */
    private void settle() throws Exception {
        for (int i = 0; i < 40; i++) {
            ShadowLooper.idleMainLooper(250, TimeUnit.MILLISECONDS);
            Thread.sleep(250); // as long in real time, so that network answers come in the app's time
            report();
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next == null && !stack.isEmpty()) next = shadowOf(top()).getNextStartedActivity();
            if (next != null) {
                launch(next);
                i = 0;
            }
            while (!stack.isEmpty() && top().isFinishing()) {
                stack.pop().pause().stop().destroy();
                if (!stack.isEmpty()) {
                    ActivityController<? extends Activity> c = stack.peek();
                    c.restart().start().resume().visible();
                    i = 0;
                }
            }
        }
        if (!stack.isEmpty()) show(top());
    }

    /** Prints each preroll requested and each change of a shown player's state, with its position. */
    private void report() {
        List<String> tags = ImaAdsLoader.getRequestedAdTags();
        for (; adTags < tags.size(); adTags++) System.out.println("   [preroll requested: " + tags.get(adTags) + "]");
        Player p = stack.isEmpty() ? null : player(top().getWindow().getDecorView());
        String state = p == null ? null : describe(p);
        if (state != null && !state.equals(playerState)) System.out.println("   " + describeAt(p));
        playerState = state;
    }

    private Activity top() {
        return stack.peek().get();
    }

    @SuppressWarnings("unchecked")
    private void launch(Intent intent) throws Exception {
        ComponentName c = intent.getComponent();
        if (c == null) {
            ResolveInfo ri = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
            if (ri == null) {
                System.out.println("(no activity of the app handles " + intent.getAction() + " " + intent.getDataString() + ")");
                return;
            }
            c = new ComponentName(ri.activityInfo.packageName, ri.activityInfo.name);
            intent.setComponent(c);
        }
        if (!stack.isEmpty()) show(top());
        if (!stack.isEmpty()) stack.peek().pause().stop();
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(c.getClassName());
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent);
        stack.push(controller);
        controller.setup();
        System.out.println("started " + c.getClassName());
    }

    private void show(Activity a) throws Exception {
        View root = a.getWindow().getDecorView();
        List<String> texts = new ArrayList<>();
        texts(root, texts);
        System.out.println("== " + a.getClass().getName() + " ==");
        for (String t : texts) System.out.println("   " + t);
        if (root.getWidth() <= 0 || root.getHeight() <= 0) return;
        Bitmap bmp = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bmp));
        File out = new File(String.format("target/screens/%02d-%s.png", ++shot, a.getClass().getSimpleName()));
        out.getParentFile().mkdirs();
        try (FileOutputStream os = new FileOutputStream(out)) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        System.out.println("   [" + out + "]");
    }

    private static void texts(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof PlayerView && ((PlayerView) v).getPlayer() != null) out.add(describeAt(((PlayerView) v).getPlayer()));
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            if (t != null && t.toString().trim().length() > 0) out.add(t.toString().trim().replace('\n', ' '));
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) texts(g.getChildAt(i), out);
        }
    }

    /** The player's state, without its position, as "[player: ready, playing, item 1 of 2". */
    private static String describe(Player p) {
        String[] states = {"", "idle", "buffering", "ready", "ended"};
        return "[player: " + states[p.getPlaybackState()] + (p.isPlaying() ? ", playing" : "")
                + (p.isPlayingAd() ? " an ad" : "") + (p.isCurrentMediaItemLive() ? ", live" : "") + ", item " + (p.getCurrentMediaItemIndex() + 1) + " of "
                + p.getMediaItemCount();
    }

    /** The player's state and position, as "[player: ready, playing, item 1 of 2, at 250 ms]". */
    private static String describeAt(Player p) {
        return describe(p) + ", at " + p.getCurrentPosition() + " ms]";
    }

    private static Player player(View v) {
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v instanceof PlayerView && ((PlayerView) v).getPlayer() != null) return ((PlayerView) v).getPlayer();
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                Player p = player(g.getChildAt(i));
                if (p != null) return p;
            }
        }
        return null;
    }

    private static View find(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v instanceof TextView && text.equalsIgnoreCase(String.valueOf(((TextView) v).getText()).trim())) return v;
        if (text.equals(String.valueOf(v.getContentDescription()))) return v;
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View f = find(g.getChildAt(i), text);
                if (f != null) return f;
            }
        }
        return null;
    }

    /** Scrolls the shown lists under [v], item by item, until a view shows [text]. */
    private boolean scrollTo(View v, String text) throws Exception {
        if (find(v, text) != null) return true;
        if (v.getVisibility() != View.VISIBLE || !(v instanceof ViewGroup)) return false;
        if (v instanceof RecyclerView && ((RecyclerView) v).getAdapter() != null) {
            RecyclerView list = (RecyclerView) v;
            for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
                list.scrollToPosition(i);
                ShadowLooper.idleMainLooper(250, TimeUnit.MILLISECONDS);
                if (find(list, text) != null) return true;
            }
            return false;
        }
        ViewGroup g = (ViewGroup) v;
        for (int i = 0; i < g.getChildCount(); i++) if (scrollTo(g.getChildAt(i), text)) return true;
        return false;
    }

    private static EditText firstEditText(View v) {
        if (v instanceof EditText && v.getVisibility() == View.VISIBLE) return (EditText) v;
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                EditText e = firstEditText(g.getChildAt(i));
                if (e != null) return e;
            }
        }
        return null;
    }
}
