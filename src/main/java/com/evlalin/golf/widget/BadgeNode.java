/*
 * Holds a badge type, a count and a marked flag, and links to other badges as a parent/child tree.
 * addChild ties a child to its parent by the parent's type number. refreshFromChildren replaces a
 * parent's own values with the sum of its children's counts and the OR of their flags.
 */
package com.evlalin.golf.widget;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public final class BadgeNode implements Serializable {
    private static final long serialVersionUID = -2101649256143239157L;

    private final int type;
    private int count;
    private boolean marked;
    private int parentId;
    private List<BadgeNode> children;

    public BadgeNode(int type) {
        this.type = type;
        // -1 means no parent; addChild overwrites it.
        this.parentId = -1;
    }

    /**
     * The copy keeps parentId but leaves children null, so it acts as a leaf and
     * refreshFromChildren keeps its own values.
     */
    public BadgeNode(BadgeNode badge) {
        type = badge.type;
        count = badge.count;
        marked = badge.marked;
        parentId = badge.parentId;
    }

    public final int getType() {
        return type;
    }

    final void setCount(int count) {
        this.count = count;
    }

    final void addChild(BadgeNode child) {
        if (children == null)
            children = new ArrayList<>();
        children.add(child);
        child.parentId = type;
    }

    final void setMarked(boolean isMarked) {
        marked = isMarked;
    }

    public final int getCount() {
        return count;
    }

    final int getParentId() {
        return parentId;
    }

    public final boolean isEmptyMarked() {
        return count <= 0 && marked;
    }

    final void refreshFromChildren() {
        // A leaf keeps its own values. Children with counts 2 and 3, one of them marked, give
        // count 5 and marked true.
        if (children != null && children.size() > 0) {
            count = 0;
            marked = false;
            for (BadgeNode child : children) {
                count += child.count;
                marked |= child.marked;
            }
        }
    }
}
