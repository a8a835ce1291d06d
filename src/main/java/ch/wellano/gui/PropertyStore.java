/*
 * Holds the GUI's saved settings (serial port, two speeds, look-and-feel class name, locale) and
 * moves them to and from a Properties object under "ch.wellano.gui.GUIConfig." keys. load fills the
 * fields, using a default for each missing key, and storeInto writes them back. The getters and
 * setters work on the same fields in between.
 */
package ch.wellano.gui;

import java.util.Locale;
import java.util.Properties;
import java.util.logging.Logger;

import javax.swing.UIManager;

/**
 * This class holds all GUI properties that should be stored in
 * a Properties object. This makes storing and loading of preferences
 * easier.
 */
public final class PropertyStore
{

    /**
     * Index-matched with languageNames, so locales[i] is displayed as languageNames[i].
     */
    public static Locale[] locales = { new Locale("de"), new Locale("en")};
    public static String[] languageNames = { "Deutsch", "English"};

    private String port;
    private int connectionSpeed;
    private int binarySpeed;
    private String laf = UIManager.getSystemLookAndFeelClassName();
    private Locale locale;
    /**
     * Listed once, when the store is created.
     */
    private String serialPorts[] = GuiUtils.listSerialPorts();

    public PropertyStore()
    {
        // An empty port list becomes one empty name, so load can always use serialPorts[0] as its
        // default port.
        if (serialPorts.length == 0)
        {
            serialPorts = new String[] {""};
        }
    }

    /**
     * Load configuration from Properties object.
     */
    public final void load(Properties props)
    {
        try
        {
            this.laf = props.getProperty("ch.wellano.gui.GUIConfig.laf",
                    UIManager.getSystemLookAndFeelClassName());
            this.port = props.getProperty("ch.wellano.gui.GUIConfig.port",
                    this.serialPorts[0]);
            this.locale = new Locale(props.getProperty("ch.wellano.gui.GUIConfig.locale", "en"));
            // The fields are set in order, so a non-numeric speed stops the rest. A bad
            // connectionSpeed leaves binarySpeed at its previous value, while laf, port and locale
            // are already updated. The defaults are 0 and 5.
            this.connectionSpeed = Integer.parseInt(props.getProperty("ch.wellano.gui.GUIConfig.connectionSpeed",
                    Integer.toString(0)));
            this.binarySpeed = Integer.parseInt(props.getProperty("ch.wellano.gui.GUIConfig.binarySpeed",
                    Integer.toString(5)));
        }
        catch (Exception ex)
        {
            Logger.getLogger("ch.wellano.gui.GUIConfig").severe("Number conversion failed");
        }
    }

    /**
     * Stores the config in a Properties object.
     */
    public final Properties storeInto(Properties props)
    {
        // port and locale must be set, by load or the setters, before this is called. Properties
        // rejects a null value, and the locale's language is read. Only the language is saved, so
        // any country part of the locale is lost.
        props.put("ch.wellano.gui.GUIConfig.port",            this.port);
        props.put("ch.wellano.gui.GUIConfig.connectionSpeed", Integer.toString(this.connectionSpeed));
        props.put("ch.wellano.gui.GUIConfig.binarySpeed",     Integer.toString(this.binarySpeed));
        props.put("ch.wellano.gui.GUIConfig.laf",             this.laf);
        props.put("ch.wellano.gui.GUIConfig.locale",          this.locale.getLanguage());

        return props;
    }

    public final int getBinarySpeed()
    {
        return binarySpeed;
    }

    public final void setBinarySpeed(int binarySpeed)
    {
        this.binarySpeed = binarySpeed;
    }

    public final int getConnectionSpeed()
    {
        return connectionSpeed;
    }

    public final String getPort()
    {
        return port;
    }

    public final void setPort(String port)
    {
        this.port = port;
    }

    public final String getLaf()
    {
        return laf;
    }

    public final Locale getLocale()
    {
        return locale;
    }

    public final void setLocale(Locale locale)
    {
        this.locale = locale;
    }
}
