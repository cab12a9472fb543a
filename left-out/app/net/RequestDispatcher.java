/*
 * Keeps one process-wide dispatcher that owns a RequestQueue, which is created on the first
 * getInstance with a concurrency of 2. enqueue marks an AdRequest active and adds it to the queue.
 * It then re-sorts the whole queue with RequestComparator and asks it to dispatch, all under the
 * queue's lock.
 */
package app.net;

import android.content.Context;

import app.request.AdRequest;
import app.sort.RequestComparator;
import app.task.RequestQueue;

import ad.dilute2.TypedHolder;

import java.util.Collections;

public final class RequestDispatcher {
    public volatile static RequestDispatcher instance = null;
    public TypedHolder queue = null;

    /**
     * A null context throws only while no instance exists; after creation the argument is ignored.
     */
    public static RequestDispatcher getInstance(Context context) {
        if (instance == null) {
            synchronized (RequestDispatcher.class) {
                if (instance == null) {
                    RequestDispatcher dispatcher = new RequestDispatcher();
                    dispatcher.queue = null;
                    if (context == null) {
                        throw new IllegalArgumentException("context can not be null");
                    } else {
                        TypedHolder holder = new TypedHolder(context.getApplicationContext(), 8);
                        dispatcher.queue = holder;
                        // The queue lives in the holder's payload. If that payload is null, the
                        // dispatcher is still published, but enqueue does nothing.
                        final RequestQueue requestQueue = (RequestQueue) holder.payload;
                        if (requestQueue != null) {
                            requestQueue.concurrency = 2;
                        }
                        instance = dispatcher;
                    }
                }
            }
        }
        return instance;
    }

    public final void enqueue(AdRequest request) {
        request.active = true;
        request.cancelled = false;

        if (queue != null) {
            final RequestQueue requestQueue = (RequestQueue) queue.payload;
            if (requestQueue != null) {
                synchronized (requestQueue.lock) {
                    // active is checked again under the lock. If another thread cleared it after
                    // the line above, the request is removed instead of added.
                    if (request.active) {
                        requestQueue.requests.add(request);
                        // The list is re-sorted after every add, so each insertion costs a full
                        // sort.
                        Collections.sort(requestQueue.requests, new RequestComparator(requestQueue));
                        requestQueue.dispatch();
                    } else {
                        requestQueue.remove(request);
                    }
                }
            }
        }
    }
}
