/*
 * Models one group of the contact picker's home list: a type constant, a title, and whichever
 * payload matches the type. The type decides which payload getChildCount reads. A
 * frequent-contacts group counts its stored contacts and a company group counts its units. Any
 * other type reports zero rows, and so does a group whose payload was never set. Payloads are
 * attached through setters after construction, so a group that has been built but not yet filled
 * reads as empty.
 */
package com.zennomex.baselibrary.bean;

import com.zennomex.baselibrary.greendao.bean.OftenContact;

import java.util.ArrayList;
import java.util.List;

/**
 * A group of the contact picker's home list: the other tenants (type 0, opens their list), a
 * company of the tenant with its units (type 1) or the frequent contacts (type 2).
 */
public class ContactBean {
    public static final int TYPE_OTHER_TENANTS = 0;
    public static final int TYPE_COMPANY = 1;
    public static final int TYPE_OFTEN = 2;

    private int type;
    private String title;
    private ContactOften contactOften;
    private ContactCompany contactCompany;

    public ContactBean(int type, String title) {
        this.type = type;
        this.title = title;
    }

    public int getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public ContactOften getContactOften() {
        return contactOften;
    }

    public void setContactOften(ContactOften contactOften) {
        this.contactOften = contactOften;
    }

    public ContactCompany getContactCompany() {
        return contactCompany;
    }

    public void setContactCompany(ContactCompany contactCompany) {
        this.contactCompany = contactCompany;
    }

    /**
     * Number of rows under the group.
     */
    public int getChildCount() {
        // The type and the payload must agree. A TYPE_COMPANY group that holds a company with
        // three units returns 3, but only from contactCompany. A null payload falls through to 0
        // rather than throwing.
        if (type == TYPE_OFTEN && contactOften != null) {
            return contactOften.getOftenContacts().size();
        }
        if (type == TYPE_COMPANY && contactCompany != null) {
            return contactCompany.getUnits().size();
        }
        return 0;
    }

    public static class ContactOften {
        /**
         * Starts as an empty list, so a new ContactOften counts as zero rows. The setter stores
         * the given list itself in place of this one.
         */
        private List<OftenContact> oftenContacts = new ArrayList<>();

        public List<OftenContact> getOftenContacts() {
            return oftenContacts;
        }

        public void setOftenContacts(List<OftenContact> oftenContacts) {
            this.oftenContacts = oftenContacts;
        }
    }
}
