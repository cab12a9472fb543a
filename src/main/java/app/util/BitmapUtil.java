package app.util;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class BitmapUtil {

    /**
     * A copy of the collection, safe to iterate while the collection changes.
     */
    public static <T> List<T> snapshot(Collection<T> other) {
        return new ArrayList<>(other);
    }
}
