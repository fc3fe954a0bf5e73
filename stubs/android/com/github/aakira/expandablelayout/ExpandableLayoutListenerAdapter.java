// Stand-in for aakira's expandable-layout library, which no registry here serves: a listener with
// empty methods, so callers override only what they need.
package com.github.aakira.expandablelayout;

public abstract class ExpandableLayoutListenerAdapter implements ExpandableLayout.Listener {

    @Override
    public void onPreOpen() {
    }

    @Override
    public void onPreClose() {
    }
}
