package com.evlalin.golf.view.datepicker;

/**
 * Adapter interface for the Wheel view.
 */
public interface WheelAdapter {
    /**
     * Gets items count
     * @return the count of wheel items
     */
    public int getItemsCount();
    
    /**
     * Gets a wheel item by its index.
     * 
     * @param index the item index
     * @return the wheel item text or null
     */
    public String getItem(int index);
    
    /**
     * Gets maximum item length. It is used to determine the wheel width.
     * 
     * @return the maximum item length or -1 if no item length limitation is needed
     */
    public int getMaximumLength();
}
