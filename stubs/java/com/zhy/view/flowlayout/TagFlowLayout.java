// Stand-in for the FlowLayout library's TagFlowLayout: written from this app's calls.
package com.zhy.view.flowlayout;

import android.content.Context;
import android.view.View;

import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * A FlowLayout of the adapter's tag views. A tap selects or unselects the tag (a selected tag's
 * view is setSelected(true)); with a maximum of one a tap moves the selection, with a larger
 * maximum a tap past it is ignored. Listeners hear the tap and the new selection.
 */
public class TagFlowLayout extends FlowLayout {
    public interface OnTagClickListener {
        boolean onTagClick(View view, int position, FlowLayout parent);
    }

    public interface OnSelectListener {
        void onSelected(Set<Integer> selectPosSet);
    }

    private TagAdapter adapter;
    private int maxSelectCount = -1;
    private final Set<Integer> selected = new LinkedHashSet<>();
    private OnTagClickListener onTagClickListener;
    private OnSelectListener onSelectListener;

    public TagFlowLayout(Context context) {
        super(context);
    }

    public void setMaxSelectCount(int count) {
        maxSelectCount = count;
    }

    public void setAdapter(TagAdapter adapter) {
        this.adapter = adapter;
        adapter.layout = this;
        rebuild();
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        onTagClickListener = listener;
    }

    public void setOnSelectListener(OnSelectListener listener) {
        onSelectListener = listener;
    }

    @SuppressWarnings("unchecked")
    void rebuild() {
        removeAllViews();
        int count = adapter.datas == null ? 0 : adapter.datas.size();
        for (int i = 0; i < count; i++) {
            View tag = adapter.getView(this, i, adapter.datas.get(i));
            final int position = i;
            tag.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    toggle(position);
                    if (onTagClickListener != null) {
                        onTagClickListener.onTagClick(v, position, TagFlowLayout.this);
                    }
                }
            });
            addView(tag);
        }
        applySelection(adapter.preselected);
    }

    void applySelection(Set<Integer> positions) {
        selected.clear();
        for (Integer position : positions) {
            if (position >= 0 && position < getChildCount()
                    && (maxSelectCount < 0 || selected.size() < maxSelectCount)) {
                selected.add(position);
            }
        }
        showSelection();
    }

    private void toggle(int position) {
        if (selected.contains(position)) {
            selected.remove(position);
        } else if (maxSelectCount == 1) {
            selected.clear();
            selected.add(position);
        } else if (maxSelectCount < 0 || selected.size() < maxSelectCount) {
            selected.add(position);
        } else {
            return;
        }
        showSelection();
        if (onSelectListener != null) {
            onSelectListener.onSelected(new HashSet<>(selected));
        }
    }

    /**
     * Selection shows only as setSelected on the adapter's own views. The library instead puts
     * each tag in a checkable wrapper, shows selection as that wrapper's checked state and calls
     * the adapter's selected and unselected hooks, none of which happens here.
     */
    private void showSelection() {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(selected.contains(i));
        }
    }
}
