package messaging.topics;

import android.text.TextUtils;

/**
 * One queued topic operation, stored as "operation!topic", e.g. "S!news".
 */
public final class TopicOperation {
    public final String operation;
    public final String topic;

    public TopicOperation(String operation, String topic) {
        this.operation = operation;
        this.topic = topic;
    }

    /**
     * Null for a null or empty entry, or one that is not of the form "operation!topic".
     */
    public static TopicOperation from(String entry) {
        if (TextUtils.isEmpty(entry)) {
            return null;
        }
        // The limit -1 keeps trailing empty strings. So "S!" gives an empty topic, and "a!b!c" is
        // rejected as three parts.
        String[] parts = entry.split("!", -1);
        if (parts.length != 2) {
            return null;
        }
        return new TopicOperation(parts[0], parts[1]);
    }
}
