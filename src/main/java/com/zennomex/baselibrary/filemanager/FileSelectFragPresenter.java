/*
 * Builds the picker's file list from the filesystem on each call and keeps no state. getFileList
 * either lists the folder itself or, with a keyword, fills the list through the recursive search.
 * It then sorts the whole list once.
 */
package com.zennomex.baselibrary.filemanager;

import com.zennomex.baselibrary.fragment.BasePresenter;
import com.zennomex.baselibrary.utils.StringUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

/**
 * Lists a folder for the file picker: hidden files left out, folders first, then by name; with a
 * keyword, the files and folders under the folder whose names hold it.
 */
public class FileSelectFragPresenter extends BasePresenter<IFileSelectFragment> {

    public ArrayList<File> getFileList(File dir, String keyword) {
        ArrayList<File> result = new ArrayList<>();
        if (StringUtils.isEmpty(keyword)) {
            File[] files = dir.listFiles();
            // listFiles gives null for a path that is not a readable folder, and the list then
            // stays empty.
            if (files != null) {
                for (File file : files) {
                    if (!file.getName().startsWith(".")) {
                        result.add(file);
                    }
                }
            }
        } else {
            // The keyword is lower-cased once so that search matches any case: "Rep" finds
            // report.pdf.
            search(dir, keyword.toLowerCase(), result);
        }
        // Folders come first, then names in case-insensitive order, which also mixes matches from
        // every depth into one order.
        Collections.sort(result, (a, b) -> a.isDirectory() != b.isDirectory() ? (a.isDirectory() ? -1 : 1)
                : a.getName().compareToIgnoreCase(b.getName()));
        return result;
    }

    private void search(File dir, String keyword, ArrayList<File> result) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            // A hidden folder is skipped along with everything it contains.
            if (file.getName().startsWith(".")) {
                continue;
            }
            if (file.getName().toLowerCase().contains(keyword)) {
                result.add(file);
            }
            if (file.isDirectory()) {
                search(file, keyword, result);
            }
        }
    }
}
