/*
 * Fetches the organization list and then builds the home groups on the main thread. The groups are
 * the frequent contacts read from the local GreenDao table, the companies whose organization id
 * matches tenantId, and one placeholder group for the rest. The rest are held in
 * otherTenantContactBeans, which is cleared and refilled on each load. Failures reach the view as
 * a message.
 */
package com.zennomex.baselibrary.contact.presenter;

import com.zennomex.baselibrary.bean.ContactBean;
import com.zennomex.baselibrary.bean.ContactCompany;
import com.zennomex.baselibrary.bean.ContactMain;
import com.zennomex.baselibrary.contact.fragment.IContactHomeFragment;
import com.zennomex.baselibrary.fragment.BasePresenter;
import com.zennomex.baselibrary.greendao.GreenDaoManager;
import com.zennomex.baselibrary.net.ApiService;
import com.zennomex.baselibrary.net.RetrofitClient;
import com.zennomex.baselibrary.utils.StringUtils;

import java.util.ArrayList;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * The picker's home list: frequent contacts (local), then the companies of the picker's tenant
 * from the contact mail list; the companies of other tenants sit behind one "other tenants" group.
 */
public class ContactHomeFragPresenter extends BasePresenter<IContactHomeFragment> {
    private final ApiService apiService = RetrofitClient.getInstance().getService(ApiService.class);
    private String tenantId;
    private final ArrayList<ContactBean> otherTenantContactBeans = new ArrayList<>();

    /**
     * Set this before getMainContactList; if it is left null or empty, every company goes into the
     * main list and no placeholder is added.
     */
    public void setTenantId(String tenantId) {
        this.tenantId = tenantId;
    }

    public void getMainContactList() {
        // The request runs on the io scheduler and both callbacks run on the main thread; on
        // failure the view gets the second element of getError's result as its message.
        apiService.getContactMainList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onContactMains, e -> getView().onMainContactList(false, null, getError(e)[1]));
    }

    private void onContactMains(ArrayList<ContactMain> contactMains) {
        ArrayList<ContactBean> result = new ArrayList<>();
        ContactBean often = new ContactBean(ContactBean.TYPE_OFTEN, null);
        often.setContactOften(new ContactBean.ContactOften());
        often.getContactOften().setOftenContacts(GreenDaoManager.getInstance().getDaoSession()
                .getOftenContactDao().loadAll());
        // The frequent-contacts group is shown only when the table has rows.
        if (!often.getContactOften().getOftenContacts().isEmpty()) {
            result.add(often);
        }
        // Cleared first, so a repeated load does not keep companies from the previous one.
        otherTenantContactBeans.clear();
        for (ContactMain contactMain : contactMains) {
            ContactBean bean = new ContactBean(ContactBean.TYPE_COMPANY, contactMain.getOrganizationName());
            ContactCompany company = new ContactCompany();
            company.setOrganizationId(contactMain.getOrganizationId());
            company.setOrganizationName(contactMain.getOrganizationName());
            // A response may have no units, and the company then has none.
            if (contactMain.getUnits() != null) {
                for (ContactMain.Unit unit : contactMain.getUnits()) {
                    company.getUnits().add(new ContactCompany.Dept(unit.getUnitId(), unit.getUnitName(), unit.getTotalStaffNumber()));
                }
            }
            bean.setContactCompany(company);
            // Example: tenantId A with organizations A, B and C gives a group for A plus the
            // placeholder, and B and C are held back.
            if (StringUtils.isEmpty(tenantId) || tenantId.equals(contactMain.getOrganizationId())) {
                result.add(bean);
            } else {
                otherTenantContactBeans.add(bean);
            }
        }
        if (!otherTenantContactBeans.isEmpty()) {
            // The placeholder carries no companies; they are read through
            // getOtherTenantContactBeans.
            result.add(new ContactBean(ContactBean.TYPE_OTHER_TENANTS, null));
        }
        getView().onMainContactList(true, result, "");
    }

    public ArrayList<ContactBean> getOtherTenantContactBeans() {
        // Returns the live list itself, so its contents change on the next load.
        return otherTenantContactBeans;
    }
}
