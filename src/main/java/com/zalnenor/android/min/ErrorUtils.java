/*
 * Helpers that turn event types and throwables into report fields. setErrorDetails records the
 * reason, one ErrorCause per throwable in the cause chain, and a combined message built from all
 * the cause messages.
 */
package com.zalnenor.android.min;

import com.zalnenor.proto.Models$ErrorCause;
import com.zalnenor.proto.Models$NativeEvent;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

public final class ErrorUtils {
    // event types 16 and 18 keep their plain name, all others get a "vast_" prefix
    public static String vastName(EventType eventType) {
        int ordinal = eventType.ordinal();
        return !(ordinal == 16 || ordinal == 18) ? String.format("vast_%s", eventType.name()) : eventType.name();
    }

    /**
     * Appends one cause for the throwable, holding its message (empty when null) and full printed
     * stack trace, then recurses into getCause, outermost first. Recursion stops at a null cause
     * or a cause that is the throwable itself. Example: an IOException caused by a timeout
     * exception gives two entries, with the IOException first.
     */
    public static void addCauseChain(ArrayList causes, Throwable throwable) {
        StringWriter stringWriter = new StringWriter();
        throwable.printStackTrace(new PrintWriter(stringWriter));
        causes.add((Models$ErrorCause) Models$ErrorCause.newBuilder().setMessage(Preconditions.orElse(throwable.getMessage(), "")).setRaw(stringWriter.toString()).build());
        Throwable cause = throwable.getCause();
        if (cause != null && cause != throwable) {
            addCauseChain(causes, cause);
        }
    }

    public static void setErrorDetails(Models$NativeEvent.Builder builder, Throwable throwable, ErrorReason errorReason) {
        builder.setErrorReason(errorReason);
        ArrayList causes = new ArrayList();
        addCauseChain(causes, throwable);
        builder.addAllErrorCauses(causes);
        // cause messages joined with ':'
        Iterator iterator = ListStream.of((Collection) causes).map((Function<Models$ErrorCause, String>) Models$ErrorCause::getMessage).items.iterator();
        String message;
        // The empty branch is not reached for a non-null throwable, since addCauseChain always
        // adds at least one cause. Messages "read failed" and "" give "read failed:".
        if (!iterator.hasNext()) {
            message = "";
        } else {
            StringBuilder joined = new StringBuilder();
            joined.append(iterator.next());
            while (iterator.hasNext()) {
                joined.append(":");
                joined.append(iterator.next());
            }
            message = joined.toString();
        }
        builder.setErrorMessage(message);
    }
}
