/*
 * Resolves app directories under the private files directory, keyed by int ids. init must run
 * first to set the root and create the log folder.
 */
package com.melnodex.video.storage;

import com.melnodex.video.util.ContextUtil;

import java.io.File;

import lib.base.core.io.PathUtil;

/**
 * 应用目录管理，目录都在应用私有的 files 目录下。
 */
public class DirManager {

    public static final int LOG = 10;// 日志目录

    private static String root;

    /**
     * 需在 ContextUtil.init 之后调用，创建各目录。
     */
    public static void init() {
        // Needs ContextUtil.init to have run; otherwise getContext returns null and this throws.
        root = ContextUtil.getContext().getFilesDir().getAbsolutePath();
        new File(getDir(LOG)).mkdirs();
    }

    /**
     * LOG maps to a log subfolder; any other id falls back to the root itself.
     */
    public static String getDir(int id) {
        switch (id) {
            case LOG:
                return PathUtil.combine(root, "log");
            default:
                return root;
        }
    }
}
