/*
 * Empty final ViewModel that adds nothing to BaseViewModel.
 */
package app.core.viewmodel;

public final class AppViewModel extends BaseViewModel {
}
