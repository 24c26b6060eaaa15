package app.core.viewmodel;

import t.p.d0;

/**
 * Shared base for the app's view models. AppViewModel adds nothing to it.
 */
public class BaseViewModel extends d0 {
}
