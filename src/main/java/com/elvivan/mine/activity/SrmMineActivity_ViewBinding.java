/*
 * Connects SrmMineActivity's view fields and its head photo click to the inflated layout, and
 * undoes both in unbind. The constructors look up each required view by id in the source view,
 * which is the window's decor view by default, and assign it to the matching activity field. One
 * clickable view calls updateHeadPhoto through a debouncing listener. unbind clears the fields and
 * removes that listener.
 */
package com.elvivan.mine.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zennomex.baselibrary.widget.RoundAngleImageView;
import com.elvivan.mine.R;

public class SrmMineActivity_ViewBinding implements Unbinder {
    private SrmMineActivity target;

    private View updateHeadPhotoView;

    public SrmMineActivity_ViewBinding(SrmMineActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public SrmMineActivity_ViewBinding(final SrmMineActivity target, final View source) {
        this.target = target;

        View view;
        target.headPhotoRIV = Utils.findRequiredViewAsType(source, R.id.srm_mine_riv_hp, "field 'headPhotoRIV'", RoundAngleImageView.class);
        target.userNameTV = Utils.findRequiredViewAsType(source, R.id.srm_mine_tv_user_name, "field 'userNameTV'", TextView.class);
        target.companyTV = Utils.findRequiredViewAsType(source, R.id.srm_mine_tv_company, "field 'companyTV'", TextView.class);
        target.unitTV = Utils.findRequiredViewAsType(source, R.id.srm_mine_tv_unit, "field 'unitTV'", TextView.class);
        target.positionTV = Utils.findRequiredViewAsType(source, R.id.srm_mine_tv_position, "field 'positionTV'", TextView.class);
        target.phoneTV = Utils.findRequiredViewAsType(source, R.id.srm_mine_tv_phone, "field 'phoneTV'", TextView.class);
        target.emailTV = Utils.findRequiredViewAsType(source, R.id.srm_mine_tv_email, "field 'emailTV'", TextView.class);
        // The view is kept in a field so unbind can remove its click listener.
        view = Utils.findRequiredView(source, R.id.srm_mine_tv_hp, "method 'updateHeadPhoto'");
        updateHeadPhotoView = view;
        // The debouncing listener ignores rapid repeat clicks, so updateHeadPhoto does not fire
        // twice in a row.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.updateHeadPhoto();
            }
        });
    }

    @Override
    public void unbind() {
        SrmMineActivity target = this.target;
        // unbind works only once: target is cleared on the first call, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.headPhotoRIV = null;
        target.userNameTV = null;
        target.companyTV = null;
        target.unitTV = null;
        target.positionTV = null;
        target.phoneTV = null;
        target.emailTV = null;

        updateHeadPhotoView.setOnClickListener(null);
        updateHeadPhotoView = null;
    }
}
