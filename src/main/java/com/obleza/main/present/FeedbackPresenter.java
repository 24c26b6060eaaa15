/*
 * Adds nothing to BasePresenter and inherits its lifecycle handling and requests unchanged.
 */
package com.obleza.main.present;

public final class FeedbackPresenter extends BasePresenter {
}
