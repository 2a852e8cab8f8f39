// Stand-in for the maker's base library (stubs/): log settings (the debug and trace log files and
// the level); nothing in this library writes through it.
package lib.base.core.log;

public class AppLog {

    private static final AppLog INSTANCE = new AppLog();

    public static boolean debugEnabled;
    public static String debugLogPath;
    public static boolean traceEnabled;
    public static String traceLogPath;
    public int level;

    public static AppLog getInstance() {
        return INSTANCE;
    }

    public static void initDebugLog(boolean enabled, String path) {
        debugEnabled = enabled;
        debugLogPath = path;
    }

    public static void initTraceLog(boolean enabled, String path) {
        traceEnabled = enabled;
        traceLogPath = path;
    }

    public void setLevel(int level) {
        this.level = level;
    }
}
