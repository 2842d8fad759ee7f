/*
 * Carries a password policy's settings and related role switches as mutable fields with accessors
 * only. Nothing here checks a password against them or enforces that minLength is at most
 * maxLength.
 */
package com.zennomex.baselibrary.bean;

/**
 * @des 密码策略
 */
public class PasswordPoliciesInfo {

    /**
     * An unset length reads as 0, the same as an explicit 0.
     */
    private int minLength;
    private int maxLength;
    /**
     * The four character-count fields are typed Object, so they accept any value, including null,
     * and callers must check the runtime type before using one as a number.
     */
    private Object digitsCount;
    private Object lowercaseCount;
    private Object uppercaseCount;
    private Object specialCharCount;
    /**
     * Primitive booleans default to false, so a flag that is never set reads as false.
     */
    private boolean notUsername;
    private boolean loginAgain;
    private boolean forceCodeVerify;
    /**
     * The four enableRole flags sit beside the password rules but are stored and read the same
     * way, with no link to them here.
     */
    private boolean enableThreeRole;
    private boolean enableRoleInherit;
    private boolean enableRoleAllocate;
    private boolean enableRolePermission;

    public int getMinLength() {
        return minLength;
    }

    public void setMinLength(int minLength) {
        this.minLength = minLength;
    }

    public int getMaxLength() {
        return maxLength;
    }

    public void setMaxLength(int maxLength) {
        this.maxLength = maxLength;
    }

    public Object getDigitsCount() {
        return digitsCount;
    }

    public void setDigitsCount(Object digitsCount) {
        this.digitsCount = digitsCount;
    }

    public Object getLowercaseCount() {
        return lowercaseCount;
    }

    public void setLowercaseCount(Object lowercaseCount) {
        this.lowercaseCount = lowercaseCount;
    }

    public Object getUppercaseCount() {
        return uppercaseCount;
    }

    public void setUppercaseCount(Object uppercaseCount) {
        this.uppercaseCount = uppercaseCount;
    }

    public Object getSpecialCharCount() {
        return specialCharCount;
    }

    public void setSpecialCharCount(Object specialCharCount) {
        this.specialCharCount = specialCharCount;
    }

    public boolean isNotUsername() {
        return notUsername;
    }

    public void setNotUsername(boolean notUsername) {
        this.notUsername = notUsername;
    }

    public boolean isLoginAgain() {
        return loginAgain;
    }

    public void setLoginAgain(boolean loginAgain) {
        this.loginAgain = loginAgain;
    }

    public boolean isForceCodeVerify() {
        return forceCodeVerify;
    }

    public void setForceCodeVerify(boolean forceCodeVerify) {
        this.forceCodeVerify = forceCodeVerify;
    }

    public boolean isEnableThreeRole() {
        return enableThreeRole;
    }

    public void setEnableThreeRole(boolean enableThreeRole) {
        this.enableThreeRole = enableThreeRole;
    }

    public boolean isEnableRoleInherit() {
        return enableRoleInherit;
    }

    public void setEnableRoleInherit(boolean enableRoleInherit) {
        this.enableRoleInherit = enableRoleInherit;
    }

    public boolean isEnableRoleAllocate() {
        return enableRoleAllocate;
    }

    public void setEnableRoleAllocate(boolean enableRoleAllocate) {
        this.enableRoleAllocate = enableRoleAllocate;
    }

    public boolean isEnableRolePermission() {
        return enableRolePermission;
    }

    public void setEnableRolePermission(boolean enableRolePermission) {
        this.enableRolePermission = enableRolePermission;
    }
}
