/*
 * Browses a directory tree inside a fragment. It reads the starting directory from its arguments,
 * asks the presenter for that folder's files and shows them through FileSelectAdapter. Tapping a
 * directory loads its contents and pushes the previous folder onto a stack, and back presses pop
 * that stack to go up one level before falling through to the base back handling. Search text
 * reloads the current folder from the presenter filtered by the query and highlights the matches.
 * mFiles is the single list shared with the adapter, so every reload clears and refills it, then
 * notifies.
 */
package com.zennomex.baselibrary.filemanager;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.zennomex.baselibrary.R;
import com.zennomex.baselibrary.R2;
import com.zennomex.baselibrary.fragment.BaseFragment;
import com.zennomex.baselibrary.utils.OpenFileUtil;
import com.zennomex.baselibrary.utils.StringUtils;
import com.zennomex.baselibrary.widget.EmptyView;
import com.zennomex.baselibrary.widget.SearchBar;

import java.io.File;
import java.util.ArrayList;
import java.util.Stack;

public class FileSelectFragment extends BaseFragment<FileSelectFragPresenter, IFileSelectFragment> implements IFileSelectFragment {

    private static final String TAG = "FileSelectFragment";

    /**
     * Bundle key under which newInstance stores the starting directory and from which
     * readArguments reads it back.
     */
    private static final String ARG_FILE = "arg_file";

    @BindView(R2.id.rcv_list)
    RecyclerView rcvList;
    @BindView(R2.id.empty_view)
    EmptyView emptyView;
    @BindView(R2.id.search_bar)
    SearchBar searchBar;

    /**
     * Directory whose contents are currently listed. Searches run against this directory.
     */
    private File file;
    private ArrayList<File> mFiles = new ArrayList<>();

    private FileSelectAdapter mAdapter;

    /**
     * Folders to return to on back press, one entry per level entered by tapping.
     */
    private Stack<File> fileStack = new Stack<>();

    /**
     * File is Serializable, so it can travel in the arguments bundle and survive fragment
     * recreation.
     */
    public static FileSelectFragment newInstance(File file) {
        FileSelectFragment fragment = new FileSelectFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_FILE, file);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void onBindView(Bundle savedInstanceState) {
        init();
    }

    @Override
    protected Object setLayout() {
        return R.layout.base_frag_fileselect;
    }

    @Override
    protected FileSelectFragPresenter createPresenter() {
        return new FileSelectFragPresenter();
    }

    @Override
    protected IFileSelectFragment createView() {
        return this;
    }

    private void init() {
        readArguments();

        // Loads the starting folder with no search text.
        ArrayList<File> list = getPresenter().getFileList(file, null);
        if (list.size() == 0) {
            emptyView.setVisibility(View.VISIBLE);
        }

        // The adapter keeps a reference to mFiles, so later reloads refill this same list instead
        // of replacing it.
        mFiles.addAll(list);
        mAdapter = new FileSelectAdapter(getContext(), mFiles);
        mAdapter.setOnItemClickListener(this::onItemClick);
        rcvList.setLayoutManager(new LinearLayoutManager(getContext()));
        rcvList.setAdapter(mAdapter);

        searchBar.setCallback(callback);
    }

    private void readArguments() {
        Bundle arguments = getArguments();
        // Expects the fragment to have been built through newInstance, which puts the directory in
        // the arguments.
        file = (File) arguments.getSerializable(ARG_FILE);
    }

    /**
     * A directory tap descends into that folder. Any other file is handed to OpenFileUtil by its
     * absolute path.
     */
    private void onItemClick(int position) {
        File file = mFiles.get(position);
        if (file.isDirectory()) {
            // Clears the search text so it does not carry over into the newly opened folder.
            searchBar.setSearchText("");
            this.file = file;
            ArrayList<File> list = getPresenter().getFileList(file, null);
            mFiles.clear();
            mFiles.addAll(list);
            mAdapter.notifyDataSetChanged(null);
            // Pushes the parent of the entered folder, which is the folder that was on screen, so
            // back returns to it.
            fileStack.push(file.getParentFile());
        } else {
            OpenFileUtil.openFileByPath(getContext(), file.getAbsolutePath());
        }
    }


    @Override
    public boolean onBackPressedSupport() {
        // Consumes the back press while there are levels to pop. With an empty stack, the base
        // class decides what back does.
        if (!fileStack.empty()) {
            searchBar.setSearchText("");
            file = fileStack.pop();
            ArrayList<File> list = getPresenter().getFileList(file, null);
            mFiles.clear();
            mFiles.addAll(list);
            mAdapter.notifyDataSetChanged(null);
            return true;
        }
        return super.onBackPressedSupport();
    }

    /**
     * Delegates to the adapter, which owns the checkbox selections.
     */
    public ArrayList<File> getSelectedList() {
        return mAdapter.getSelectedFile();
    }

    private SearchBar.Callback callback = new SearchBar.Callback() {
        @Override
        public void onSearch(String content) {
            // An empty query becomes null, so the presenter is asked for the listing without a
            // filter and the adapter turns highlighting off.
            content = StringUtils.isEmpty(content) ? null : content;
            ArrayList<File> fileList = getPresenter().getFileList(file, content);
            mFiles.clear();
            mFiles.addAll(fileList);
            mAdapter.notifyDataSetChanged(content);
        }

        @Override
        public void onCancel() {
        }

        @Override
        public void onClick() {
        }
    };
}
