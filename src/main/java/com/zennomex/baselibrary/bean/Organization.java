/*
 * Plain holder for an organization's id, logo URL, master flag, account number and corporate name,
 * with only getters and setters and no checks.
 */
package com.zennomex.baselibrary.bean;

public class Organization {

    private String organizationId;
    private String corpLogoUrl;
    /**
     * The master flag is a String rather than a boolean, so callers compare its text, and it stays
     * null until set.
     */
    private String isMasterOrganization;
    private String accountNumber;
    private String corpName;

    public String getOrganizationId() {
        return organizationId;
    }

    public void setOrganizationId(String organizationId) {
        this.organizationId = organizationId;
    }

    public String getCorpLogoUrl() {
        return corpLogoUrl;
    }

    public void setCorpLogoUrl(String corpLogoUrl) {
        this.corpLogoUrl = corpLogoUrl;
    }

    public String getIsMasterOrganization() {
        return isMasterOrganization;
    }

    public void setIsMasterOrganization(String isMasterOrganization) {
        this.isMasterOrganization = isMasterOrganization;
    }

    public String getAccountNumber() {
        return accountNumber;
    }

    public void setAccountNumber(String accountNumber) {
        this.accountNumber = accountNumber;
    }

    public String getCorpName() {
        return corpName;
    }

    public void setCorpName(String corpName) {
        this.corpName = corpName;
    }
}
