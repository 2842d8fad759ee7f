/*
 * Shows every application grouped by category in a grid, with a tab strip of categories that
 * follows the list, and lets the user choose and reorder the common applications at the top of the
 * list. The base class delivers the data through onSrmAllApplication, which rebuilds one flat list
 * of titles, applications and filler rows, rebuilds the tabs and then selects the starting tab.
 * Tab selection scrolls the grid to the matching title, and scrolling by hand selects the tab of
 * the first visible title; isMove keeps these two paths apart. In edit mode, clicks move
 * applications in or out of the common section, whose size is the key count of
 * mCommonApplicationMap. Saving sends that section through sortMenuList, and onSortMenuSuccess or
 * onError ends the request.
 */
package com.elvivan.applications.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.zennomex.baselibrary.bean.AppMaintenanceList;
import com.zennomex.baselibrary.bean.Application;
import com.zennomex.baselibrary.bean.SRMMenus;
import com.zennomex.baselibrary.utils.LogUtils;
import com.zennomex.baselibrary.utils.Utils;
import com.elvivan.applications.R;
import com.elvivan.applications.adapter.OnAddClickListener;
import com.elvivan.applications.adapter.SrmAppCategoryAdapter;
import com.elvivan.applications.adapter.SrmApplicationAdapter;
import com.elvivan.applications.callback.OnRecyclerViewItemClickListener;
import com.elvivan.applications.callback.SrmCommonAppItemTouchCallback;
import com.elvivan.applications.widget.SrmAppCategoryPopWindow;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;

public class SrmApplicationActivity extends BaseApplicationActivity implements IBaseApplicationActivity, OnRecyclerViewItemClickListener<Application>, OnAddClickListener {

    TabLayout tabMenu;
    RecyclerView appsRV;
    ImageView backIV;
    ImageView editIV;
    ImageView selectIV;
    TextView editSaveTV;
    TextView editCancelTV;

    private static final String TAG = "SrmApplicationActivity";
    private SrmApplicationAdapter mAdapter;
    private SrmAppCategoryPopWindow categoryPopWindow;
    /**
     * Number of grid columns; titles, the filler row and the empty placeholder span all of them,
     * and applications take one cell each.
     */
    private int spanCount = 4;
    private GridLayoutManager gridLayoutManager;
    private ArrayList<SRMMenus.CategoryMenu> allCategoryMenus = new ArrayList<>();
    /**
     * Flat list the adapter displays: index 0 is the common section's title, the next
     * mCommonApplicationMap.size() entries are the common copies, and the category titles and
     * applications follow, with the blank filler row last.
     */
    private ArrayList<Application> allApplications = new ArrayList<>();

    /**
     * Keys are the menu ids of the common applications; code that inserts, removes or drags items
     * relies on its size matching the number of common entries after index 0.
     */
    private HashMap<String, String> mCommonApplicationMap;

    /**
     * True from the moment the user starts dragging the list until it comes to rest; while true,
     * tab changes come from scrolling and must not start a smooth scroll of their own.
     */
    private boolean isMove = false;

    /**
     * Last measured height of the RecyclerView in pixels; it stays 0 until the first layout pass.
     */
    private int currentRcvAppHeight = 0;
    /**
     * Tab index from the launching intent, selected once the data arrives.
     */
    private int position = 0;

    /**
     * Opens on the first tab, because init falls back to 0 when the "position" extra is absent.
     */
    public static void startActivity(Activity context) {
        Intent intent = new Intent(context, SrmApplicationActivity.class);
        context.startActivity(intent);
    }

    public static void startActivity(Activity context, int position) {
        Intent intent = new Intent(context, SrmApplicationActivity.class);
        intent.putExtra("position", position);
        context.startActivity(intent);
    }

    @Override
    protected Object setLayout() {
        return R.layout.srm_app_activity_application;
    }

    @Override
    protected int setStatusBarView() {
        return R.id.status_bar_view;
    }

    @Override
    protected void onBindView(Bundle savedInstanceState) {
        init();
        super.onBindView(savedInstanceState);
    }

    private void init() {
        position = getIntent().getIntExtra("position", 0);
        tabMenu.addOnTabSelectedListener(tabSelectedListener);
        mAdapter = new SrmApplicationAdapter(this, allApplications, this);
        mAdapter.setOnAddClickListener(this);
        gridLayoutManager = new GridLayoutManager(this, spanCount);
        // Without this lookup every row would take one cell, and titles would sit beside
        // applications.
        gridLayoutManager.setSpanSizeLookup(spanSizeLookup);
        appsRV.setItemViewCacheSize(30);
        appsRV.setLayoutManager(gridLayoutManager);
        appsRV.setAdapter(mAdapter);
        appsRV.getViewTreeObserver().addOnGlobalLayoutListener(globalLayoutListener);

        itemTouchCallback = new SrmCommonAppItemTouchCallback(mAdapter);
        ItemTouchHelper helper = new ItemTouchHelper(itemTouchCallback);
        helper.attachToRecyclerView(appsRV);
        appsRV.addOnScrollListener(onScrollListener);

        // SNAP_TO_START puts the target category title at the top of the list instead of stopping
        // as soon as it becomes visible.
        smoothScroller = new LinearSmoothScroller(this) {
            @Override
            protected int getVerticalSnapPreference() {
                return LinearSmoothScroller.SNAP_TO_START;
            }
        };
    }

    @Override
    public void onSrmAllApplication(ArrayList<Application> applications, ArrayList<SRMMenus.CategoryMenu> categoryMenus, HashMap<String, String> mCommonApplicationMap) {
        Log.i("****all more",new Gson().toJson(applications));
        // A null map keeps the current common set rather than clearing it.
        if (mCommonApplicationMap != null) {
            this.mCommonApplicationMap = mCommonApplicationMap;
        }

        // onDestroy sets both lists to null, so they are recreated here before reuse.
        if (allCategoryMenus == null) {
            allCategoryMenus = new ArrayList<>();
        }
        allCategoryMenus.clear();
        allCategoryMenus.addAll(categoryMenus);

        if (allApplications == null) {
            allApplications = new ArrayList<>();
        }
        allApplications.clear();
        allApplications.addAll(applications);

        tabMenu.removeAllTabs();
        for (int i = 0; i < allCategoryMenus.size(); i++) {
            tabMenu.addTab(tabMenu.newTab().setText(allCategoryMenus.get(i).getCategoryName()));
        }
        // The category picker is offered only when there are four or more categories.
        if (allCategoryMenus.size() >= 4) {
            selectIV.setVisibility(View.VISIBLE);
        } else {
            selectIV.setVisibility(View.GONE);
        }

        // The blank row goes last; onRecyclerViewHeight sizes it so the last category can still be
        // scrolled up to the top.
        Application blankApplication = new Application();
        blankApplication.setMenuType("application_blank");

        allApplications.add(blankApplication);

        // Updates the blank height without notifying, since the full notifyDataSetChanged below
        // does that.
        if (currentRcvAppHeight != 0) {
            onRecyclerViewHeight(false);
        }
        // With no common applications, a full-width placeholder goes at index 1, right under the
        // common title.
        if ((this.mCommonApplicationMap == null) || (this.mCommonApplicationMap.size() == 0)) {
            if (allApplications.size() > 0 && allApplications.get(0).getMenuName().equals(Utils.getString(R.string.base_common_application))) {
                Application noApp = new Application();
                noApp.setMenuType("application_no_app");
                allApplications.add(1, noApp);
            }
        }
        setSize();
        mAdapter.notifyDataSetChanged();
        reflex(tabMenu);
        // select the initial tab and scroll to its title once the updated list is laid out
        tabMenu.postDelayed(new Runnable() {
            @Override
            public void run() {
                // An index past the last tab gives a null tab and is skipped;
                // getSelectTitlePosition then falls back to the last title.
                TabLayout.Tab tab = tabMenu.getTabAt(position);
                if (tab != null) {
                    tab.select();
                }
                int titlePosition = getSelectTitlePosition(position);
                SrmApplicationActivity.this.moveToPosition(titlePosition);
            }
        }, 100);

    }

    private void onRecyclerViewHeight(boolean shouldNotify) {
        if (allCategoryMenus != null && allCategoryMenus.size() > 0) {
            // The size of the last category is used to calculate the height of the blank item.
            int maxCategorySize = allCategoryMenus.get(allCategoryMenus.size() - 1).getMenuVersionDTOList().size();
            // This is the count of rows of shown applications.
            int rootCount = maxCategorySize / spanCount + (maxCategorySize % spanCount > 0 ? 1 : 0);
            // Height taken by the last category, title included.
            int f = (int) (rootCount * getResources().getDimension(R.dimen.dp_84) + getResources().getDimension(R.dimen.dp_64) - getResources().getDimension(R.dimen.dp_5));
            // Example: with 6 apps in the last category and 4 columns, rootCount is 2; if f comes
            // to 230 px in a 1000 px list, the blank row is 770 px, and if f is larger the height
            // is clamped to 0.
            mAdapter.setBlankHeight(currentRcvAppHeight - f > 0 ? currentRcvAppHeight - f : 0);
            if (shouldNotify) {
                setSize();
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Scrolling to the selected position.
     *
     * @param position of the selected position
     */
    private void moveToPosition(int position) {
        // One scroller is reused for every call; each call sets a new target and starts the scroll
        // again.
        smoothScroller.setTargetPosition(position);
        gridLayoutManager.startSmoothScroll(smoothScroller);
    }

    /**
     * Get the tab position which is corresponding to the application list ones.
     *
     * @param selectedPosition of the application list
     * @return tab position
     */
    private int getSelectTabPosition(int selectedPosition) {
        // Counts the titles from index 0 up to selectedPosition and subtracts one, so the n-th
        // title maps to tab n-1; with titles at 0, 5 and 12, positions 5 to 11 give tab 1.
        // selectedPosition must be a valid index into allApplications.
        int selectTabPosition = 0;
        if (allApplications != null) {
            for (int i = 0; i <= selectedPosition; i++) {
                if ("application_category_title".equals(allApplications.get(i).getMenuType())) {
                    selectTabPosition++;
                }
            }
        }
        if (selectTabPosition > 0) {
            selectTabPosition--;
        }
        return selectTabPosition;
    }

    /**
     * Get the position of the category title in the application list that belongs to the selected tab.
     *
     * @param selectedTabPosition position of the selected tab
     * @return title position of applications
     */
    private int getSelectTitlePosition(int selectedTabPosition) {
        // Returns the index of the (selectedTabPosition+1)-th title; with titles at 0, 5 and 12,
        // tab 1 gives 5. A tab past the last title gives the last title's index, and a list with
        // no titles gives 0.
        int selectTitlePosition = 0;
        if (allApplications != null) {
            int titleNum = 0;
            for (int i = 0; i < allApplications.size(); i++) {
                if ("application_category_title".equals(allApplications.get(i).getMenuType())) {
                    titleNum++;
                    if (selectedTabPosition == titleNum - 1) {
                        return i;
                    }
                    selectTitlePosition = i;
                }
            }
        }
        return selectTitlePosition;
    }

    public void goBack() {
        onBackPressed();
    }

    /**
     * Entering edit mode swaps the edit icon for save and cancel and turns on long-press dragging.
     */
    public void editCommonApplication() {
        editIV.setVisibility(View.GONE);
        editCancelTV.setVisibility(View.VISIBLE);
        editSaveTV.setVisibility(View.VISIBLE);
        mAdapter.setEditEnable(true);
        itemTouchCallback.setLongPressDragEnabled(true);
    }

    public void cancelEdit() {
        editIV.setVisibility(View.VISIBLE);
        editCancelTV.setVisibility(View.GONE);
        editSaveTV.setVisibility(View.GONE);
        mAdapter.setEditEnable(false);
        itemTouchCallback.setLongPressDragEnabled(false);
        // If editing emptied the common set, the placeholder comes back at index 1; the check at
        // index 1 stops it being added twice.
        if ((mCommonApplicationMap == null) || (mCommonApplicationMap.size() == 0)) {
            if (allApplications == null) {
                return;
            }
            if (allApplications.size() > 0 && allApplications.get(0).getMenuName().equals(Utils.getString(R.string.base_common_application))) {
                if (allApplications.size() > 1 && allApplications.get(1).getMenuType().equals("application_no_app")) {
                    return;
                }
                Application noApp = new Application();
                noApp.setMenuType("application_no_app");
                allApplications.add(1, noApp);
                mAdapter.notifyItemInserted(1);
            }
        }
    }

    public void confirmEdit() {
        if (mCommonApplicationMap == null) {
            return;
        }
        if (allApplications == null) {
            return;
        }
        ArrayList<Application> applications = new ArrayList<>();
        // Looks only at index 0 through the common count, so entries in the category section are
        // not collected. It keeps entries whose menu id is a key of the map, in their current list
        // order, which is the order left by dragging.
        for (int i = 0; i < allApplications.size() && i <= mCommonApplicationMap.size(); i++) {
            if (mCommonApplicationMap.get(allApplications.get(i).getMenuId()) != null) {
                applications.add(allApplications.get(i));
            }
        }
        showLoading();
        // The outcome arrives later in onSortMenuSuccess or onError, and either one hides the
        // loading view.
        sortMenuList(applications);
    }

    @Override
    public void onSortMenuSuccess(String messages) {
        super.onSortMenuSuccess(messages);
        dismissLoading();
        editIV.setVisibility(View.VISIBLE);
        editCancelTV.setVisibility(View.GONE);
        editSaveTV.setVisibility(View.GONE);
        mAdapter.setEditEnable(false);
        itemTouchCallback.setLongPressDragEnabled(false);
        Toast(messages);
    }

    @Override
    public void onError(int requestCode, String error) {
        // Only the loading view is hidden, so edit mode stays on and the user can save again.
        super.onError(requestCode, error);
        dismissLoading();
    }

    public void selectCategory() {
        // The popup is built on first use and reused after that; a popup that is already showing
        // is left alone.
        if (categoryPopWindow != null) {
            if (!categoryPopWindow.isShowing()) {
                categoryPopWindow.showAsDropDown(backIV, 0, 0);
            }
        } else {
            if (allCategoryMenus != null) {
                categoryPopWindow = new SrmAppCategoryPopWindow(this, allCategoryMenus, new SrmAppCategoryAdapter.CategoryItemClickListener() {
                    @Override
                    public void onItemClickListener(int position) {
                        // Selecting the tab starts the scroll through tabSelectedListener;
                        // selecting the current tab again is skipped because it would not fire
                        // onTabSelected.
                        if (position != tabMenu.getSelectedTabPosition()) {
                            if (position < tabMenu.getTabCount()) {
                                tabMenu.getTabAt(position).select();
                            }
                        }
                        if ((categoryPopWindow != null) && (categoryPopWindow.isShowing())) {
                            categoryPopWindow.dismiss();
                            categoryPopWindow.refreshSelectItem(position);
                        }
                    }
                });
                categoryPopWindow.showAsDropDown(backIV, 0, 0);
            }
        }
    }

    @Override
    public void onItemClick(Application application, int position) {
        // In edit mode a click toggles common membership, but items whose level is "ROLE" are
        // ignored; outside edit mode the application opens.
        if (mAdapter.isEditEnable()) {
            if (!"ROLE".equals(application.getLevel())) {
                onCommonAppChange(application, position);
            }
        } else {
            openApplication(application);
        }
    }

    private void onCommonAppChange(Application application, int position) {
        if ("application_status_sub".equals(application.getStatus())) { // we need remove it, because it's a common application
            // Walking backwards visits the category copy before the common copy, so the map still
            // holds the id when the threshold i <= size is checked. Example: with 3 common apps
            // and B at 2 and at 9, index 9 switches back to the add state, then index 2 is removed
            // and the count drops to 2.
            for (int i = allApplications.size() - 1; i >= 0; i--) {
                if (application.getMenuId().equals(allApplications.get(i).getMenuId())) {
                    if (i <= mCommonApplicationMap.size()) {
                        allApplications.remove(i);
                        mCommonApplicationMap.remove(application.getMenuId());
                        setSize();
                        mAdapter.notifyItemRemoved(i);
                        mAdapter.notifyItemRangeChanged(i, allApplications.size() - i);
                    } else {
                        // The same application inside its category goes back to the "application_status_add" state.
                        allApplications.get(i).setStatus("application_status_add");
                        mAdapter.notifyItemChanged(i);
                    }
                }
            }
        } else if ("application_status_add".equals(application.getStatus())) { // we need add it to common application
            boolean hadNoApp = false;
            if (mCommonApplicationMap == null) {
                mCommonApplicationMap = new HashMap<>();
            } else if (mCommonApplicationMap.size() == 0) {
                if (allApplications.size() > 1 && allApplications.get(1).getMenuType().equals("application_no_app")) {
                    allApplications.remove(1);
                    mAdapter.notifyItemRemoved(1);
                    hadNoApp = true;
                }
            } else if (mCommonApplicationMap.size() == 11) {
                Toast(Utils.getString(R.string.common_apps_limit_tip));
                return;
            }
            mCommonApplicationMap.put(application.getMenuId(), application.getMenuId());
            // The clone becomes the common copy; the original stays in its category, and both are
            // marked as common.
            Application cloneApplication = application.clone();
            application.setStatus("application_status_sub");
            cloneApplication.setStatus("application_status_sub");
            if (allApplications.size() > mCommonApplicationMap.size()) {
                // The id is put first, so the new size is also the index just after the last
                // common entry; with 2 common apps at 1 and 2, the clone goes to 3.
                allApplications.add(mCommonApplicationMap.size(), cloneApplication);
                setSize();
                mAdapter.notifyItemInserted(mCommonApplicationMap.size());
                if (hadNoApp) {
                    mAdapter.notifyItemRangeChanged(1, allApplications.size() - mCommonApplicationMap.size());
                } else {
                    mAdapter.notifyItemRangeChanged(mCommonApplicationMap.size(), allApplications.size() - mCommonApplicationMap.size());
                }
            }
        }
    }

    /**
     * Creates an empty map when there is none, so the size reads here and elsewhere stay valid. It
     * then passes the common count to the adapter and to the touch callback.
     */
    private void setSize() {
        if (mCommonApplicationMap == null) {
            mCommonApplicationMap = new HashMap<>();
        }
        if (mAdapter != null) {
            mAdapter.setMoveItemSize(mCommonApplicationMap.size());
        }
        if (itemTouchCallback != null) {
            itemTouchCallback.setMaxPosition(mCommonApplicationMap.size());
        }
    }

    private GridLayoutManager.SpanSizeLookup spanSizeLookup = new GridLayoutManager.SpanSizeLookup() {
        @Override
        public int getSpanSize(int position) {
            if ("application_category_title".equals(allApplications.get(position).getMenuType())) {
                return spanCount;
            }
            if ("application_blank".equals(allApplications.get(position).getMenuType())) {
                return spanCount;
            }
            if ("application_no_app".equals(allApplications.get(position).getMenuType())) {
                return spanCount;
            }
            return 1;
        }
    };

    private TabLayout.OnTabSelectedListener tabSelectedListener = new TabLayout.OnTabSelectedListener() {
        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            // Tab changes caused by hand scrolling are not turned back into a scroll, so the two
            // directions do not fight each other.
            if (!isMove) {
                int titlePosition = getSelectTitlePosition(tab.getPosition());
                moveToPosition(titlePosition);
            }
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {

        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {

        }
    };

    private ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            // Fires on every layout pass but only acts when the height changes; the notify it
            // triggers leaves the height the same, so it does not loop.
            int appsHeight = appsRV.getMeasuredHeight();
            if (currentRcvAppHeight != appsHeight) {
                currentRcvAppHeight = appsHeight;
                onRecyclerViewHeight(true);
            }
        }
    };

    private SrmCommonAppItemTouchCallback itemTouchCallback;
    private RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // SETTLING leaves isMove as it was, so a fling after a drag keeps updating the tabs,
            // while a smooth scroll started from rest does not.
            if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                isMove = true;
            } else if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                isMove = false;
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);

            if (!isMove) {
                return;
            }
            int pos = gridLayoutManager.findFirstVisibleItemPosition();
            // A title at the top selects its tab; any other item at position 0 selects the first
            // tab.
            if ("application_category_title".equals(allApplications.get(pos).getMenuType())) {
                int selectPosition = getSelectTabPosition(pos);
                if (selectPosition != tabMenu.getSelectedTabPosition()) {
                    tabMenu.getTabAt(selectPosition).select();
                }
            } else {
                if (pos == 0) {
                    int t = tabMenu.getSelectedTabPosition();
                    LogUtils.e(TAG, "=====:" + t + ":====");
                    if (t != 0) {
                        tabMenu.getTabAt(0).select();
                    }
                }
            }
        }
    };

    private RecyclerView.SmoothScroller smoothScroller;

    /**
     * Help to modify the width of tab.
     */
    public void reflex(final TabLayout tabLayout) {
        // Posted so the tab views exist and have been measured before their sizes are changed.
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                try {
                    LinearLayout mTabStrip = (LinearLayout) tabLayout.getChildAt(0);
                    int dp10 = Utils.getDimen(R.dimen.dp_10);
                    for (int i = 0; i < mTabStrip.getChildCount(); i++) {
                        View tabView = mTabStrip.getChildAt(i);
                        // Reads the tab view's private "textView" field by reflection; if the
                        // field is missing or unreadable, the exception is printed and the
                        // remaining tabs keep their default layout.
                        Field mTextViewField = tabView.getClass().getDeclaredField("textView");
                        mTextViewField.setAccessible(true);
                        TextView mTextView = (TextView) mTextViewField.get(tabView);
                        tabView.setPadding(0, 0, 0, 0);
                        int width = mTextView.getWidth();
                        if (width == 0) {
                            // measure(0, 0) measures with unspecified width and height, which
                            // gives the text's natural width when no layout has run yet.
                            mTextView.measure(0, 0);
                            width = mTextView.getMeasuredWidth();
                        }
                        // set the space between each item
                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tabView.getLayoutParams();
                        // Each tab becomes exactly as wide as its text, with dp_10 of margin on
                        // each side, instead of the padding and minimum width TabLayout applies.
                        params.width = width;
                        params.leftMargin = dp10;
                        params.rightMargin = dp10;
                        tabView.setLayoutParams(params);
                        tabView.invalidate();
                    }
                } catch (NoSuchFieldException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Nulling the lists is why the data and edit methods check them for null first.
        categoryPopWindow = null;
        allCategoryMenus = null;
        allApplications = null;
    }

    @Override
    public void onAddClick() {
        // Clicking the adapter's add item enters edit mode, just as the edit icon does.
        editCommonApplication();
    }

    @Override
    protected AppMaintenanceList.MaintenanceInfo getMaintenanceInfo(String appId) {
        // Gives no maintenance information for any app id.
        return null;
    }
}
