package com.elvivan.applications.callback;

import com.zennomex.baselibrary.bean.Application;

/**
 * Both callbacks carry the Application itself plus an index, so listeners need not look the item
 * up.
 */
public interface OnSrmCommonApplicationEditListener {


        /**
         * 删除常用应用
         * @param application 应用
         * @param from 源下标
         * */
        void onDeleteCommonApplication(Application application,int from);

        /**
         * 添加常用应用
         * @param application 应用
         * @param start 起始位置
         * */
        void onAddCommonApplication(Application application,int start);

}
