/*
 * Declares an empty class with no fields or methods.
 */
package com.elvivan.login.fragment.bind;

public class SRMLoginBindAccountFragment {
}
