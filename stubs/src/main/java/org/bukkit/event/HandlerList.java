// Stand-in for the Paper API (stubs/), not the real one.
package org.bukkit.event;

import java.lang.reflect.Method;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.bukkit.plugin.Plugin;

/** Every registered @EventHandler method, with its plug-in. */
public class HandlerList {
    private record Handler(Plugin plugin, Listener listener, Method method) {
    }

    private static final List<Handler> HANDLERS = new CopyOnWriteArrayList<>();

    public static void register(Listener listener, Plugin plugin) {
        for (Method method : listener.getClass().getMethods()) {
            if (method.isAnnotationPresent(EventHandler.class)) {
                HANDLERS.add(new Handler(plugin, listener, method));
            }
        }
    }

    /** Calls each handler that takes this event; one that throws is reported. */
    public static void call(Event event) {
        for (Handler handler : HANDLERS) {
            if (handler.method().getParameterTypes()[0].isInstance(event)) {
                try {
                    handler.method().invoke(handler.listener(), event);
                } catch (ReflectiveOperationException e) {
                    System.out.println("Could not pass " + event.getClass().getSimpleName() + ": " + e.getCause());
                }
            }
        }
    }

    public static void unregisterAll(Plugin plugin) {
        HANDLERS.removeIf(handler -> handler.plugin() == plugin);
    }
}
