/*
 * Renders a list of File objects in a RecyclerView with two row layouts: directories show their
 * name and a count of non-hidden children, and other files show name, modified date, size, a type
 * icon and a checkbox. The row type comes from File.isDirectory at each position, and
 * onCreateViewHolder and onBindViewHolder branch on the same 0/1 codes. The adapter shares the
 * caller's list object, so the caller changes that list and then calls
 * notifyDataSetChanged(String) to refresh and set the keyword used to highlight names. Checkbox
 * taps build a selection list that getSelectedFile returns, and row taps pass their position to
 * the registered listener.
 */
package com.zennomex.baselibrary.filemanager;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.zennomex.baselibrary.R;
import com.zennomex.baselibrary.contact.adpter.OnItemClickListener;
import com.zennomex.baselibrary.utils.Utils;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.Calendar;

public class FileSelectAdapter extends RecyclerView.Adapter {

    private Context mContext;
    /**
     * The list object given to the constructor, held without copying, so the owner's changes show
     * after a notify call.
     */
    private ArrayList<File> mFiles;
    /**
     * Files ticked through the checkboxes, in tap order. isFileSelected tests membership by
     * absolute path. The list is kept across refreshes, so selections made in other folders or
     * search results remain.
     */
    private ArrayList<File> mSelectList = new ArrayList<>();
    /**
     * Text to highlight in names, where null means plain text. It is set only through
     * notifyDataSetChanged(String).
     */
    private String keyword;
    private OnItemClickListener onItemClickListener;

    /**
     * Holds the views of a plain-file row. The ids are looked up once per created row and reused
     * on every bind.
     */
    private final class FileViewHolder extends RecyclerView.ViewHolder {

        ImageView ivIcon;
        TextView tvFileName;
        TextView tvDescribe;
        View viewBorder;
        CheckBox checkBox;

        public FileViewHolder(View itemView) {
            super(itemView);
            ivIcon = (ImageView) itemView.findViewById(R.id.iv_file);
            tvFileName = (TextView) itemView.findViewById(R.id.tv_name);
            tvDescribe = (TextView) itemView.findViewById(R.id.tv_describe);
            viewBorder = itemView.findViewById(R.id.view_border);
            checkBox = (CheckBox) itemView.findViewById(R.id.ckb_check);
        }
    }

    /**
     * Holds the views of a directory row. tvCount reads the tv_describe id of the directory
     * layout.
     */
    private final class DirectViewHolder extends RecyclerView.ViewHolder {

        TextView tvFileName;
        TextView tvCount;
        View viewBorder;

        public DirectViewHolder(View itemView) {
            super(itemView);
            tvFileName = (TextView) itemView.findViewById(R.id.tv_name);
            tvCount = (TextView) itemView.findViewById(R.id.tv_describe);
            viewBorder = itemView.findViewById(R.id.view_border);
        }
    }

    public FileSelectAdapter(Context context, ArrayList<File> files) {
        this.mContext = context;
        this.mFiles = files;
    }

    /**
     * Stores the keyword before the full refresh so every rebound row is highlighted with it. Pass
     * null to turn highlighting off.
     */
    public void notifyDataSetChanged(String keyword) {
        this.keyword = keyword;
        super.notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }


    /**
     * 0 marks a directory row and 1 marks any other file. Creation and binding both branch on
     * these values.
     */
    @Override
    public int getItemViewType(int position) {
        File file = mFiles.get(position);
        if (file.isDirectory()) {
            return 0;
        } else {
            return 1;
        }
    }

    /**
     * Returns the live selection list itself, so later checkbox taps keep changing the list the
     * caller holds.
     */
    public ArrayList<File> getSelectedFile() {
        return mSelectList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 0) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.base_item_file_dircetry, parent, false);
            return new DirectViewHolder(view);
        } else {
            View view = LayoutInflater.from(mContext).inflate(R.layout.base_item_file, parent, false);
            return new FileViewHolder(view);
        }
    }

    /**
     * Picks the binder with the same type test used at creation, so each holder is cast to the
     * class that was built for that type.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == 0) {
            DirectViewHolder directViewHolder = (DirectViewHolder) holder;
            onBindDirectViewHolder(directViewHolder, position);
        } else {
            FileViewHolder fileViewHolder = (FileViewHolder) holder;
            onBindFileViewHolder(fileViewHolder, position);
        }
    }

    private void onBindDirectViewHolder(DirectViewHolder holder, final int position) {
        final File file = mFiles.get(position);

        holder.tvFileName.setText(getHighlightText(file.getName()));

        // Names starting with a dot are left out of the count. listFiles returns null when the
        // directory cannot be read, and that case shows as 0.
        File[] children = file.listFiles(new FileNameFilter());
        int count = children == null ? 0 : children.length;
        holder.tvCount.setText(String.format(Utils.getString(R.string.base_file_count), count));

        // The position is captured at bind time and handed to the listener, which looks the file
        // up in the owner's list.
        holder.itemView.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(position);
            }
        });
    }

    private void onBindFileViewHolder(FileViewHolder fileViewHolder, final int position) {
        final File file = mFiles.get(position);
        String fileName = file.getName();

        fileViewHolder.tvFileName.setText(getHighlightText(fileName));

        // lastModified is in milliseconds since the epoch. The row shows only its year-month-day
        // part, followed by the size text from Utils.convertFileSize.
        long lastTime = file.lastModified();

        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(lastTime);
        String myDate = android.text.format.DateFormat.format("yyyy-MM-dd", cal.getTime()).toString();

        fileViewHolder.tvDescribe.setText(myDate + " " + Utils.convertFileSize(file.length()));

        // Lowercasing lets the icon lookup match extensions in any case. The displayed name above
        // keeps its original casing.
        fileName = fileName.toLowerCase();
        fileViewHolder.ivIcon.setImageResource(Utils.getFileIconByFileName(fileName));
        // Reset on every bind because rows are recycled and would otherwise keep the check state
        // of the previous file.
        fileViewHolder.checkBox.setChecked(isFileSelected(file));

        // Each tap toggles membership in the selection. The CheckBox flips its own checked state,
        // so no rebind is needed.
        fileViewHolder.checkBox.setOnClickListener(v -> {
            if (isFileSelected(file)) {
                mSelectList.remove(file);
            } else {
                mSelectList.add(file);
            }
        });
        fileViewHolder.itemView.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(position);
            }
        });
    }

    /**
     * Returns a Spannable in both cases so setText always gets the same type. With a keyword set,
     * Utils.highlightedSpanned colours the matches in red2.
     */
    private Spannable getHighlightText(String content) {
        Spannable s;
        if (keyword == null) {
            s = new SpannableString(content);
        } else {
            s = Utils.highlightedSpanned(content, keyword, Utils.getColor(R.color.red2));
        }
        return s;
    }

    /**
     * A linear scan that compares absolute paths, so two File objects for the same path count as
     * one selection. It runs on every file-row bind.
     */
    private boolean isFileSelected(File file) {
        for (File select : mSelectList) {
            if (select.getAbsolutePath().equals(file.getAbsolutePath())) {
                return true;
            }
        }
        return false;
    }

    @Override
    public int getItemCount() {
        return mFiles.size();
    }

    /**
     * Accepts any name that does not start with a dot. It is used only for the directory child
     * count.
     */
    private final class FileNameFilter implements FilenameFilter {
        @Override
        public boolean accept(File dir, String name) {
            return !name.startsWith(".");
        }
    }
}
