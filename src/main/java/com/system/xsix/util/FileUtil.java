package com.system.xsix.util;

import java.io.File;
import java.io.IOException;

public class FileUtil {

    /**
     * Makes the folder and its parents; throws when a file stands in the way or it can't be made.
     */
    public static void forceMkdir(File directory) throws IOException {
        // mkdirs returns false when the folder already exists, so that case is no error.
        if (!directory.mkdirs() && !directory.isDirectory()) {
            throw new IOException("Unable to create directory " + directory);
        }
    }
}
