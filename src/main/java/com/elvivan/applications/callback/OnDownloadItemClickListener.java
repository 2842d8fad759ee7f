/*
 * Row actions of a download list (update, open, pause), each given the position and the
 * application.
 */
package com.elvivan.applications.callback;

import com.zennomex.baselibrary.bean.Application;

public interface OnDownloadItemClickListener {

    void onUpdateClick(int pos, Application app);

    void onOpenClick(int pos, Application app);

    void onPauseClick(int pos, Application app);

}
