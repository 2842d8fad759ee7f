package com.zennomex.baselibrary.utils;

import net.lingala.zip4j.ZipFile;
import net.lingala.zip4j.exception.ZipException;

import java.io.File;

/**
 * Unpacks mini-app packages with zip4j.
 */
public class Zip4jUtils {

    /**
     * Extracts every entry of the zip into destDir, creating it and replacing files already there.
     */
    public static void unZipFile(String zipPath, String destDir) throws ZipException {
        File dir = new File(destDir);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        ZipFile zipFile = new ZipFile(zipPath);
        if (!zipFile.isValidZipFile()) {
            throw new ZipException("not a zip file: " + zipPath);
        }
        zipFile.extractAll(destDir);
    }
}
