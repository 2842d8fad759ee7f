/*
 * Lists category names in a RecyclerView and passes the tapped row's position to the listener
 * given at construction. The listener is called with no null check, so it must be non-null
 * whenever a tap can happen.
 */
package com.elvivan.applications.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zennomex.baselibrary.bean.SRMMenus;
import com.elvivan.applications.R;

import java.util.ArrayList;

public class SrmAppCategoryAdapter extends RecyclerView.Adapter<SrmAppCategoryAdapter.CategoryViewHolder> {
    /**
     * The constructor replaces this empty initial list with its argument, which may be null;
     * getItemCount treats null as empty.
     */
    private ArrayList<SRMMenus.CategoryMenu> allCategoryMenus = new ArrayList<>();
    private Context mContext;

    private CategoryItemClickListener clickListener;

    public SrmAppCategoryAdapter(ArrayList<SRMMenus.CategoryMenu> categoryMenuList, Context context,CategoryItemClickListener listener) {
        this.allCategoryMenus = categoryMenuList;
        this.mContext = context;
        clickListener = listener;
    }

    @Override
    public CategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.srm_app_category_item, parent, false);
        return new CategoryViewHolder(view);
    }

    @Override
    public void onBindViewHolder(CategoryViewHolder holder, final int position) {
        holder.tvCategory.setText(allCategoryMenus.get(position).getCategoryName());
        holder.tvCategory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reports the position captured at bind time, not the category itself.
                clickListener.onItemClickListener(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return allCategoryMenus == null ? 0 : allCategoryMenus.size();
    }

    public final class CategoryViewHolder extends RecyclerView.ViewHolder {
        TextView tvCategory;

        public CategoryViewHolder(View view) {
            super(view);
            tvCategory = (TextView) view.findViewById(R.id.srm_app_category_item_tv);
        }
    }

    /**
     * Callback that receives the bound position of the tapped category.
     */
    public interface CategoryItemClickListener{
        void onItemClickListener(int pos);
    }
}
