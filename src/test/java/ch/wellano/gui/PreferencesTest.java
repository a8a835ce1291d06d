/*
 * Checks that the chosen port and locale survive a save/load round trip through Properties, and
 * that switching a Localizer's locale changes its texts and tells its listeners.
 */
package ch.wellano.gui;

import static org.junit.Assert.assertEquals;

import java.util.List;
import java.util.Locale;
import java.util.Properties;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;

public class PreferencesTest {

    @Test
    public void theChosenPortAndLanguageAreKeptAndSwitchTheTexts() {
        ConfigStore store = new ConfigStore();
        store.load(new Properties());
        // A store loaded from an empty Properties falls back to English.
        assertEquals(new Locale("en"), store.getPropertyStore().getLocale());
        store.getPropertyStore().setPort("/tmp/ttyWELLANO-app");
        store.getPropertyStore().setLocale(PropertyStore.locales[0]);

        ConfigStore next = new ConfigStore();
        // The second store reads exactly what the first one saved, so whatever save writes, load
        // must read back.
        next.load(store.save(new Properties()));
        assertEquals("/tmp/ttyWELLANO-app", next.getPropertyStore().getPort());
        assertEquals("Deutsch", PropertyStore.languageNames[0]);

        // locales[0] is the entry named "Deutsch", so the menu text comes back in German.
        Localizer texts = new Localizer(next.getPropertyStore().getLocale());
        assertEquals("&Datei", texts.getString("ch.wellano.gui.WELLANOMenuBar.file"));
        List<String> told = new CopyOnWriteArrayList<>();
        texts.addListener(() -> told.add(texts.getString("ch.wellano.gui.Actions.wellano_DeviceSettings.name")));
        texts.setLocale(PropertyStore.locales[1]);
        // Exactly one notification, and it already reads the English text, so listeners run after
        // the locale has changed.
        assertEquals(List.of("Device settings..."), told);
    }
}
