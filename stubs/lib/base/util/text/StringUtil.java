// Stand-in for the maker's base library (stubs/): string helper.
package lib.base.util.text;

public class StringUtil {

    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }
}
