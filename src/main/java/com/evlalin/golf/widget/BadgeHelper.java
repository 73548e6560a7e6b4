/*
 * Builds a tree of BadgeNode objects keyed by type number in a SparseArray and shows one node's
 * state in a count view and a marker view. buildTree puts every node into the array and links
 * parents to children through addChild, which also sets each child's parentId, so a node can be
 * found by type and its parent found through that id. bindBadge reads only the node's own count
 * and marked state and does not add up children itself.
 */
package com.evlalin.golf.widget;

import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

import com.evlalin.golf.util.ViewUtils;

public final class BadgeHelper {
    // 以类型编号为键建立结点，并设置父子关系
    static final void buildTree(SparseArray tree) {
        // Types 0 and 2 get no parent and no children here.
        tree.put(0, new BadgeNode(0));

        BadgeNode node1 = new BadgeNode(1);
        BadgeNode node4 = new BadgeNode(4);
        BadgeNode node5 = new BadgeNode(5);
        BadgeNode node11 = new BadgeNode(11);
        BadgeNode node7 = new BadgeNode(7);
        BadgeNode node8 = new BadgeNode(8);
        BadgeNode node10 = new BadgeNode(10);
        BadgeNode node12 = new BadgeNode(12);
        BadgeNode node13 = new BadgeNode(13);
        BadgeNode node14 = new BadgeNode(14);

        tree.put(1, node1);
        tree.put(4, node4);
        tree.put(5, node5);
        tree.put(11, node11);
        tree.put(12, node12);
        tree.put(7, node7);
        tree.put(8, node8);
        tree.put(10, node10);
        tree.put(13, node13);
        tree.put(14, node14);

        // Node 1 is the parent of 4, 5, 11, 12 and 14, and node 11 is the parent of 7, which gives
        // the chain 1 → 11 → 7. Nodes 8 and 10 are put in the array but never attached, so their
        // parentId stays -1.
        node1.addChild(node4);
        node1.addChild(node5);
        node1.addChild(node11);
        node1.addChild(node12);
        node1.addChild(node14);

        node11.addChild(node7);

        tree.put(2, new BadgeNode(2));

        BadgeNode node3 = new BadgeNode(3);
        tree.put(3, node3);
        node3.addChild(node13);

        BadgeNode node6 = new BadgeNode(6);
        tree.put(6, node6);
        // Node 6 sits under node 3 next to node 13.
        node3.addChild(node6);
    }

    public static void bindBadge(BadgeNode node, TextView count, View emptyMark) {
        if (node == null || count == null || emptyMark == null) {
            ViewUtils.setVisibility(count, View.GONE);
            ViewUtils.setVisibility(emptyMark, View.GONE);
        } else {
            int countNum = node.getCount();
            boolean isEmpMark = node.isEmptyMarked();

            // The count shows only when it is positive and is capped for display, so 150 shows as
            // "99". isEmptyMarked needs count <= 0, so at most one of the two views is visible.
            count.setVisibility(countNum > 0 ? View.VISIBLE : View.GONE);
            emptyMark.setVisibility(isEmpMark ? View.VISIBLE : View.GONE);
            if (countNum > 0)
                count.setText(String.valueOf(Math.min(99, countNum)));
        }
    }
}
