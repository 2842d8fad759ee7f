package com.zennomex.baselibrary.bean;

import java.util.List;

/**
 * One tenant option (GET hipsam/hippius/v1/option/0): a code and its value. The watermark reads
 * two of them: WATERMARK_TYPE (one of {@link WatermarkType}) and WATERMARK_PAGE, the pages that
 * show it as a comma-separated list of page keys ("user", "contact", "homePage").
 */
public class Option {
    public static final String CODE_WATERMARK_TYPE = "WATERMARK_TYPE";
    public static final String CODE_WATERMARK_PAGE = "WATERMARK_PAGE";

    private String optionCode;
    private String optionValue;

    public String getOptionCode() {
        return optionCode;
    }

    public void setOptionCode(String optionCode) {
        this.optionCode = optionCode;
    }

    public String getOptionValue() {
        return optionValue;
    }

    public void setOptionValue(String optionValue) {
        this.optionValue = optionValue;
    }

    /**
     * The watermark type, or null when the options are missing or do not set one.
     */
    public static String getWaterMarkType(List<Option> options) {
        return getValue(CODE_WATERMARK_TYPE, options);
    }

    /**
     * True when the page key is listed in WATERMARK_PAGE; false for a null page or no options.
     */
    public static boolean isPageWaterMarkEnable(String page, List<Option> options) {
        String pages = getValue(CODE_WATERMARK_PAGE, options);
        if (page == null || pages == null) {
            return false;
        }
        for (String item : pages.split(",")) {
            if (page.equals(item.trim())) {
                return true;
            }
        }
        return false;
    }

    private static String getValue(String code, List<Option> options) {
        if (options == null) {
            return null;
        }
        for (Option option : options) {
            if (option != null && code.equals(option.getOptionCode())) {
                return option.getOptionValue();
            }
        }
        return null;
    }

    /**
     * Values of WATERMARK_TYPE: none, name with the last digits of the mobile, name with the
     * employee number.
     */
    public static class WatermarkType {
        public static final String N = "N";
        public static final String NAME_MOBILE = "NAME_MOBILE";
        public static final String EMPLOYEE_NUM_NAME = "EMPLOYEE_NUM_NAME";
    }
}
