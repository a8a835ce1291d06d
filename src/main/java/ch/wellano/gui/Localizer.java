package ch.wellano.gui;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Set;

/**
 * This is a localization class for all GUI components. It only provides a set
 * of utility functions to use internationalization facilities.
 * 
 */
public final class Localizer {

    private Locale locale = Locale.getDefault();
    private ResourceBundle bundle = null;
    private Set listeners = new HashSet();

    /**
     * This builds a new localizer and sets the given locale initially.
     * 
     * @param locale The initial locale.
     */
    public Localizer(final Locale locale) {
        super();
        this.setLocale(locale);
    }

    /**
     * This sets the locale to be used for translations.
     * 
     * @param loc Reference to the locale.
     */
    public final void setLocale(final Locale loc) {
        this.locale = loc;
        this.bundle = ResourceBundle.getBundle("LanguageBundle", this.locale); //$NON-NLS-1$

        // Inform all listeners.
        for (final Iterator iter = this.listeners.iterator(); iter.hasNext();) {
            final LocaleListener listener = (LocaleListener) iter.next();
            listener.onLocaleChanged();
        }
    }

    /**
     * This gets the locale currently used for translating messages.
     * 
     * @return Returns the locale.
     */
    public final Locale getLocale() {
        return this.locale;
    }

    /**
     * This adds a new listener.
     * 
     * @param listener Reference to the listener.
     */
    public final void addListener(final LocaleListener listener) {
        this.listeners.add(listener);
    }

    /**
     * This tries to get the String from the resource bundle with key name.
     * 
     * @param res The string prefixed with a resource bundle. For example,
     *        ch.a.b.c.String.lookme.
     * @return The value for the key, or the key in upper case if it cannot be
     *         found ("NULL" for a null key).
     */
    public final String getString(final String res) {
        try {
            return this.bundle.getString(res);
        } catch (final Exception e) {
            if (res == null) {
                return "NULL"; //$NON-NLS-1$
            }
            return res.toUpperCase();
        }
    }

}
