package com.selbelor.nokia.uihelpers;

/**
 * An element of a CustomList.
 */
public interface IElement {

    /** Height of the element's row in pixels. */
    int getHeight();
}
