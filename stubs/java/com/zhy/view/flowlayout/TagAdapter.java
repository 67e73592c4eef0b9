// Stand-in for the FlowLayout library's TagAdapter: written from this app's calls.
package com.zhy.view.flowlayout;

import android.view.View;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/** Makes one tag view per item for a TagFlowLayout and holds the positions to show selected. */
public abstract class TagAdapter<T> {
    final List<T> datas;
    final Set<Integer> preselected = new HashSet<>();
    TagFlowLayout layout;

    public TagAdapter(List<T> datas) {
        this.datas = datas;
    }

    public abstract View getView(FlowLayout parent, int position, T t);

    public void setSelectedList(int... poses) {
        preselected.clear();
        for (int pos : poses) {
            preselected.add(pos);
        }
        if (layout != null) {
            layout.applySelection(preselected);
        }
    }

    /** Makes the tag views again from the items. */
    public void notifyDataChanged() {
        if (layout != null) {
            layout.rebuild();
        }
    }
}
