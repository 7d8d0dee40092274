/* Stand-in for Crashlytics Answers: a share event's attributes. */
package com.crashlytics.android.answers;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Keeps attributes in a public ordered map, unlike the library's event.
 */
public class ShareEvent {
    public final Map<String, String> attributes = new LinkedHashMap<String, String>();

    public ShareEvent putMethod(String method) {
        attributes.put("method", method);
        return this;
    }

    public ShareEvent putContentName(String contentName) {
        attributes.put("contentName", contentName);
        return this;
    }

    public ShareEvent putContentType(String contentType) {
        attributes.put("contentType", contentType);
        return this;
    }

    public ShareEvent putContentId(String contentId) {
        attributes.put("contentId", contentId);
        return this;
    }
}
