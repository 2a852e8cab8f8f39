package standin;

import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in support shared by the three ad network stand-ins in stubs/: it reads the settings
 * that decide what a load answers and posts each answer later on the main looper.
 *
 * Settings (system properties, e.g. -Dad.YOUR_GDT_POS_ID=300):
 * ad.&lt;slot id&gt;         price in fen; absent or not a number means no fill
 * ad.&lt;slot id&gt;.delay   milliseconds before the answer comes (default 0: the next loop pass)
 * ad.nurl, ad.lurl     HW win and loss notice URLs, macros included
 * ad.image             image URL of feed and native creatives
 */
public final class AdSettings {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private AdSettings() {
    }

    /** The price in fen set for the slot, or null when the slot has no fill. */
    public static Integer price(String slotId) {
        try {
            return Integer.valueOf(System.getProperty("ad." + slotId));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** Runs the answer of a load on the main looper, after the slot's delay. */
    public static void answer(String slotId, Runnable answer) {
        MAIN.postDelayed(answer, Long.getLong("ad." + slotId + ".delay", 0L));
    }

    /** Runs a later event of a shown ad (a close, an end) on the main looper. */
    public static void later(long delayMillis, Runnable event) {
        MAIN.postDelayed(event, delayMillis);
    }

    public static String setting(String name) {
        return System.getProperty("ad." + name);
    }
}
