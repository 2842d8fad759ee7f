/*
 * Shows a searchable list of value/meaning items in a dialog anchored to the bottom and reports
 * the item the user taps. The three-argument constructor keeps a full list and a shown list, then
 * init() inflates the layout and wires the search box, the close icon and the list. Typing filters
 * the full list into the shown list, which the inner adapter renders, marking the row whose value
 * matches the current item. A tap looks up the item in the shown list, passes it to the listener
 * and dismisses the dialog.
 */
package com.zennomex.baselibrary.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zennomex.baselibrary.R;
import com.zennomex.baselibrary.bean.LovItem;
import com.zennomex.baselibrary.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class LovSelectDialog extends Dialog implements AdapterView.OnItemClickListener {
    private View root;
    /**
     * Holds the list currently shown, indexed by list position: either the full list or a filtered
     * copy.
     */
    private List<LovItem> mLovItems;
    /**
     * Holds the full list that every search runs against; it is the same list object the caller
     * passed in.
     */
    private List<LovItem> mAllLovItems;
    private LovItem currentLovItem;
    private OnLovItemClickListener listener;
    private OnLovCloseClickListener mCloseListener;
    private LovSelectAdapter mLovSelectAdapter;

    /**
     * Only this constructor calls init(), so only dialogs made with it get content and listeners.
     */
    public LovSelectDialog(Context context, List<LovItem> dataList,LovItem currentLovlem) {
        this(context, R.style.Dialog_No_Border);
        this.currentLovItem = currentLovlem;
        this.mLovItems = dataList;
        mAllLovItems = dataList;
        init();
    }

    public LovSelectDialog(Context context) {
        this(context, R.style.Dialog_No_Border);
    }


    protected LovSelectDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        this(context, R.style.Dialog_No_Border);
        setCancelable(cancelable);
        setOnCancelListener(cancelListener);
    }

    public LovSelectDialog(Context context, int themeResId) {
        super(context, themeResId);

    }

    private void init(){
        root = getLayoutInflater().inflate(R.layout.lov_select_base_popup, null);
        TextView tvLovTitle  = root.findViewById(R.id.tv_lov_title);
        ImageView ivLovClose = root.findViewById(R.id.iv_lov_close);
        final EditText eitLovSearchInput = root.findViewById(R.id.eit_lov_search_input);
        eitLovSearchInput.addTextChangedListener(new TextWatcher(){

            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Filters on every edit by case-sensitive substring match against the meaning or
                // the value of each item. For example, with items (CN, China) and (US, United
                // States), typing "Ch" leaves only China, and clearing the box restores both.
                String searchStr = eitLovSearchInput.getText().toString();
                if (searchStr.length() > 0) {
                    List<LovItem> filterTypeList = new ArrayList<>();
                    for (LovItem lovItem : mAllLovItems) {
                        if (lovItem.getMeaning().indexOf(searchStr) > -1 || lovItem.getValue().indexOf(searchStr) > -1) {
                            filterTypeList.add(lovItem);
                        }
                    }
                    mLovItems = filterTypeList;
                    mLovSelectAdapter.setLovItems(mLovItems);
                    mLovSelectAdapter.notifyDataSetChanged();
                }else {
                    mLovItems = mAllLovItems;
                    mLovSelectAdapter.setLovItems(mLovItems);
                    mLovSelectAdapter.notifyDataSetChanged();
                }
            }
        });
        // The title always comes from one fixed string resource, whatever the data.
        tvLovTitle.setText(Utils.getString(R.string.srm_mine_pop_select_time_zone));
        ivLovClose.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                // When a close listener is set it replaces the default dismiss, so that listener
                // must close the dialog itself if needed.
                if (mCloseListener != null) mCloseListener.OnLovCloseClick(); else dismiss();
            };
        });
        ListView lsvLovItem = root.findViewById(R.id.lsv_lov_item);
        mLovSelectAdapter = new LovSelectAdapter();
        // The adapter holds the shown list. The search handler swaps in a new list and then
        // notifies the adapter so the rows redraw.
        mLovSelectAdapter.setLovItems(mLovItems);
        lsvLovItem.setAdapter(mLovSelectAdapter);
        setContentView(root);
        lsvLovItem.setOnItemClickListener(this);
    }

    public void setListener(OnLovItemClickListener listener,OnLovCloseClickListener closeListener) {
        this.listener = listener;
        this.mCloseListener = closeListener;
    }

    @Override
    public void show() {
        // The layout parameters below are set after super.show(), so they apply to the window
        // already created.
        super.show();
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.gravity = Gravity.BOTTOM;
        lp.width  = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
        // The window fills the screen and is pinned to the bottom, and a top padding of 300 raw
        // pixels on the decor view leaves an empty strip above the content. Because the padding is
        // not scaled by density, that strip's physical size varies between screens.
        dialogWindow.getDecorView().setPadding(0, 300, 0, 0);
        getWindow().setAttributes(lp);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        if(listener != null) {
            listener.onLovItemClick(mLovItems.get(position));
        }
        dismiss();

    }

    public interface OnLovItemClickListener {
        void onLovItemClick(LovItem lovItem);
    }
    public interface OnLovCloseClickListener {
        void OnLovCloseClick();
    }

    public final  class LovSelectAdapter extends BaseAdapter{
        private List<LovItem > lovItems;

        public void setLovItems(List<LovItem> lovItems) {
            this.lovItems = lovItems;
        }

        @Override
        public int getCount() {
            return lovItems.size();
        }

        @Override
        public Object getItem(int i) {
            return lovItems.get(i);
        }

        @Override
        public long getItemId(int i) {
            // The position serves as the id, so the ids change when the list is filtered.
            return i;
        }

        public View getView(int i, View view, ViewGroup viewgroup) {
        // Each row is freshly inflated, so rows that don't match need no colour reset and keep the
        // layout's default colours.
        View rowView = getLayoutInflater().inflate(R.layout.lov_select_item, viewgroup, false);
        TextView tvLovCode = rowView.findViewById(R.id.tv_lov_code);
        TextView tvLovName = rowView.findViewById(R.id.tv_lov_name);
        TextView tvSeparate = rowView.findViewById(R.id.tv_separate);
        ImageView ivLovSelect = rowView.findViewById(R.id.iv_lov_select);
        tvLovCode.setText(lovItems.get(i).getValue());
        tvLovName.setText(lovItems.get(i).getMeaning());
            // A row is marked as selected when its value equals the current item's value; a null
            // current value marks no row.
            if (currentLovItem.getValue() != null && currentLovItem.getValue().equals(lovItems.get(i).getValue())) {
                tvLovCode.setTextColor(Utils.getColor(R.color.cl_276EF1));
                tvLovName.setTextColor(Utils.getColor(R.color.cl_276EF1));
                ivLovSelect.setVisibility(View.VISIBLE);
            }else{
                ivLovSelect.setVisibility(View.GONE);
            }
        return rowView;
        }
    }
}
