/*
 * Plain holder for a text label and a selected flag, exposed through simple accessors.
 */
package com.cyvaren.okey;

public class Flag {

    private String label;
    private boolean selected;

    public Flag() {
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public boolean isSelected() {
        return selected;
    }

    public String getLabel() {
        return label;
    }


}
