/*
 * Plain record of one employee's identifiers, contact details, tenant and gender, declared as
 * private fields only.
 */
package com.elvivan.contacts.bean;

public class Department {
    private int employeeId;
    private int userId;
    private String phone;
    private String email;
    private String employeeNum;
    private int tenantId;
    private String realName;
    private String imageUrl;
    private String tenantName;
    private int gender;


}
