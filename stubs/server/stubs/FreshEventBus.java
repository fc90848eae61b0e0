// Each Robolectric test starts as a new process of the app would: the app's event bus, a static that
// outlives one test in the shared sandbox, drops the sticky events and the subscribers of the test before
// (the Application, activities and views of that test; Kotlin objects, which live as long as the process,
// stay registered), and its main-thread poster, whose message Robolectric dropped with the old main
// looper's queue, is freed.
// Registered in src/test/resources/META-INF/services/org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;
// Robolectric loads it outside the sandbox, so it reaches the sandbox's classes through the thread's loader.
package stubs;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Map;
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
            Field subscribers = eventBus.getDeclaredField("typesBySubscriber");
            subscribers.setAccessible(true);
            // The keys are copied first because unregister removes entries from the map being
            // looped over.
            for (Object subscriber : new ArrayList<>(((Map<?, ?>) subscribers.get(bus)).keySet())) {
                if (!isKotlinObject(subscriber)) eventBus.getMethod("unregister", Object.class).invoke(bus, subscriber);
            }
            Field posterField = eventBus.getDeclaredField("mainThreadPoster");
            posterField.setAccessible(true);
            Object poster = posterField.get(bus);
            Field active = poster.getClass().getDeclaredField("handlerActive");
            active.setAccessible(true);
            // While handlerActive stays true, later posts wait for the dropped message; false lets
            // the next post send a new one.
            active.setBoolean(poster, false);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static boolean isKotlinObject(Object subscriber) {
        try {
            // A Kotlin object keeps its one instance in a static INSTANCE field.
            Field instance = subscriber.getClass().getDeclaredField("INSTANCE");
            instance.setAccessible(true);
            return Modifier.isStatic(instance.getModifiers()) && instance.get(null) == subscriber;
        } catch (NoSuchFieldException | IllegalAccessException e) {
            return false;
        }
    }
}
