/*
 * Holds an organisation's external companies, split into a customer side and a supplier side. Each
 * side is a Side with a company count and a list of companies with their member counts.
 */
package com.elvivan.contacts.bean;

import java.util.ArrayList;

/**
 * External companies of the organisation: its customers and its suppliers.
 */
public class OutCompany {
    private Side customer;
    private Side supplier;

    public Side getCustomer() {
        return customer;
    }

    public void setCustomer(Side customer) {
        this.customer = customer;
    }

    public Side getSupplier() {
        return supplier;
    }

    public void setSupplier(Side supplier) {
        this.supplier = supplier;
    }

    public static class Side {
        /**
         * Stored separately from the company list and never computed from its size here, so the
         * two can differ.
         */
        private int companyCount;
        /**
         * Null until setCompany is called; nothing here replaces it with an empty list.
         */
        private ArrayList<Company> company;
    
        public int getCompanyCount() {
            return companyCount;
        }
    
        public void setCompanyCount(int companyCount) {
            this.companyCount = companyCount;
        }
    
        public ArrayList<Company> getCompany() {
            return company;
        }
    
        public void setCompany(ArrayList<Company> company) {
            this.company = company;
        }
    }

    public static class Company {
        private String id;
        private String name;
        /**
         * A plain int, so it reads 0 when never set.
         */
        private int memberCount;
    
        public String getId() {
            return id;
        }
    
        public void setId(String id) {
            this.id = id;
        }
    
        public String getName() {
            return name;
        }
    
        public void setName(String name) {
            this.name = name;
        }
    
        public int getMemberCount() {
            return memberCount;
        }
    
        public void setMemberCount(int memberCount) {
            this.memberCount = memberCount;
        }
    }
}
