/*
 * Stand-in for Fragmentation's ISupportFragment (me.yokeyword.fragmentation), written from this
 * app's callers: what a fragment on a Fragmentation stack offers to its activity.
 */
package me.yokeyword.fragmentation;

public interface ISupportFragment {

    /** Back press: true consumes it, false lets the parent fragment or the activity handle it. */
    boolean onBackPressedSupport();

    void onSupportVisible();

    void onSupportInvisible();

    boolean isSupportVisible();
}
