package com.elvivan.search.bean;

import com.zennomex.baselibrary.bean.PersonInfo;

/**
 * An employee of a unit in the picker: the person's fields with the pick state.
 */
public class Employee extends PersonInfo {
}
