// Stand-in for AndroidEventBus (org.simple.eventbus), which no registry serves: post(event, tag)
// reaches every registered object's @Subscriber(tag) method whose parameter type accepts the
// event (primitives matched as their wrappers), on the main thread, as the library's default mode.
package org.simple.eventbus;

import android.os.Handler;
import android.os.Looper;

import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class EventBus {
    private static final EventBus DEFAULT = new EventBus();
    private final List<Subscription> subscriptions = new ArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static EventBus getDefault() {
        return DEFAULT;
    }

    public synchronized void register(Object subscriber) {
        if (subscriber == null) return;
        for (Subscription s : subscriptions) {
            if (s.target.get() == subscriber) return;
        }
        for (Class<?> c = subscriber.getClass(); c != null; c = c.getSuperclass()) {
            String name = c.getName();
            if (name.startsWith("java.") || name.startsWith("javax.") || name.startsWith("android.")) break;
            for (Method m : c.getDeclaredMethods()) {
                Subscriber annotation = m.getAnnotation(Subscriber.class);
                if (annotation == null || m.getParameterTypes().length != 1) continue;
                m.setAccessible(true);
                subscriptions.add(new Subscription(subscriber, m, wrap(m.getParameterTypes()[0]), annotation.tag()));
            }
        }
    }

    public synchronized void unregister(Object subscriber) {
        for (Iterator<Subscription> it = subscriptions.iterator(); it.hasNext(); ) {
            Object target = it.next().target.get();
            if (target == null || target == subscriber) it.remove();
        }
    }

    /**
     * Unlike AndroidEventBus, this stub has no one-argument post(event) that uses the default tag,
     * so every caller must pass a tag.
     */
    public void post(Object event, String tag) {
        List<Subscription> matched = new ArrayList<>();
        synchronized (this) {
            for (Subscription s : subscriptions) {
                if (s.tag.equals(tag) && s.type.isInstance(event)) matched.add(s);
            }
        }
        for (Subscription s : matched) {
            // Every match is delivered on the main thread, either right away or posted there.
            // AndroidEventBus instead lets a @Subscriber choose another thread mode, such as
            // ASYNC.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                s.deliver(event);
            } else {
                mainHandler.post(() -> s.deliver(event));
            }
        }
    }

    private static Class<?> wrap(Class<?> type) {
        if (!type.isPrimitive()) return type;
        if (type == boolean.class) return Boolean.class;
        if (type == int.class) return Integer.class;
        if (type == long.class) return Long.class;
        if (type == double.class) return Double.class;
        if (type == float.class) return Float.class;
        if (type == char.class) return Character.class;
        if (type == short.class) return Short.class;
        return Byte.class;
    }

    private static final class Subscription {
        final WeakReference<Object> target;
        final Method method;
        final Class<?> type;
        final String tag;

        Subscription(Object target, Method method, Class<?> type, String tag) {
            this.target = new WeakReference<>(target);
            this.method = method;
            this.type = type;
            this.tag = tag;
        }

        void deliver(Object event) {
            Object t = target.get();
            if (t == null) return;
            try {
                method.invoke(t, event);
            } catch (IllegalAccessException | InvocationTargetException e) {
                e.printStackTrace();
            }
        }
    }
}
