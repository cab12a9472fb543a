/*
 * Holds a parameter map so the static GdtSdkHelper.handleParams can run as a Callable, and returns
 * whatever that method returns.
 */
package ad.gdt.bridge;

import java.util.Map;
import java.util.concurrent.Callable;

public final class MapParamsCallable implements Callable {
    public final GdtSdkHelper owner;
    public final Map params;

    public MapParamsCallable(GdtSdkHelper owner, Map params) {
        this.owner = owner;
        this.params = params;
    }

    @Override
    public Object call() {
        return GdtSdkHelper.handleParams(this.params);
    }
}
