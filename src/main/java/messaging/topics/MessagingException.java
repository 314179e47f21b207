/*
 * Checked exception that keeps its message exactly as given. The constructor then matches a
 * Locale.US lower-cased copy against known codes, and every branch returns.
 */
package messaging.topics;

import java.util.Locale;

public final class MessagingException extends Exception {

    public MessagingException(String s) {
        super(s);
        // The null check is required because a switch on a null String throws
        // NullPointerException.
        if (s != null)
            switch (s.toLowerCase(Locale.US)) {
                case "toomanymessages":
                case "service_not_available":
                default:
                    return;

                case "missing_to":
                case "invalid_parameters":
                case "messagetoobig":
                    return;
            }
    }
}
