/*
 * Copies one file onto another by passing both paths to FileNameUtil.copy.
 */
package com.aopaop.app.core;

import java.io.File;

import util.FileNameUtil;

public final class FileUtils {
    public static void copy(File source, File target) {
        FileNameUtil.copy(source.getPath(), target.getPath());
    }
}
