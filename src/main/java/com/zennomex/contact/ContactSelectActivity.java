/*
 * Hosts a contact-selection screen, launched from a fragment with a tenant id and three employee
 * lists. The launcher writes these as extras, and readIntent copies them into fields during
 * onBindView. The same fields then feed the routed fragment, so readIntent must run first. When a
 * choice is reported through onUserResult, the list goes back to the caller under "result" with
 * RESULT_OK, and the screen closes.
 */
package com.zennomex.contact;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.alibaba.android.arouter.launcher.ARouter;
import com.zennomex.baselibrary.activity.BaseActivity;
import com.zennomex.baselibrary.activity.BasePresenter;
import com.zennomex.baselibrary.activity.IBaseActivity;
import com.zennomex.baselibrary.bean.UnitInfo;
import com.zennomex.baselibrary.contact.IContactSelectActivity;
import com.zennomex.baselibrary.fragment.BaseFragment;
import com.zennomex.pluginlibrary.R;

import java.util.ArrayList;

public class ContactSelectActivity extends BaseActivity implements IContactSelectActivity {

    /**
     * Copied from the launching intent in readIntent, and null when the caller passed no value.
     */
    private String tenantId;
    private ArrayList<UnitInfo.Employee> unSelectAbleList;
    private ArrayList<UnitInfo.Employee> defaultEmployeeList;
    private ArrayList<UnitInfo.Employee> selectList;


    /**
     * The result comes back to the given fragment's onActivityResult with requestCode. The
     * unSelectList argument travels under the "default_select_list" key.
     */
    public static void startActivityForResult(Fragment from, String tenantId, ArrayList<UnitInfo.Employee> unSelectAbleList,
                                              ArrayList<UnitInfo.Employee> unSelectList,
                                              ArrayList<UnitInfo.Employee> selectList, int requestCode) {
        Intent intent = new Intent(from.getActivity(), ContactSelectActivity.class);
        intent.putExtra("tenantId", tenantId);
        intent.putParcelableArrayListExtra("unselectablelist", unSelectAbleList);
        intent.putParcelableArrayListExtra("default_select_list", unSelectList);
        intent.putParcelableArrayListExtra("select_list", selectList);
        from.startActivityForResult(intent, requestCode);
    }

    @Override
    protected Object setLayout() {
        return R.layout.plugin_activity_contact_select;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected IBaseActivity createView() {
        return null;
    }

    @Override
    protected void onBindView(Bundle savedInstanceState) {
        readIntent(getIntent());
        // Forwards the four extras unchanged under the same keys. The cast needs the route to
        // build a BaseFragment; with the route lost there is none, and the screen stays empty.
        BaseFragment fragment = (BaseFragment) ARouter.getInstance().build("/base/contactselect")
                .withParcelableArrayList("default_select_list", defaultEmployeeList)
                .withParcelableArrayList("unselectablelist", unSelectAbleList)
                .withParcelableArrayList("select_list", selectList)
                .withString("tenantId", tenantId).navigation();
        if (fragment != null) {
            loadRootFragment(R.id.flt_container, fragment);
        }

    }

    /**
     * Each missing extra leaves its field null, and that null is forwarded to the route unchanged.
     */
    private void readIntent(Intent intent) {
        tenantId = intent.getStringExtra("tenantId");
        unSelectAbleList = intent.getParcelableArrayListExtra("unselectablelist");
        defaultEmployeeList = intent.getParcelableArrayListExtra("default_select_list");
        selectList = intent.getParcelableArrayListExtra("select_list");
    }

    /**
     * The list is returned as given, so a null list yields a null "result" extra.
     */
    @Override
    public void onUserResult(ArrayList<UnitInfo.Employee> selectList) {
        Intent intent = new Intent();
        intent.putParcelableArrayListExtra("result", selectList);
        // The result is set before finish so the caller receives RESULT_OK with this data rather
        // than a cancelled result.
        setResult(RESULT_OK, intent);
        finish();
    }
}
