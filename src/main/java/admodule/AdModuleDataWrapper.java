package admodule;

import app.module.ModuleDataItemBean;

/**
 * Wraps the module entry that an ad was loaded for.
 */
public class AdModuleDataWrapper {
    public ModuleDataItemBean moduleDataItemBean;
}
