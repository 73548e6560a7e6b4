/*
 * Only differs from its parent by calling setShowChk(true) at construction. The items list is
 * passed through unchanged.
 */
package com.evlalin.golf.dialog;

import java.util.ArrayList;

/**
 * CommonDialog 的选项列表：同 DictionarySelectAdapter（每行显示 toString()），默认显示单选框。
 */
public class DialogAdapter extends DictionarySelectAdapter {

	public DialogAdapter(ArrayList<?> items) {
		super(items);
		setShowChk(true);
	}
}
