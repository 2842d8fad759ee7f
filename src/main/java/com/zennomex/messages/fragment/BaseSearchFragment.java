/*
 * Shared base for the search tabs. It drives the host activity's progress bar with a 300 ms delay,
 * hides the bar while the tab is not visible, and turns a tapped result into navigation.
 * Subclasses set isLoading and call showLoading or dismissLoading around presenter queries, and
 * they expose their rows through getItem. onItemClick uses getItem to choose an action from the
 * model's type. The bar is touched only when the host is a MsgSearchActivity.
 */
package com.zennomex.messages.fragment;

import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.zennomex.baselibrary.bean.SearchModel;
import com.zennomex.baselibrary.config.SPConfig;
import com.zennomex.baselibrary.fragment.BaseFragment;
import com.zennomex.baselibrary.fragment.BasePresenter;
import com.zennomex.baselibrary.fragment.IBaseFragment;
import com.zennomex.baselibrary.utils.LogUtils;
import com.zennomex.im.HandIM;
import com.zennomex.im.activity.ConversationHistoryActivity;
import com.zennomex.im.activity.MsgRecordActivity;
import com.zennomex.messages.activity.MsgSearchActivity;
import com.zennomex.messages.adapter.OnItemClickListener;

public abstract class BaseSearchFragment<P extends BasePresenter<V>, V extends IBaseFragment> extends BaseFragment<P,V> implements  ISearchFragment,OnItemClickListener{
    private static final String TAG = "BaseSearchFragment";


    /**
     * Reads isLoading when it runs, not when it is posted, so a show followed within 300 ms by a
     * dismiss ends with the bar hidden.
     */
    private Runnable progressRunnable = () -> {
        if (getActivity() instanceof MsgSearchActivity){
            ((MsgSearchActivity) getActivity()).showProgressBar(this.isLoading);
        }
    };
    /**
     * True while this tab has a query without a reply; setUserVisibleHint reads it to restore or
     * hide the bar when tabs switch.
     */
    protected boolean isLoading;

    /**
     * Created lazily on the main looper by showLoading or dismissLoading, and only while the tab
     * is visible; null until then.
     */
    private Handler progressHandler;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if(isVisibleToUser){
            LogUtils.e(TAG,getClass().getName()+"-"+"Visible");
            // A tab that becomes visible during a query shows the bar again after the usual delay.
            if (isLoading){
                showLoading();
            }
        }else{
            if (isLoading){
                if (progressHandler!=null){
                    // Cancels a pending update so a hidden tab cannot turn the bar on over the tab
                    // now in front.
                    progressHandler.removeCallbacks(progressRunnable);
                }
                if (getActivity() instanceof MsgSearchActivity){
                    ((MsgSearchActivity) getActivity()).showProgressBar(false);
                }
            }
        }
    }

    @Override
    protected P getPresenter() {
        return super.getPresenter();
    }

    protected abstract SearchModel getItem(int position);

    @Override
    public void onItemClick(int position) {
        SearchModel searchModel = getItem(position);
        // Types 0 and 1 are not saved; every other type first records the current search in the
        // activity's history.
        if (searchModel.getType()!=0&&searchModel.getType()!=1){
            //如果是首页：具体的搜索条目，则保存起来
            FragmentActivity activity = getActivity();
            if (activity instanceof MsgSearchActivity){
                //保存之前的搜索
                ((MsgSearchActivity) activity).putCurrentHistory();
            }

        }

        //标题，用来切换页面
        if (searchModel.getType()==1){
            // Type 1 rows are section titles; their title is passed to changePage to switch to
            // that tab.
            FragmentActivity activity = getActivity();
            if (activity instanceof MsgSearchActivity){
                ((MsgSearchActivity) activity).changePage(searchModel.getTitle());
            }
        }
        //联系人
        else if(searchModel.getType()==2){
            // Type 2 rows are contacts; the employee's identifiers and name are passed to the
            // employee detail route.
            ARouter.getInstance().build("/contact/employeedetail")
                    .withString("userId",  searchModel.getEmployee().getUserId())
                    .withString("tenantId",  searchModel.getEmployee().getTenantId())
                    .withString("employeeId",  searchModel.getEmployee().getEmployeeId())
                    .withString("employeeName", searchModel.getEmployee().getEmployeeName())
                    .withBoolean("extra_from_im", false)
                    .navigation();
        }//群组
        else if(searchModel.getType()==3){
            // Type 3 opens the group conversation with conversation type 2, the same value used
            // below for "GROUP" messages.
            HandIM.getInstance().startConversation(getContext(),searchModel.getGroupSearch().getId(),searchModel.getGroupSearch().getName(),2,null);
        }//渠道
        else if(searchModel.getType()==5){
        }//消息
        else if(searchModel.getType()==4){
            String id;
            int type;
            // Group messages open the group (toId). For a direct message the peer is whichever of
            // fromId and toId is not the current user; for example, fromId equal to the user's id
            // gives toId.
            if("GROUP".equals(searchModel.getMsgSearch().getType())){
                id = searchModel.getMsgSearch().getToId();
                type = 2;
            }else{
                id = getUserId().equals(searchModel.getMsgSearch().getFromId())?searchModel.getMsgSearch().getToId():searchModel.getMsgSearch().getFromId();
                type = 1;
            }
            //跳转页面
            if (searchModel.getMsgSearch().getCount()==1){
                // A single hit opens the message record at its timestamp; several hits open the
                // conversation history filtered by the activity's current search key.
                MsgRecordActivity.startActivity(getContext(), id, type, searchModel.getMsgSearch().getImTimeStamp(), false);
            }else{
                FragmentActivity activity = getActivity();
                String searchKey = "";
                if (activity instanceof MsgSearchActivity){
                    searchKey = ((MsgSearchActivity) activity).getSearchKey();
                }else{
                    searchKey = "";
                }
                ConversationHistoryActivity.startActivity(getContext(), searchModel.getMsgSearch().getName(),id,type,searchKey);
            }


        }

    }
    private String userId;
    /**
     * Reads the stored user id from preferences on first use and reuses it for the life of this
     * fragment instance.
     */
    private String getUserId(){
        if (userId==null){
            userId = SPConfig.getString("sp_userid", "");
        }
        return userId;
    }
    @Override
    protected void showLoading() {
        isLoading = true;
        // While hidden, only the flag changes; setUserVisibleHint shows the bar later if loading
        // is still true.
        if(!getUserVisibleHint()){
            return;
        }
        if (progressHandler==null){
            progressHandler = new Handler(Looper.getMainLooper());
        }
        // Removing before posting keeps at most one pending update, so rapid calls restart the 300
        // ms wait.
        progressHandler.removeCallbacks(progressRunnable);
        progressHandler.postDelayed(progressRunnable, 300);
    }
    @Override
    protected void dismissLoading() {
        // Uses the same debounce as showLoading; the runnable then sees isLoading false and hides
        // the bar.
        isLoading = false;
        if(!getUserVisibleHint()){
            return;
        }
        if (progressHandler==null){
            progressHandler = new Handler(Looper.getMainLooper());
        }
        progressHandler.removeCallbacks(progressRunnable);
        progressHandler.postDelayed(progressRunnable, 300);
    }
}
