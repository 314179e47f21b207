/*
 * Gives guarded read access to the head of a shared TopicOperationQueue and converts the raw
 * string into a TopicOperation.
 */
package messaging.topics;

import android.content.SharedPreferences;

import java.lang.ref.WeakReference;
import java.util.concurrent.Executor;

public final class TopicOperationHolder {

    public final Executor executor;
    public final SharedPreferences preferences;
    public TopicOperationQueue queue;

    public TopicOperationHolder(SharedPreferences sharedpreferences, Executor executor) {
        this.executor = executor;
        preferences = sharedpreferences;
    }

    /**
     * The constructor leaves queue unset, so queue must be assigned before this call. The holder's
     * monitor is taken before the deque's.
     */
    public synchronized TopicOperation peekOperation() {
        TopicOperationQueue queue = this.queue;
        String operation;
        synchronized (queue.operations) {
            // peek returns null on an empty deque, and that null is passed on to
            // TopicOperation.from.
            operation = queue.operations.peek();
        }
        return TopicOperation.from(operation);
    }

    public static WeakReference<TopicOperationHolder> instance;

}
