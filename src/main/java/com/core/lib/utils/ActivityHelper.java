/*
 * Tracks activities in a static list of weak references, so the list itself keeps no activity
 * alive. Entries are appended in addActivity order, and the last entry is treated as the top
 * activity. removeActivity and finishMatchActivity take entries out, while finishAll only calls
 * finish and leaves every entry in place. Each traversal null-checks the references and catches
 * exceptions, logging them rather than propagating.
 */
package com.core.lib.utils;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ActivityHelper {

    /**
     * Cleared references stay in the list, because no method here prunes entries whose activity
     * has been collected.
     */
    public static List<WeakReference<Activity>> activities = new ArrayList<>();

    /**
     * Adding the same activity twice creates two entries. removeActivity later removes both.
     */
    public static void addActivity(Activity activity) {
        if (activity != null && activities != null) {
            activities.add(new WeakReference<>(activity));
        }
    }

    public static void finishAll() {
        try {
            if (activities != null && !activities.isEmpty()) {
                for (WeakReference<Activity> item : activities) {
                    if (item != null) {
                        Activity activity = item.get();
                        if (activity != null) {
                            // finish() only requests closing, and the entry stays in the list.
                            // Removal depends on removeActivity being called for that activity.
                            activity.finish();
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static Activity getTopActivity() {
        try {
            if (activities != null && !activities.isEmpty()) {
                // Looks only at the most recently added entry. If that reference has been cleared,
                // the result is null even when older activities are still alive.
                return activities.get(activities.size() - 1).get();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static void removeActivity(Activity activity) {
        if (activity != null) {
            try {
                if (activities != null && !activities.isEmpty()) {
                    Iterator<WeakReference<Activity>> iterator = activities.iterator();
                    while (iterator.hasNext()) {
                        WeakReference<Activity> item = iterator.next();
                        if (item != null) {
                            Activity tempActivity = item.get();
                            // Compares by identity, so only the same instance matches. The loop
                            // continues after a match, so every duplicate entry is removed.
                            if (tempActivity != null && tempActivity == activity) {
                                iterator.remove();
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static void finishMatchActivity() {
        try {
            if (activities != null && !activities.isEmpty()) {
                Iterator<WeakReference<Activity>> iterator = activities.iterator();
                while (iterator.hasNext()) {
                    WeakReference<Activity> item = iterator.next();
                    if (item != null) {
                        Activity tempActivity = item.get();
                        // Matches on a simple class name suffix. The oldest matching entry is
                        // removed and then finished, and the break leaves any later matches
                        // untouched.
                        if (tempActivity != null && tempActivity.getClass().getSimpleName().endsWith("MatchActivity")) {
                            iterator.remove();
                            tempActivity.finish();
                            break;
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
