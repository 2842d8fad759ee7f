/*
 * Lets the user pick files across two tabbed pages supplied by IMFilePageAdapter, and returns the
 * choice to the starting fragment. The header title follows the selected page. The header's right
 * button reads the adapter's selection: one to three files are returned as the result, more than
 * three shows a limit dialog, and none does nothing. Back presses go to the top fragment first.
 */
package com.zennomex.im.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.zennomex.baselibrary.activity.BaseActivity;
import com.zennomex.baselibrary.activity.BasePresenter;
import com.zennomex.baselibrary.activity.IBaseActivity;
import com.zennomex.baselibrary.utils.Utils;
import com.zennomex.baselibrary.widget.HeaderBar;
import com.zennomex.baselibrary.widget.banner.CommonDialog;
import com.zennomex.im.R;
import com.zennomex.im.adapter.IMFilePageAdapter;

import java.io.File;
import java.util.ArrayList;

public class IMFileSelectActivity extends BaseActivity {
    /**
     * These views are bound by IMFileSelectActivity_ViewBinding.
     */
    HeaderBar headerBar;
    ViewPager viewPager;
    TabLayout tabNavigation;

    /**
     * Created in init and queried in onTVRightClick for the current selection.
     */
    private IMFilePageAdapter pageAdapter;

    /**
     * Starting from the fragment delivers the result to that fragment's onActivityResult.
     */
    public static void startActivityForResult(Fragment fragment, int requestCode) {
        Intent intent = new Intent(fragment.getContext(), IMFileSelectActivity.class);
        fragment.startActivityForResult(intent, requestCode);
    }

    @Override
    protected int setStatusBarView() {
        return R.id.status_bar_view;
    }

    @Override
    protected Object setLayout() {
        return R.layout.him_im_file_select;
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
        init();
    }

    private void init() {
        pageAdapter = new IMFilePageAdapter(this, getSupportFragmentManager());
        viewPager.setAdapter(pageAdapter);
        // setupWithViewPager creates the tabs from the adapter's pages, so it must run before
        // getTabAt, and the next lines assume at least two pages.
        tabNavigation.setupWithViewPager(viewPager);
        // 两个Tab使用自定义布局
        tabNavigation.getTabAt(0).setCustomView(pageAdapter.getCustomView(0));
        tabNavigation.getTabAt(1).setCustomView(pageAdapter.getCustomView(1));
        headerBar.setTvRightClickListener(view -> onTVRightClick(view));
        getWindow().setSoftInputMode(2);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Page 0 is titled as recent files, and every other page as all files.
                if (position == 0) {
                    headerBar.setTitle(Utils.getString(R.string.him_recent_file));
                }else {
                    headerBar.setTitle(Utils.getString(R.string.him_all_file));
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void onTVRightClick(View view) {
        ArrayList<File> selectedFile = pageAdapter.getSelectedFile();
        // For example, four selected files show the dialog and return nothing, two are returned,
        // and zero leaves the screen open.
        if (selectedFile.size() > 3) {
            CommonDialog dialog = CommonDialog.newInstance(this, Utils.getString(R.string.him_file_limit_3));
            dialog.show();
        } else if (selectedFile != null && selectedFile.size() > 0) {
            Intent intent = new Intent();
            // ArrayList<File> goes in as a Serializable extra, since both ArrayList and File are
            // Serializable.
            intent.putExtra("android.intent.extra.RETURN_RESULT", selectedFile);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    public void onBackPressedSupport() {
        // The activity handles back itself only when the top fragment returns false.
        if (!getTopFragment().onBackPressedSupport()) {
            super.onBackPressedSupport();
        }
    }
}
