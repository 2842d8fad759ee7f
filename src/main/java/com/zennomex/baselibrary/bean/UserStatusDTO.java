/*
 * Carries two status strings for a user, a survey-filled code and an agreed privacy-term version,
 * through getters and setters.
 */
package com.zennomex.baselibrary.bean;

public class UserStatusDTO {

    private String purchaserUserSurveyFilledCode;
    private String userPrivacyTermAgreedVersion;

    public String getPurchaserUserSurveyFilledCode() {
        return purchaserUserSurveyFilledCode;
    }

    public void setPurchaserUserSurveyFilledCode(String purchaserUserSurveyFilledCode) {
        this.purchaserUserSurveyFilledCode = purchaserUserSurveyFilledCode;
    }

    public String getUserPrivacyTermAgreedVersion() {
        return userPrivacyTermAgreedVersion;
    }

    public void setUserPrivacyTermAgreedVersion(String userPrivacyTermAgreedVersion) {
        this.userPrivacyTermAgreedVersion = userPrivacyTermAgreedVersion;
    }

    @Override
    public String toString() {
        // Builds a log string that puts each value in single quotes; a null field shows as null
        // inside the quotes.
        return "UserStatusDTO{" +
                "purchaserUserSurveyFilledCode='" + purchaserUserSurveyFilledCode + '\'' +
                ", userPrivacyTermAgreedVersion='" + userPrivacyTermAgreedVersion + '\'' +
                '}';
    }
}
