/*
 * Carries the data for a password change, extending Response. It includes account identity
 * (organization, login name, real name, email, phone), a modifyType, a raw list of supported
 * types, and password rules: length bounds, an enable flag, and required counts of digits,
 * lower-case, upper-case and special characters. All fields use wrapper types, so any of them can
 * be null when not set. The accessors only store and return values, and no rule is checked here.
 */
package com.zennomex.baselibrary.dto;

import java.util.List;

public class PasswordModifyInfo extends Response{
    /**
     * A String constant whose value is the class's own simple name.
     */
    public static final String PasswordModifyInfo = "PasswordModifyInfo";

    private Long organizationId;
    private String loginName;
    private Integer modifyType;
    private String realName;
    /**
     * minLength and maxLength are nullable Integers. A reader has to handle null before unboxing
     * them, or an automatic unboxing will throw.
     */
    private Integer minLength;
    private Integer maxLength;
    private Boolean enablePassword;
    private Integer digitsCount;
    private Integer lowerCaseCount;
    private Integer upperCaseCount;
    private Integer specialCharCount;
    private String email;
    private String phone;
    /**
     * A raw List, so its element type is not fixed by this class and callers must cast the
     * elements.
     */
    private List supportTypes;

    public Integer getModifyType() {
        return modifyType;
    }

    public void setModifyType(Integer modifyType) {
        this.modifyType = modifyType;
    }

    public Long getOrganizationId() {
        return organizationId;
    }

    public void setOrganizationId(Long organizationId) {
        this.organizationId = organizationId;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public Integer getUpperCaseCount() {
        return upperCaseCount;
    }

    public void setUpperCaseCount(Integer upperCaseCount) {
        this.upperCaseCount = upperCaseCount;
    }

    public List getSupportTypes() {
        return supportTypes;
    }

    public void setSupportTypes(List supportTypes) {
        this.supportTypes = supportTypes;
    }

    public Integer getDigitsCount() {
        return digitsCount;
    }

    public void setDigitsCount(Integer digitsCount) {
        this.digitsCount = digitsCount;
    }

    public String getLoginName() {
        return loginName;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    public Integer getMinLength() {
        return minLength;
    }

    public void setMinLength(Integer minLength) {
        this.minLength = minLength;
    }

    public Integer getLowerCaseCount() {
        return lowerCaseCount;
    }

    public void setLowerCaseCount(Integer lowerCaseCount) {
        this.lowerCaseCount = lowerCaseCount;
    }

    public Boolean getEnablePassword() {
        return enablePassword;
    }

    public void setEnablePassword(Boolean enablePassword) {
        this.enablePassword = enablePassword;
    }

    public Integer getMaxLength() {
        return maxLength;
    }

    public void setMaxLength(Integer maxLength) {
        this.maxLength = maxLength;
    }

    public Integer getSpecialCharCount() {
        return specialCharCount;
    }

    public void setSpecialCharCount(Integer specialCharCount) {
        this.specialCharCount = specialCharCount;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }
}
