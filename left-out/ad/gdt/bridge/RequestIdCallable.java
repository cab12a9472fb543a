/*
 * Lets GdtNativeAd run readRequestId on a worker thread so the caller can wait on it with a
 * timeout.
 */
package ad.gdt.bridge;

import java.util.concurrent.Callable;

public final class RequestIdCallable implements Callable<String> {
    public final GdtNativeAd owner;

    public RequestIdCallable(GdtNativeAd owner) {
        this.owner = owner;
    }

    @Override
    public String call() {
        return owner.readRequestId();
    }
}
