// Stand-in for the maker's base library (stubs/): path helper.
package lib.base.core.io;

import java.io.File;

public class PathUtil {

    /** Joins a directory and a name with one separator between them. */
    public static String combine(String dir, String name) {
        return new File(dir, name).getPath();
    }
}
