/*
 * Pairs a numeric status code with a message. The shared NO_CONNECTION value uses code 1, and both
 * factories produce code 0. fromThrowable turns an exception into a readable message and never
 * throws. toString renders the code in parentheses before the message.
 */
package app.results;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class StatusResult {

    public static final StatusResult NO_CONNECTION = new StatusResult(1, "No internet connection");

    public final int code;
    @NonNull
    public final String message;

    public StatusResult(int code, @NonNull String message) {
        this.code = code;
        this.message = message;
    }

    /**
     * Builds "tag - ClassName: message", for example tag "load" with an IOException whose message
     * is "timeout" gives "load - java.io.IOException: timeout"; the ": message" part is left out
     * for a null or empty message, and a null th throws inside the try and falls back to the bare
     * tag.
     */
    public static StatusResult fromThrowable(@NonNull String tag, @Nullable Throwable th) {
        try {
            StringBuilder sb = new StringBuilder(tag);
            sb.append(" - ");
            sb.append(th.getClass().getName());
            String message = th.getMessage();
            if (!TextUtils.isEmpty(message)) {
                sb.append(": ");
                sb.append(message);
            }
            return new StatusResult(0, sb.toString());
        } catch (Throwable ignored) {
            return new StatusResult(0, tag);
        }
    }

    public static StatusResult fromMessage(@NonNull String message) {
        return new StatusResult(0, message);
    }

    @Override
    @NonNull
    public final String toString() {
        // For example NO_CONNECTION renders as "(1) No internet connection".
        return "(" + code + ") " + message;
    }
}
