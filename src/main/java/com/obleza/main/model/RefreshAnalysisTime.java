/*
 * Holds one isListClick flag, which stays true unless a sender sets it false.
 */
package com.obleza.main.model;

public class RefreshAnalysisTime {
    public boolean isListClick = true;
}
