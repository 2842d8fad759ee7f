/*
 * Gives a ViewPager one FileSelectFragment per folder and builds a titled tab view for each page.
 * instantiateItem writes back whatever fragment the FragmentManager returns, so the array always
 * holds the fragments on screen, and getSelectedFile reads their picks. Picks are gathered into a
 * new list each time, first page first.
 */
package com.zennomex.im.adapter;

import android.content.Context;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zennomex.baselibrary.filemanager.FileSelectFragment;
import com.zennomex.baselibrary.utils.Utils;
import com.zennomex.im.R;

import java.io.File;
import java.util.ArrayList;

/**
 * The two pages of the file picker: recent files (the chat's own file folder) and all files
 * (external storage). The picked files of both pages count together.
 */
public class IMFilePageAdapter extends FragmentPagerAdapter {
    private Context mContext;
    private FileSelectFragment[] fragments;

    public IMFilePageAdapter(Context context, FragmentManager fm) {
        super(fm);
        this.mContext = context;
        // Creating the File object does not create the folder; the path is only handed to the
        // fragment.
        File recent = new File(context.getExternalFilesDir(null), "hippius_im_file");
        fragments = new FileSelectFragment[]{FileSelectFragment.newInstance(recent),
                FileSelectFragment.newInstance(Environment.getExternalStorageDirectory())};
    }

    @Override
    public Fragment getItem(int position) {
        return fragments[position];
    }

    @Override
    public int getCount() {
        return fragments.length;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // After a restore, the FragmentManager returns its own fragment rather than calling
        // getItem, so storing it keeps getSelectedFile reading the page the user actually ticked
        // on.
        Object item = super.instantiateItem(container, position);
        fragments[position] = (FileSelectFragment) item;
        return item;
    }

    public View getCustomView(int position) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.him_item_tab, null);
        TextView tvTitle = view.findViewById(R.id.tv_title);
        // Any position other than 0 gets the all-files title.
        tvTitle.setText(Utils.getString(position == 0 ? R.string.him_recent_file : R.string.him_all_file));
        return view;
    }

    public ArrayList<File> getSelectedFile() {
        ArrayList<File> files = new ArrayList<>();
        for (FileSelectFragment fragment : fragments) {
            // Pages that report no list are skipped, and duplicates are kept, so a file picked on
            // both pages is returned twice.
            if (fragment.getSelectedList() != null) {
                files.addAll(fragment.getSelectedList());
            }
        }
        return files;
    }
}
