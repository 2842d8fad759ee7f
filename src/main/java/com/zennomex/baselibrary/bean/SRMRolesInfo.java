/*
 * Holds the user's name and avatar plus, per company, the roles held there, as nested Serializable
 * beans. Only imageUrl has a setter. The lists stay null when nothing sets them.
 */
package com.zennomex.baselibrary.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The user's companies, each with the roles the user holds there (GET iam/v1/user-roles/{userId}).
 */
public class SRMRolesInfo implements Serializable {

    private String realName;
    private String imageUrl;
    /**
     * The element type is the nested class data declared below, so the field and its element type
     * share one name.
     */
    private ArrayList<data> data;

    public String getRealName() {
        return realName;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public ArrayList<data> getData() {
        return data;
    }

    /** A company. */
    public static class data implements Serializable {
        private String organizationId;
        private String cropName;
        /**
         * The element type is the nested class roles, not this field. The field is null when no
         * roles were set, so check before iterating.
         */
        private ArrayList<roles> roles;

        public String getOrganizationId() {
            return organizationId;
        }

        public String getCropName() {
            return cropName;
        }

        public ArrayList<roles> getRoles() {
            return roles;
        }
    }

    /** A role in a company. */
    public static class roles implements Serializable {
        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
