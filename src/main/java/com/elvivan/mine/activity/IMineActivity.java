/*
 * Declares the results a view receives: a region lookup with a province flag, a key/value update,
 * and a file upload.
 */
package com.elvivan.mine.activity;

import com.zennomex.baselibrary.activity.IBaseActivity;
import com.zennomex.baselibrary.bean.Region;

public interface IMineActivity extends IBaseActivity {
    void onRegion(boolean provinceFlag, Region region);

    void onUpdateKeyValue(boolean sucess, String key, String value, String message);

    void onUploadFile(boolean sucess,String url);
}
