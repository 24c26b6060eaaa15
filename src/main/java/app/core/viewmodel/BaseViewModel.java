/*
 * Subclass of the androidx ViewModel with no state or behaviour of its own.
 */
package app.core.viewmodel;

import androidx.lifecycle.ViewModel;

public class BaseViewModel extends ViewModel {
}
