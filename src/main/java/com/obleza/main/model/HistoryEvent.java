/*
 * Carries no fields; only its type can convey anything to whoever receives it.
 */
package com.obleza.main.model;

public class HistoryEvent {
}
