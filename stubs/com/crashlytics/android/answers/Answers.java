/* Stand-in for Crashlytics Answers: keeps the logged share events in the process. */
package com.crashlytics.android.answers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Answers {
    private static final Answers INSTANCE = new Answers();

    public final List<ShareEvent> shares = Collections.synchronizedList(new ArrayList<ShareEvent>());

    public static Answers getInstance() {
        return INSTANCE;
    }

    public void logShare(ShareEvent event) {
        shares.add(event);
    }
}
