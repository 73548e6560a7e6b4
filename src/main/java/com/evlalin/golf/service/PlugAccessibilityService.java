package com.evlalin.golf.service;

import android.accessibilityservice.AccessibilityService;
import android.view.KeyEvent;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;

public class PlugAccessibilityService extends AccessibilityService {
    @Override
    protected void onServiceConnected() {
		super.onServiceConnected();
	}
	
    @Override
    public void onInterrupt() {

    }    
    
    // When an ImageView of this app changes, click it (or its nearest clickable parent) and go back
    @Override
    public void onAccessibilityEvent(AccessibilityEvent event) {
    	AccessibilityNodeInfo node = event.getSource();
    	System.out.println("AccessibilityService:"+event.getEventType()+","+event.getClassName()+","+event.getRecordCount());
    	// Only content changes from this package whose class is exactly ImageView trigger a click.
    	if(event.getEventType() == AccessibilityEvent.TYPE_WINDOW_CONTENT_CHANGED
    			&&event.getPackageName().equals("com.evlalin.golf")
    			&&event.getClassName().equals("android.widget.ImageView")
    			){
        	if(null!=node){
        		performClick(node);
                node.recycle();
        	}
        	
        	// Back is sent on every matching event, even when the source is null and nothing was
        	// clicked.
        	this.performGlobalAction(GLOBAL_ACTION_BACK);
    	}
    }

	@Override
	public AccessibilityNodeInfo findFocus(int focus) {
		return super.findFocus(focus);
	}

	@Override
	public AccessibilityNodeInfo getRootInActiveWindow() {
		return super.getRootInActiveWindow();
	}

	@Override
	public Object getSystemService(String name) {
		return super.getSystemService(name);
	}

	@Override
	protected boolean onKeyEvent(KeyEvent event) {
		return super.onKeyEvent(event);
	}

	/**
	 * Climbs toward the root and clicks the first clickable node only; if no ancestor is
	 * clickable, nothing is clicked.
	 */
	private void performClick(AccessibilityNodeInfo node) {
		if(node.isClickable()) node.performAction(AccessibilityNodeInfo.ACTION_CLICK);
		else {
			AccessibilityNodeInfo parent = node.getParent();
			if(parent != null) {
				performClick(parent);
				// Each fetched parent is recycled here; the starting node is recycled by the
				// caller.
				parent.recycle();
			}
		}
	}
}
