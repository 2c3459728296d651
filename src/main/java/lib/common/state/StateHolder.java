package lib.common.state;

import androidx.annotation.Nullable;

import framework.mvp.util.func.Callback;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds one current state out of a set of state classes, each made once, on first use, and
 * handed to the callback when made.
 */
public class StateHolder<S extends StateHolder.StateBase> {

    public static class StateBase {
        public StateHolder holder;
        /** The state being switched to while onExit runs. */
        public Class<?> nextState;

        public void onEnter(@Nullable Object from) {
        }

        public void onExit() {
        }
    }

    public S current;
    private final Callback onStateCreated;
    private final Map<Class<?>, S> states = new HashMap<>();

    public StateHolder(Callback onStateCreated) {
        this.onStateCreated = onStateCreated;
    }

    /** Leaves the current state and enters the given one, made now if new, which gets the argument. */
    @SuppressWarnings("unchecked")
    public void switchTo(Class<? extends S> cls, @Nullable Object arg) {
        // onExit runs before the next state is looked up or made, and nextState tells it where the
        // switch goes. On the first switch there is nothing to leave.
        if (current != null) {
            current.nextState = cls;
            current.onExit();
        }
        // Each class is made once and kept, so switching back to it reuses the same instance with
        // its fields as they were left.
        S next = states.get(cls);
        if (next == null) {
            try {
                // Needs a public no-argument constructor. If making it fails, the old state has
                // already run onExit but stays current.
                next = cls.getConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalArgumentException(cls.getName(), e);
            }
            next.holder = this;
            states.put(cls, next);
            onStateCreated.call(next);
        }
        // Set before onEnter, so the new state is already holder.current while it enters.
        current = next;
        next.onEnter(arg);
    }
}
