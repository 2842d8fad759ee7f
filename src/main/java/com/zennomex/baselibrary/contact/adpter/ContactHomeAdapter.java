/*
 * Feeds an ExpandableListView from the page's ContactBean list, choosing each group's title and
 * child kind from the bean's type. Frequent-contact children are people whose tick state comes
 * from the page through getSelectStatus, so setView must run before they are drawn. The children
 * of every other group are read as company units and drawn without a box. A tick goes out through
 * OnExCheckClickListener with the group, the child and the new state. Taps on unit rows reach the
 * list's own child click listener, which isChildSelectable leaves on.
 */
package com.zennomex.baselibrary.contact.adpter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.zennomex.baselibrary.R;
import com.zennomex.baselibrary.bean.ContactBean;
import com.zennomex.baselibrary.bean.ContactCompany;
import com.zennomex.baselibrary.contact.SelectStatus;
import com.zennomex.baselibrary.contact.fragment.IBaseSelectFragment;
import com.zennomex.baselibrary.greendao.bean.OftenContact;
import com.zennomex.baselibrary.utils.ImageLoadUtils;
import com.zennomex.baselibrary.utils.Utils;

import java.util.ArrayList;

/**
 * The picker's home: one group per ContactBean; frequent contacts carry a tick, a company's units
 * open the unit list, the other-tenants group has no rows.
 */
public class ContactHomeAdapter extends BaseExpandableListAdapter {
    private final Context mContext;
    private final ArrayList<ContactBean> mContactBeans;
    private IBaseSelectFragment iBaseSelectFragment;
    private OnExCheckClickListener mOnExCheckClickListener;

    public interface OnExCheckClickListener {
        void onCheckClick(int group, int child, boolean checked);
    }

    public ContactHomeAdapter(Context context, ArrayList<ContactBean> contactBeans) {
        this.mContext = context;
        this.mContactBeans = contactBeans;
    }

    public void setView(IBaseSelectFragment iBaseSelectFragment) {
        this.iBaseSelectFragment = iBaseSelectFragment;
    }

    public void setOnExCheckClickListener(OnExCheckClickListener onExCheckClickListener) {
        mOnExCheckClickListener = onExCheckClickListener;
    }

    @Override
    public int getGroupCount() {
        return mContactBeans.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return mContactBeans.get(groupPosition).getChildCount();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return mContactBeans.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        ContactBean bean = mContactBeans.get(groupPosition);
        // Any type other than TYPE_OFTEN is read as a company, so its children are
        // ContactCompany.Dept objects.
        return bean.getType() == ContactBean.TYPE_OFTEN ? bean.getContactOften().getOftenContacts().get(childPosition)
                : bean.getContactCompany().getUnits().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions and hasStableIds is false, so the list does not try to match
        // items across data changes.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // A new row is inflated on every call, so nothing from an earlier group carries over.
        View view = LayoutInflater.from(mContext).inflate(R.layout.base_item_con_group, parent, false);
        ContactBean bean = mContactBeans.get(groupPosition);
        String title;
        // The two fixed kinds take their title from a string resource; companies show their own
        // title.
        if (bean.getType() == ContactBean.TYPE_OFTEN) {
            title = Utils.getString(R.string.base_often_contact);
        } else if (bean.getType() == ContactBean.TYPE_OTHER_TENANTS) {
            title = Utils.getString(R.string.base_other_tenants);
        } else {
            title = bean.getTitle();
        }
        ((TextView) view.findViewById(R.id.tv_name)).setText(title);
        return view;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ContactBean bean = mContactBeans.get(groupPosition);
        if (bean.getType() == ContactBean.TYPE_OFTEN) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.base_item_staff, parent, false);
            OftenContact contact = bean.getContactOften().getOftenContacts().get(childPosition);
            ((TextView) view.findViewById(R.id.tv_name)).setText(contact.getNickName());
            // The secondary line of the shared staff layout is not used here.
            view.findViewById(R.id.tv_sec_position).setVisibility(View.GONE);
            ImageLoadUtils.loadImage((ImageView) view.findViewById(R.id.iv_icon), contact.getImageUrl(), "public",
                    R.drawable.base_default_icon);
            CheckBox checkBox = view.findViewById(R.id.ckb);
            SelectStatus status = iBaseSelectFragment.getSelectStatus(contact.getUserId(), contact.getEmployeeId());
            // Only SELECTED and UN_SELECTED can be changed; UN_SELECTABLE shows unticked and
            // locked, and DEFAULT_SELECTED shows ticked and locked.
            checkBox.setEnabled(status == SelectStatus.SELECTED || status == SelectStatus.UN_SELECTED);
            checkBox.setChecked(status == SelectStatus.SELECTED || status == SelectStatus.DEFAULT_SELECTED);
            // The box toggles itself before the click listener runs, so isChecked is the new state
            // that gets passed on.
            checkBox.setOnClickListener(v -> {
                if (mOnExCheckClickListener != null) {
                    mOnExCheckClickListener.onCheckClick(groupPosition, childPosition, checkBox.isChecked());
                }
            });
            return view;
        }
        // Every group that is not the frequent-contacts group reaches here and is drawn as a unit
        // row.
        View view = LayoutInflater.from(mContext).inflate(R.layout.base_item_unit, parent, false);
        ContactCompany.Dept dept = bean.getContactCompany().getUnits().get(childPosition);
        ((TextView) view.findViewById(R.id.tv_name)).setText(dept.getDeptName());
        ((TextView) view.findViewById(R.id.tv_num)).setText(dept.getTotalStaffNumber() + "");
        // Units are opened rather than ticked, so their box is hidden.
        view.findViewById(R.id.ckb).setVisibility(View.GONE);
        return view;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Returning true lets child clicks reach the list's OnChildClickListener, which the tenant
        // page uses to open a unit.
        return true;
    }
}
