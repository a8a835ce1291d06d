package ch.wellano.gui;

/**
 * This interface implements such methods that are required for all classes
 * which become active on the locale changes.
 */
public interface LocaleListener {

    /**
     * This is called when the user changes the language in which the UI is
     * shown.
     */
    void onLocaleChanged();
}
