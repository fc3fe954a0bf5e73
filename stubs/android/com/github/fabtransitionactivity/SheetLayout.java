// Stand-in for fabtransitionlayout's SheetLayout, which no registry here serves: the app only
// implements its listener for the end of the FAB transition and never places the layout itself.
package com.github.fabtransitionactivity;

public class SheetLayout {

    public interface OnFabAnimationEndListener {
        void onFabAnimationEnd();
    }
}
