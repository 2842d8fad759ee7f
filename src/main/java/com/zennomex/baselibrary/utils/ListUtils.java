/*
 * Emptiness checks for lists that accept null, which counts as empty. If size() throws, the
 * exception is printed and the default answer is kept: false for isNotEmpty and true for isEmpty.
 */
package com.zennomex.baselibrary.utils;

import java.util.List;

public class ListUtils {
    /**
     * 判断列表是否非空
     * @param lst
     * @return
     */
    public static boolean isNotEmpty(List lst){
        boolean result = false;
        if(lst!=null){
            try{
                if(lst.size()>0){
                    result = true;
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        return result;
    }

    public static boolean isEmpty(List lst){
        boolean result = true;
        if(lst!=null){
            try{
                if(lst.size()>0){
                    result = false;
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        return result;
    }
}
