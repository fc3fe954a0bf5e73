// Stand-in for aakira's expandable-layout library, which no registry here serves: the common type
// of the expandable layouts (NoticeRecyclerViewAdapter toggles rows through it) and the home of
// their listener.
package com.github.aakira.expandablelayout;

public interface ExpandableLayout {

    void toggle();

    /**
     * Told just before the layout starts to open or to close.
     */
    interface Listener {
        /**
         * This stub's listener has only the two pre calls; the library's also reports animation
         * start and end, opened and closed.
         */
        void onPreOpen();

        void onPreClose();
    }
}
