package cn.gundam.sdk.shell.even;

import android.util.Log;

import java.lang.ref.WeakReference;
import java.lang.reflect.Method;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 事件分发：把事件同步交给每个接收者中@Subscribe(event = N)的方法（在发布线程上）。
 * 只持有接收者的弱引用，由持有者（如UCGameSdk的注册列表）保持其存活。
 */
public class EventPublisher {
    private static final String TAG = "EventPublisher";
    private static final EventPublisher INSTANCE = new EventPublisher();

    /**
     * Copy-on-write, so publish can iterate while a handler attaches or detaches; each loop walks
     * a snapshot.
     */
    private final CopyOnWriteArrayList<WeakReference<BaseReceiver>> receivers = new CopyOnWriteArrayList<WeakReference<BaseReceiver>>();

    public static EventPublisher instance() {
        return INSTANCE;
    }

    void attach(BaseReceiver receiver) {
        receivers.add(new WeakReference<BaseReceiver>(receiver));
    }

    void detach(BaseReceiver receiver) {
        for (WeakReference<BaseReceiver> ref : receivers) {
            BaseReceiver r = ref.get();
            // Also prunes references whose receiver has been collected; removing inside the loop
            // is allowed because the iterator is a snapshot.
            if (r == null || r == receiver) {
                receivers.remove(ref);
            }
        }
    }

    public void publish(int event, Object... args) {
        for (WeakReference<BaseReceiver> ref : receivers) {
            BaseReceiver r = ref.get();
            if (r != null) {
                deliver(r, event, args);
            }
        }
    }

    private void deliver(BaseReceiver receiver, int event, Object[] args) {
        // Walks the superclasses so that inherited handlers run too, stopping before BaseReceiver.
        for (Class<?> c = receiver.getClass(); c != null && c != BaseReceiver.class; c = c.getSuperclass()) {
            for (Method m : c.getDeclaredMethods()) {
                Subscribe s = m.getAnnotation(Subscribe.class);
                if (s == null || s.event() != event) continue;
                Class<?>[] types = m.getParameterTypes();
                Object[] values = new Object[types.length];
                boolean fits = true;
                for (int i = 0; i < types.length; i++) {
                    // Missing arguments are passed as null and extra ones are ignored.
                    values[i] = i < args.length ? args[i] : null;
                    // Primitive parameters skip the type check; a null or mismatched value for one
                    // makes invoke fail, and that failure is only logged.
                    if (values[i] != null && !types[i].isPrimitive() && !types[i].isInstance(values[i])) fits = false;
                }
                if (!fits) continue;
                try {
                    m.setAccessible(true);
                    m.invoke(receiver, values);
                } catch (Throwable t) {
                    Log.e(TAG, "event " + event + " -> " + m.getName() + " failed", t);
                }
            }
        }
    }
}
