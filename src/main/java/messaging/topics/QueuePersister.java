/*
 * Runnable that writes the queue's current operations to SharedPreferences under the queue's
 * storageKey as a single separator-joined string.
 */
package messaging.topics;

import android.content.SharedPreferences;

public final class QueuePersister implements Runnable {

    public final TopicOperationQueue queue;

    public QueuePersister(TopicOperationQueue queue) {
        this.queue = queue;
    }

    @Override
    public void run() {
        TopicOperationQueue queue = this.queue;
        // Locking operations, the same monitor that create and peekOperation use, keeps the deque
        // from changing while it is joined.
        synchronized (queue.operations) {
            SharedPreferences.Editor editor = queue.preferences.edit();
            // every entry is followed by the separator, including the last one
            StringBuilder builder = new StringBuilder();
            for (String operation : queue.operations) {
                builder.append(operation);
                builder.append(queue.separator);
            }
            // With operations a and b and separator ",", this stores "a,b,", and an empty queue
            // stores "". commit() writes synchronously on the executing thread.
            editor.putString(queue.storageKey, builder.toString()).commit();
            return;
        }
    }

}
