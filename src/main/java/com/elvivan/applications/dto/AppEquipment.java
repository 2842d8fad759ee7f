/*
 * Wraps a single equipment string that only the constructor sets.
 */
package com.elvivan.applications.dto;

public class AppEquipment {

    private String appEquipment;

    public AppEquipment() {
    }

    public AppEquipment(String appEquipment) {
        this.appEquipment = appEquipment;
    }
}
