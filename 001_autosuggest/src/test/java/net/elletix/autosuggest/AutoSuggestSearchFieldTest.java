/*
 * Tests the suggestion field end to end in a shown window. Before each test, a field backed by a
 * provider over four words goes into a JFrame, which is disposed after the test. FieldDriver sends
 * key events on the event dispatch thread and reads the suggestion dialog. One test covers typing,
 * Enter starting a search, Down copying a suggestion and Escape closing the dialog; the other sets
 * the text from code before any key press.
 */
package net.elletix.autosuggest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.JFrame;
import javax.swing.ListModel;

import net.elletix.autosuggest.provider.StringMetricSuggestionProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class AutoSuggestSearchFieldTest {

    /**
     * The search action runs on the event dispatch thread while the test thread reads this list,
     * so it is a synchronized Vector.
     */
    private final List<String> searches = new Vector<String>();
    private JFrame frame;
    private AutoSuggestSearchField<String> field;

    @Before
    public void showField() throws Exception {
        // Components are built and shown on the event dispatch thread; onEdt waits for the result,
        // so the field exists before a test starts.
        FieldDriver.onEdt(() -> {
            this.field = new AutoSuggestSearchField<String>(new StringMetricSuggestionProvider<String>(Arrays.asList(
                    "banana", "grapefruit", "grape", "cherry")));
            this.frame = new JFrame();
            this.frame.add(this.field);
            this.frame.pack();
            this.frame.setVisible(true);
            return null;
        });
    }

    @After
    public void closeFrame() throws Exception {
        FieldDriver.onEdt(() -> {
            this.frame.dispose();
            return null;
        });
    }

    @Test
    public void suggestsWhileTypingAndKeysChooseSearchAndClose() throws Exception {
        this.field.setSearchAction(new AbstractAction() {
            @Override
            public void actionPerformed(final ActionEvent e) {
                AutoSuggestSearchFieldTest.this.searches.add(e.getActionCommand());
            }
        });
        final FieldDriver driver = new FieldDriver(this.field);

        // The leading space is typed too, yet the search at Enter reports "grap", so the command
        // the field sends has its text trimmed.
        driver.type(" grap");
        assertTrue(driver.dialog().isVisible());
        assertEquals("grape", driver.suggestion(0, 0));
        // The second column holds the rating as digits and a percent sign, with or without a
        // space, which accepts how different locales format percentages.
        assertTrue(driver.suggestion(1, 0), driver.suggestion(1, 0).matches("\\d+\\s?%"));

        driver.press(KeyEvent.VK_ENTER);
        assertEquals(Arrays.asList("grap"), this.searches);
        assertFalse(driver.dialog().isVisible());

        // Typing after the dialog was closed opens it again, because each character starts a new
        // lookup.
        driver.type("e");
        assertTrue(driver.dialog().isVisible());
        final ListModel shown = driver.suggestions(0);
        driver.press(KeyEvent.VK_DOWN);
        assertEquals("grape", this.field.getText());
        // A copied suggestion starts no lookup, so the list stays the one shown.
        Thread.sleep(300);
        // Compared by identity, since each finished lookup installs a new model object, which
        // FieldDriver.type also relies on.
        assertSame(shown, driver.suggestions(0));

        driver.press(KeyEvent.VK_ESCAPE);
        assertFalse(driver.dialog().isVisible());
    }

    @Test
    public void textSetInCodeBeforeAnyKeyShowsSuggestions() throws Exception {
        final FieldDriver driver = new FieldDriver(this.field);
        FieldDriver.onEdt(() -> {
            this.field.setText("grap");
            return null;
        });
        // With no key event to wait on, this polls until the lookup started by setText has shown
        // the dialog; dialog() is null until one is displayable.
        FieldDriver.waitFor(() -> driver.dialog() != null && driver.dialog().isVisible());
        assertEquals("grape", driver.suggestion(0, 0));
    }
}
