/*
 * Tests the demo application through its main method. start launches it, waits for a showing
 * JFrame and takes the search field and article pane from its component tree. The tests cover the
 * article and its words as suggestions, the Go button's search with wrapping and the miss message,
 * the dictionary choice, the similarity menu with the exit item, and the German article. After
 * each test the default locale is restored and the frame disposed, since one test changes the
 * locale before starting.
 */
package net.elletix.autosuggest.demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.event.KeyEvent;
import java.text.NumberFormat;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuItem;

import net.elletix.autosuggest.AutoSuggestSearchField;
import net.elletix.autosuggest.FieldDriver;

import org.junit.After;
import org.junit.Test;

import uk.ac.shef.wit.simmetrics.similaritymetrics.JaroWinkler;
import uk.ac.shef.wit.simmetrics.similaritymetrics.Levenshtein;

public class AutoSuggestDemoTest {

    /**
     * Loaded once, under the default locale in force when the class loads, to compare against the
     * texts the demo shows.
     */
    private static final ResourceBundle TEXTS = ResourceBundle.getBundle("net.elletix.autosuggest.demo.texts");
    /**
     * Saved per test so closeFrame can undo the locale change made by the German test.
     */
    private final Locale locale = Locale.getDefault();
    private JFrame frame;
    private FieldDriver driver;
    private JEditorPane article;

    private void start() throws Exception {
        AutoSuggestDemo.main(new String[0]);
        // The frame may show only later on the event dispatch thread, so this polls until one is
        // showing.
        FieldDriver.waitFor(() -> shownFrame() != null);
        this.frame = FieldDriver.onEdt(this::shownFrame);
        this.driver = new FieldDriver(component(AutoSuggestSearchField.class));
        this.article = component(JEditorPane.class);
    }

    /**
     * Disposed frames from earlier tests are no longer showing, so only the one just started
     * matches.
     */
    private JFrame shownFrame() {
        for (final Frame shown : Frame.getFrames()) {
            if (shown.isShowing() && shown instanceof JFrame) {
                return (JFrame) shown;
            }
        }
        return null;
    }

    /**
     * Takes the first match in tree order; the tests rely on the first button, combo box, editor
     * pane and search field being the ones they drive.
     */
    private <T> T component(final Class<T> type) {
        return FieldDriver.find(this.frame, type).get(0);
    }

    private void go() throws Exception {
        FieldDriver.onEdt(() -> {
            component(JButton.class).doClick();
            return null;
        });
    }

    @After
    public void closeFrame() throws Exception {
        Locale.setDefault(this.locale);
        // The frame is null when start failed before finding it.
        if (this.frame != null) {
            FieldDriver.onEdt(() -> {
                this.frame.dispose();
                return null;
            });
        }
    }

    @Test
    public void showsArticleAndSuggestsItsWords() throws Exception {
        start();
        assertTrue(this.article.getText().startsWith("The Garden in Autumn"));

        // The suggestions are the article's words with their case kept, so "Garden" and "garden"
        // are listed separately.
        this.driver.type("gard");
        assertEquals("Garden", this.driver.suggestion(0, 0));
        assertEquals("garden", this.driver.suggestion(0, 1));
        assertEquals("Gardeners", this.driver.suggestion(0, 2));
    }

    @Test
    public void goFindsNextOccurrenceWrapsAndReportsMisses() throws Exception {
        start();
        // The text is lowercased to find the offsets, because the typed "AUTUMN" must match
        // regardless of case.
        final String text = this.article.getText().toLowerCase();
        final int first = text.indexOf("autumn");
        final int second = text.indexOf("autumn", first + 1);
        this.driver.type("AUTUMN");

        go();
        assertEquals(first, this.article.getSelectionStart());
        assertEquals(first + 6, this.article.getSelectionEnd());
        assertEquals(1, this.article.getHighlighter().getHighlights().length);
        // Enter in the field runs the same search, starting after the current selection.
        this.driver.press(KeyEvent.VK_ENTER);
        assertEquals(second, this.article.getSelectionStart());
        // The search past the second occurrence wraps to the first, which makes this test require
        // exactly two occurrences in the article.
        go();
        assertEquals(first, this.article.getSelectionStart());

        // "AUTUMNq" is not in the article: the status label in the south of the content pane
        // reports the miss and the old highlight is removed.
        this.driver.type("q");
        go();
        final JLabel status = (JLabel) ((BorderLayout) this.frame.getContentPane().getLayout())
                .getLayoutComponent(BorderLayout.SOUTH);
        assertEquals(TEXTS.getString("TEXT_text_not_found"), status.getText());
        assertEquals(0, this.article.getHighlighter().getHighlights().length);
    }

    @Test
    public void dictionaryChoiceSuggestsDictionaryWords() throws Exception {
        start();
        FieldDriver.onEdt(() -> {
            // The entry is chosen by its localized text, which switches the source of suggestions.
            component(JComboBox.class).setSelectedItem(TEXTS.getString("TEXT_Dictionary"));
            return null;
        });

        this.driver.type("windo");
        assertEquals("window", this.driver.suggestion(0, 0));
        // "window" is absent from the article, so the suggestion can only come from the
        // dictionary.
        assertFalse(this.article.getText().contains("window"));
    }

    @Test
    public void menuChoosesSimilarityMethodAndCloses() throws Exception {
        start();
        final JMenu system = this.frame.getJMenuBar().getMenu(0);
        FieldDriver.onEdt(() -> {
            // The first item of the first menu is a submenu of similarity methods; only the item
            // named "Levenshtein" is clicked.
            for (final JMenuItem method : FieldDriver.find(((JMenu) system.getItem(0)).getPopupMenu(), JMenuItem.class)) {
                if (method.getText().equals("Levenshtein")) {
                    method.doClick();
                }
            }
            return null;
        });

        this.driver.type("autumm");
        final String word = this.driver.suggestion(0, 2).toLowerCase();
        final NumberFormat percent = NumberFormat.getPercentInstance();
        // The third suggestion's rating equals the Levenshtein similarity of its lowercased text
        // to the typed word, formatted as a percentage in the default locale, and differs from the
        // Jaro-Winkler figure, so the chosen method shows in the ratings.
        assertEquals(percent.format(new Levenshtein().getSimilarity(word, "autumm")), this.driver.suggestion(1, 2));
        assertNotEquals(percent.format(new JaroWinkler().getSimilarity(word, "autumm")), this.driver.suggestion(1, 2));

        FieldDriver.onEdt(() -> {
            // The last item of the same menu closes the frame, which then is no longer
            // displayable.
            system.getItem(system.getItemCount() - 1).doClick();
            return null;
        });
        assertFalse(this.frame.isDisplayable());
    }

    @Test
    public void germanLocaleShowsGermanArticle() throws Exception {
        // Set before start so the demo picks the German texts at startup; closeFrame restores the
        // saved locale.
        Locale.setDefault(Locale.GERMAN);
        start();
        assertTrue(this.article.getText().startsWith("Der Garten im Herbst"));
    }
}
