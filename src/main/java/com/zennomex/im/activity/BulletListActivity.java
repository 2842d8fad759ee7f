/*
 * Shows a group's bulletins in a list and, for the group owner, a box for publishing new ones.
 * onBindView reads the group id and owner flag from the intent, wires the adapter's taps and loads
 * the list. Every network call runs on the io scheduler and lands on the main thread, where mData
 * is changed and refresh redraws the list and toggles the empty view. Tapping a bulletin marks it
 * read for a member or offers removal for the owner, and tapping its read count shows who read it.
 */
package com.zennomex.im.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.zennomex.baselibrary.activity.BaseActivity;
import com.zennomex.baselibrary.activity.BasePresenter;
import com.zennomex.baselibrary.activity.IBaseActivity;
import com.zennomex.baselibrary.net.RetrofitClient;
import com.zennomex.baselibrary.utils.StringUtils;
import com.zennomex.baselibrary.widget.EmptyView;
import com.zennomex.baselibrary.widget.OptionsPopupDialog;
import com.zennomex.im.R;
import com.zennomex.im.adapter.BulletListAdapter;
import com.zennomex.im.model.Bullet;
import com.zennomex.im.model.IMGroupInfo;
import com.zennomex.im.model.MessageReadList;
import com.zennomex.im.net.ApiService;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

/**
 * A group's bulletins, newest first. The owner publishes, deletes (tap a bulletin) and sees who
 * read each one (tap its read count); a member's tap marks it read.
 */
public class BulletListActivity extends BaseActivity {
    private static final String EXTRA_GROUP_ID = "extra_group_id";
    private static final String EXTRA_IS_OWNER = "extra_is_owner";
    private String mGroupId;
    private boolean isOwner;
    private ArrayList<Bullet> mData = new ArrayList<>();
    private BulletListAdapter mAdapter;
    private EmptyView emptyView;
    private EditText edtContent;
    private ApiService apiService;

    /**
     * Opens the page for one group; isOwner decides whether publishing and deleting are offered.
     */
    public static void startActivity(Activity activity, String groupId, boolean isOwner) {
        Intent intent = new Intent(activity, BulletListActivity.class);
        intent.putExtra(EXTRA_GROUP_ID, groupId);
        intent.putExtra(EXTRA_IS_OWNER, isOwner);
        activity.startActivity(intent);
    }

    @Override
    protected int setStatusBarView() {
        return R.id.status_bar_view;
    }

    @Override
    protected Object setLayout() {
        return R.layout.him_aty_bullet_list;
    }

    @Override
    protected void onBindView(Bundle savedInstanceState) {
        mGroupId = getIntent().getStringExtra(EXTRA_GROUP_ID);
        isOwner = getIntent().getBooleanExtra(EXTRA_IS_OWNER, false);
        apiService = RetrofitClient.getInstance().getService(ApiService.class);
        emptyView = findViewById(R.id.empty_view);
        edtContent = findViewById(R.id.edt_content);
        // Only the owner sees the publish box.
        findViewById(R.id.lyt_publish).setVisibility(isOwner ? View.VISIBLE : View.GONE);
        findViewById(R.id.tv_publish).setOnClickListener(v -> publish());
        RecyclerView rcvList = findViewById(R.id.rcv_list);
        mAdapter = new BulletListAdapter(this, mData, isOwner);
        mAdapter.setOnItemClickListener(new BulletListAdapter.OnItemClick() {
            @Override
            public void onAvatarClick(int pos) {
            }

            @Override
            public void onContentClick(int pos) {
                // The row position is used directly as an index into mData.
                onBulletClick(mData.get(pos));
            }

            @Override
            public void onReadListClick(int pos) {
                showReadList(mData.get(pos));
            }
        });
        rcvList.setLayoutManager(new LinearLayoutManager(this));
        rcvList.setAdapter(mAdapter);
        showLoading();
        // Requests the list with the arguments 0 and 50; mData is cleared before the answer is
        // added, so the list holds only this answer.
        apiService.getBulletList(mGroupId, 0, 50)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(list -> {
                    dismissLoading();
                    mData.clear();
                    mData.addAll(list);
                    refresh();
                }, this::onError);
    }

    private void refresh() {
        mAdapter.notifyDataSetChanged();
        emptyView.setVisibility(mData.isEmpty() ? View.VISIBLE : View.GONE);
    }

    private void onError(Throwable e) {
        dismissLoading();
        // Hides the loading indicator and shows the entry at index 1 of getError's result as a
        // toast.
        Toast(getError(e)[1]);
    }

    private void publish() {
        // The text is trimmed, so an empty or blank entry sends nothing.
        String content = edtContent.getText().toString().trim();
        if (StringUtils.isEmpty(content)) {
            return;
        }
        Bullet bullet = new Bullet();
        bullet.setContent(content);
        showLoading();
        apiService.createBullet(mGroupId, bullet)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(created -> {
                    dismissLoading();
                    // The input is cleared only after the server accepts the bulletin, so a failed
                    // publish keeps the text for another try.
                    edtContent.setText("");
                    // The created bulletin goes to the top, matching the newest-first order.
                    mData.add(0, created);
                    refresh();
                }, this::onError);
    }

    private void onBulletClick(Bullet bullet) {
        if (!isOwner) {
            // A member's tap reports the bulletin as read. Both the result and any error are
            // ignored, and the list is not redrawn.
            apiService.setBulletRead(mGroupId, bullet.getId())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(response -> {
                    }, e -> {
                    });
            return;
        }
        // The dialog has a single option, so the chosen index is not checked.
        OptionsPopupDialog.newInstance(this, new String[]{getString(R.string.base_remove)})
                .setOptionsPopupDialogListener(which -> apiService.deleteBullet(mGroupId, bullet.getId())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(response -> {
                            // Only a 204 answer removes the bulletin locally; any other status
                            // leaves the list as it was, while a failed call goes to onError.
                            if (response.code() == 204) {
                                mData.remove(bullet);
                                refresh();
                            }
                        }, this::onError))
                .show();
    }

    /**
     * Who read the bulletin and who did not.
     */
    private void showReadList(Bullet bullet) {
        // This overload takes the bulletin id and answers with the read and unread users.
        apiService.getBulletList(mGroupId, bullet.getId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(list -> new AlertDialog.Builder(this)
                        .setTitle(String.format(getString(R.string.him_read_num), size(list.getReadUsers())))
                        .setMessage(names(list.getReadUsers()) + "\n\n"
                                + String.format(getString(R.string.him_unread_num), size(list.getUnReadUsers())) + "\n"
                                + names(list.getUnReadUsers()))
                        .show(), this::onError);
    }

    /**
     * A missing list counts as zero users.
     */
    private static int size(ArrayList<IMGroupInfo.User> users) {
        return users == null ? 0 : users.size();
    }

    private static String names(ArrayList<IMGroupInfo.User> users) {
        StringBuilder builder = new StringBuilder();
        if (users != null) {
            for (IMGroupInfo.User user : users) {
                // Names are joined with the ideographic comma, so users A and B give A、B; a
                // missing list gives an empty string.
                builder.append(builder.length() > 0 ? "、" : "").append(user.getRealName());
            }
        }
        return builder.toString();
    }

    @Override
    protected BasePresenter createPresenter() {
        // There is no presenter or view interface; this page calls the API service directly.
        return null;
    }

    @Override
    protected IBaseActivity createView() {
        return null;
    }
}
