package com.garraren.android.wheel.widget.views;

/**
 * A text-based adapter: items are returned as Strings, together with a maximum item length.
 */
public interface WheelAdapter {
    
	/**
     * Gets count of items
     * 
     * @return the count of wheel items
     */
    public int getItemsCount();
    
    /**
     * Gets a wheel item by index.
     * 
     * @param index the item index
     * @return the wheel item text
     */
    public String getItem(int index);
    
    /**
     * Gets maximum item length.
     * 
     * @return the maximum item length
     */
    public int getMaximumLength();
    
}
