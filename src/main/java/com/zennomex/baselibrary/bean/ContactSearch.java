/*
 * Generic page of contact search results. content holds the rows of one page, and totalElements
 * holds the match count across all pages. Comparing the rows loaded so far with the total lets a
 * caller tell whether more pages remain. The nested Employee and Unit classes are the two row
 * types a page can carry, and each keeps its unit path. All members are plain getters and setters
 * with no logic.
 */
package com.zennomex.baselibrary.bean;

import java.util.List;

/**
 * One page of a contact search (Spring page: content and totalElements).
 */
public class ContactSearch<T> {
    private List<T> content;
    /**
     * Counts every match, not just this page. With 45 matches and pages of 20, content holds 20,
     * 20 and then 5 rows, while totalElements stays 45 on every page.
     */
    private long totalElements;

    public List<T> getContent() {
        return content;
    }

    public void setContent(List<T> content) {
        this.content = content;
    }

    public long getTotalElements() {
        return totalElements;
    }

    public void setTotalElements(long totalElements) {
        this.totalElements = totalElements;
    }

    /**
     * One person hit. tenantId is a String here, while BaseDTO keeps tenantId as a Long, so the
     * two cannot be compared directly.
     */
    public static class Employee {
        private String userId;
        private String tenantId;
        private String employeeId;
        private String employeeName;
        private String employeeNum;
        private String realName;
        private String avatar;
        private String unitPath;

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getTenantId() {
            return tenantId;
        }

        public void setTenantId(String tenantId) {
            this.tenantId = tenantId;
        }

        public String getEmployeeId() {
            return employeeId;
        }

        public void setEmployeeId(String employeeId) {
            this.employeeId = employeeId;
        }

        public String getEmployeeName() {
            return employeeName;
        }

        public void setEmployeeName(String employeeName) {
            this.employeeName = employeeName;
        }

        public String getEmployeeNum() {
            return employeeNum;
        }

        public void setEmployeeNum(String employeeNum) {
            this.employeeNum = employeeNum;
        }

        public String getRealName() {
            return realName;
        }

        public void setRealName(String realName) {
            this.realName = realName;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getUnitPath() {
            return unitPath;
        }

        public void setUnitPath(String unitPath) {
            this.unitPath = unitPath;
        }
    }

    /**
     * One unit hit. Unlike Department it carries no tenant and no staff count.
     */
    public static class Unit {
        private String unitId;
        private String unitName;
        private String unitPath;

        public String getUnitId() {
            return unitId;
        }

        public void setUnitId(String unitId) {
            this.unitId = unitId;
        }

        public String getUnitName() {
            return unitName;
        }

        public void setUnitName(String unitName) {
            this.unitName = unitName;
        }

        public String getUnitPath() {
            return unitPath;
        }

        public void setUnitPath(String unitPath) {
            this.unitPath = unitPath;
        }
    }
}
