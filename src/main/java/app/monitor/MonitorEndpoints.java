/*
 * Holds a public, mutable static list of two monitor endpoint URLs, filled at class load.
 */
package app.monitor;

import java.util.LinkedList;

public abstract class MonitorEndpoints {

    public static final LinkedList monitorUrls = new LinkedList<>();
    static{
        monitorUrls.add("http://203.0.113.10/http/monitor");
        monitorUrls.add("http://203.0.113.11/http/monitor");
    }
}
