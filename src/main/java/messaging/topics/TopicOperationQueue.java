/*
 * Keeps pending topic operations as strings in an ArrayDeque and reloads them from
 * SharedPreferences. create reads back the separator-joined format that QueuePersister writes. All
 * access to the deque synchronizes on the deque itself.
 */
package messaging.topics;

import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;

public final class TopicOperationQueue {

    public final String separator;
    public final ArrayDeque<String> operations = new ArrayDeque<>();
    public final SharedPreferences preferences;
    public final String storageKey;
    public final Executor executor;
    public boolean pendingSync = false;

    /**
     * The s argument is not stored, and the key and separator always take these fixed values.
     */
    public TopicOperationQueue(SharedPreferences sharedpreferences, String s, Executor executor) {
        preferences = sharedpreferences;
        storageKey = "topic_operation_queue";
        separator = ",";
        this.executor = executor;
    }

    public static TopicOperationQueue create(SharedPreferences sharedpreferences, String s, Executor executor) {
        TopicOperationQueue queue = new TopicOperationQueue(sharedpreferences, "topic_operation_queue", executor);
        synchronized (queue.operations) {
            queue.operations.clear();
            String stored = queue.preferences.getString(queue.storageKey, "");
            // A stored string without a separator is ignored entirely. For example, "a" loads
            // nothing, while "a," loads a.
            if (!TextUtils.isEmpty(stored) && stored.contains(queue.separator)) {
                // A limit of -1 keeps trailing empty strings, so "a,b," splits into a, b and "".
                String items[] = stored.split(queue.separator, -1);
                if (items.length == 0)
                    Log.e("FirebaseMessaging", "Corrupted queue. Please check the queue contents and item separator provided");
                int i = 0;
                while (i < items.length) {
                    String item = items[i];
                    // Skipping empty items removes the trailing piece left by the final separator,
                    // as well as any gap that ",," leaves.
                    if (!TextUtils.isEmpty(item))
                        queue.operations.add(item);
                    i++;
                }
            }
        }
        return queue;
    }

}
