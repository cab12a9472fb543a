package common;

/**
 * Hands an event, with its params, to a callback.
 */
public abstract class CallbackRegistry {
    public abstract void dispatchEvent(Object callback, Object[] params);
}
