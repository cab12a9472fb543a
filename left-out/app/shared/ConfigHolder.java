/*
 * Holds one shared CompositeCallbacks instance, created once when the class loads.
 */
package app.shared;

import app.gif.CompositeCallbacks;

public final class ConfigHolder {

    public static final CompositeCallbacks config = new CompositeCallbacks(7);

}
