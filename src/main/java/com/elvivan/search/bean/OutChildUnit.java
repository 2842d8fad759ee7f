package com.elvivan.search.bean;

import com.zennomex.baselibrary.bean.PersonInfo;

/**
 * A person of an external company in the picker: the person's fields with the pick state.
 */
public class OutChildUnit extends PersonInfo {
}
