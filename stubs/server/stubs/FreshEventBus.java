// Each Robolectric test starts as a new process of the app would: the app's event bus, a static that
// outlives one test in the shared sandbox, drops the sticky events of the test before, and its
// main-thread poster, whose message Robolectric dropped with the old main looper's queue, is freed.
// Registered in src/test/resources/META-INF/services/org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;
// Robolectric loads it outside the sandbox, so it reaches the sandbox's classes through the thread's loader.
package stubs;

import java.lang.reflect.Field;
import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

public class FreshEventBus implements TestEnvironmentLifecyclePlugin {

    @Override
    public void onSetupApplicationState() {
        try {
            ClassLoader sandbox = Thread.currentThread().getContextClassLoader();
            Class<?> htvEventBus = Class.forName("com.torneren.android.app.support.events.HTVEventBus", true, sandbox);
            Field lazy = htvEventBus.getDeclaredField("default$delegate");
            lazy.setAccessible(true);
            // A bus made before the app starts would find no main looper yet: only one that exists is freed.
            if (!((kotlin.Lazy<?>) lazy.get(null)).isInitialized()) return;
            Object bus = htvEventBus.getMethod("getDefault").invoke(null);
            Class<?> eventBus = Class.forName("org.greenrobot.eventbus.EventBus", false, sandbox);
            eventBus.getMethod("removeAllStickyEvents").invoke(bus);
            Field posterField = eventBus.getDeclaredField("mainThreadPoster");
            posterField.setAccessible(true);
            Object poster = posterField.get(bus);
            Field active = poster.getClass().getDeclaredField("handlerActive");
            active.setAccessible(true);
            active.setBoolean(poster, false);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
