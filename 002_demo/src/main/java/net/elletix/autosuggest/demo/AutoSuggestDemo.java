/*
 * Builds a Swing window where a search field suggests words from a sample text or a dictionary, a
 * menu picks the similarity metric used for suggestions, and a button or the field's action finds
 * the term in the read-only text. main sets platform options and then builds the window on the
 * event thread. start creates one suggestion provider first, because the menu, the search field
 * and the source combo box all work on that same instance. The search action keeps its own last
 * match so repeated searches step through the text. The dictionary and text maps are keyed by
 * language code, with English as the fallback.
 */
package net.elletix.autosuggest.demo;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.text.MessageFormat;
import java.text.NumberFormat;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.logging.Logger;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.Box;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JPanel;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.text.BadLocationException;
import javax.swing.text.DefaultHighlighter;
import javax.swing.text.Document;

import net.elletix.autosuggest.AutoSuggestSearchField;
import net.elletix.autosuggest.provider.ProgressCallback;
import net.elletix.autosuggest.provider.StringMetricSuggestionProvider;

import uk.ac.shef.wit.simmetrics.similaritymetrics.AbstractStringMetric;
import uk.ac.shef.wit.simmetrics.similaritymetrics.BlockDistance;
import uk.ac.shef.wit.simmetrics.similaritymetrics.ChapmanLengthDeviation;
import uk.ac.shef.wit.simmetrics.similaritymetrics.ChapmanMatchingSoundex;
import uk.ac.shef.wit.simmetrics.similaritymetrics.ChapmanMeanLength;
import uk.ac.shef.wit.simmetrics.similaritymetrics.ChapmanOrderedNameCompoundSimilarity;
import uk.ac.shef.wit.simmetrics.similaritymetrics.CosineSimilarity;
import uk.ac.shef.wit.simmetrics.similaritymetrics.DiceSimilarity;
import uk.ac.shef.wit.simmetrics.similaritymetrics.EuclideanDistance;
import uk.ac.shef.wit.simmetrics.similaritymetrics.JaccardSimilarity;
import uk.ac.shef.wit.simmetrics.similaritymetrics.Jaro;
import uk.ac.shef.wit.simmetrics.similaritymetrics.JaroWinkler;
import uk.ac.shef.wit.simmetrics.similaritymetrics.Levenshtein;
import uk.ac.shef.wit.simmetrics.similaritymetrics.MatchingCoefficient;
import uk.ac.shef.wit.simmetrics.similaritymetrics.MongeElkan;
import uk.ac.shef.wit.simmetrics.similaritymetrics.NeedlemanWunch;
import uk.ac.shef.wit.simmetrics.similaritymetrics.OverlapCoefficient;
import uk.ac.shef.wit.simmetrics.similaritymetrics.QGramsDistance;
import uk.ac.shef.wit.simmetrics.similaritymetrics.SmithWaterman;
import uk.ac.shef.wit.simmetrics.similaritymetrics.SmithWatermanGotoh;
import uk.ac.shef.wit.simmetrics.similaritymetrics.SmithWatermanGotohWindowedAffine;
import uk.ac.shef.wit.simmetrics.similaritymetrics.Soundex;

/**
 * <p>
 * Main class for the application to view all possibilities of the
 * {@link AutoSuggestSearchField}
 * </p>
 */
public class AutoSuggestDemo {

    /**
     * Path to file resources
     */
    private static final String RESOURCE_PATH = "/net/elletix/autosuggest/demo/";
    /**
     * Key for retrieving the chosen {@link AbstractStringMetric}
     */
    private static final String KEY_METRIC = "key_chosen_metric";

    /**
     * Main method
     * 
     * @param args
     *            command line arguments
     */
    public static void main(final String[] args) {
	// If the system look and feel cannot be installed, the failure is only logged and the default
	// look and feel stays in use.
	try {
	    UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
	} catch (final Exception e) {
	    Logger.getLogger(AutoSuggestDemo.class.getName()).warning(
		    "Could not install System look & feel : " + e.getLocalizedMessage());
	    e.printStackTrace();
	}
	try {
	    // Set before any frame or menu bar exists, so it is in place when the menu bar is built;
	    // if the security manager refuses it, the demo just continues.
	    System.setProperty("apple.laf.useScreenMenuBar", Boolean.TRUE.toString());
	} catch (final SecurityException e) {
	    Logger.getLogger(AutoSuggestDemo.class.getName()).warning("Sorry, no apple menu");
	}
	// All components are created on the event dispatch thread, as Swing requires.
	SwingUtilities.invokeLater(new Runnable() {

	    @Override
	    public void run() {
		new AutoSuggestDemo().start(Locale.getDefault());

	    }
	});
    }

    /**
     * Map for the mapping of languages with their corresponding dictionaries.
     */
    private final Map<String, URL> dicts = new HashMap<String, URL>();
    /**
     * Map for the mapping of languages with their corresponding sample text.
     */
    private final Map<String, URL> texts = new HashMap<String, URL>();
    /**
     * The {@link AutoSuggestSearchField}
     */
    private AutoSuggestSearchField<String> searchField;

    /**
     * Label, which shows for example the progress of computing similar words.
     */
    private final JLabel statusLabel = new JLabel(" ");

    /**
     * The area which shows the article.
     */
    private JEditorPane editorPane;

    /**
     * The color with which the marked words will be highlighted.
     */
    private DefaultHighlighter.DefaultHighlightPainter highlightPainter;

    /**
     * Loads the bundle named after this package plus ".texts". Field initializers run in textual
     * order, so this must stay above searchAction, whose constructor argument already reads
     * resourceBundle.
     */
    private ResourceBundle resourceBundle = ResourceBundle.getBundle(getClass().getPackage().getName() + ".texts");

    /**
     * Searchs for the searched term in the article.
     */
    private final Action searchAction = new AbstractAction(resourceBundle.getString("TEXT_Go")) {

	// Start offset of the previous match, or -1 when there is none; together with lastSearch it
	// lets a repeated search continue after that match.
	private int lastStart = -1;
	private String lastSearch;

	@Override
	public void actionPerformed(final ActionEvent e) {
	    // The term is lowercased and the document text is lowercased in searchFor too, so matching
	    // ignores case.
	    final String term = searchField.getSearchText();

	    searchFor(term.toLowerCase());
	}

	// Finds the next occurrence of the lowercase term, selects and highlights it, and wraps around
	// to the start once the end of the text is reached.
	private void searchFor(final String term) {

	    try {
		statusLabel.setText(" ");
		// Clearing first leaves at most one highlight, the current match.
		editorPane.getHighlighter().removeAllHighlights();
		final Document document = editorPane.getDocument();
		int begin = 0;
		// For example, if "the" was last found at offset 10 and is searched again, the search
		// resumes at 13; any other term starts again at 0.
		if (lastStart != -1 && term.equals(lastSearch)) {
		    // continue behind the previous match
		    begin = lastStart + term.length();
		}
		// Stored before searching, so a new term resets the position on its next repeat as well.
		lastSearch = term;
		final String text = document.getText(0, document.getLength()).toLowerCase();

		final int selectionStart = text.indexOf(term, begin);
		if (selectionStart == -1) {
		    // Wrap-around: after a previous match, the position is reset and the search runs once
		    // more from offset 0. That second call sees lastStart == -1, so it either finds the
		    // first match or reports "not found" without recursing again.
		    if (lastStart != -1) {
			lastStart = -1;
			searchFor(term);
		    } else {
			statusLabel.setText(resourceBundle.getString("TEXT_text_not_found"));
		    }
		} else {
		    // Remembered so the next search for the same term continues after this match.
		    lastStart = selectionStart;
		    editorPane.setSelectionStart(selectionStart);
		    final int selectionEnd = selectionStart + term.length();
		    editorPane.setSelectionEnd(selectionEnd);

		    // The highlight uses the selection color, so the match stays visible even when the
		    // editor does not have focus.
		    editorPane.getHighlighter().addHighlight(selectionStart, selectionEnd, highlightPainter);
		}
	    } catch (final BadLocationException e1) {
		// this should never occur, since we always use the length of the
		// document
		// => exit
		throw new RuntimeException(e1);
	    }

	}
    };

    /**
     * Constructor
     */
    AutoSuggestDemo() {
	// Absolute classpath paths under RESOURCE_PATH; the German and English files are stored under
	// the language codes below.
	final URL germanDictionaryResource = getClass().getResource(RESOURCE_PATH + "de-DE.dic");
	final URL englishDictionaryResource = getClass().getResource(RESOURCE_PATH + "en-UK.dic");

	final URL germanTextResource = getClass().getResource(RESOURCE_PATH + "SampleText_DE.txt");
	final URL englishTextResource = getClass().getResource(RESOURCE_PATH + "SampleText_EN.txt");

	// The keys are bare language codes such as "en" and "de", matched against Locale.getLanguage()
	// in getResourceText.
	dicts.put(Locale.ENGLISH.getLanguage(), englishDictionaryResource);
	dicts.put(Locale.GERMAN.getLanguage(), germanDictionaryResource);

	texts.put(Locale.ENGLISH.getLanguage(), englishTextResource);
	texts.put(Locale.GERMAN.getLanguage(), germanTextResource);
    }

    /**
     * Builds and shows the main frame
     */
    private void start(final Locale locale) {
	final JFrame frame = new JFrame(AutoSuggestSearchField.class.getSimpleName());

	frame.setSize(800, 600);
	frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
	frame.setLayout(new BorderLayout(5, 5));

	// preparing the entire menu bar
	final StringMetricSuggestionProvider<String> suggestionprovider = createSuggestionProvider(locale);
	// The provider must exist before initMenu, which sets its initial similarity function. The
	// search panel receives the same instance.
	initMenu(frame, suggestionprovider);

	frame.add(createSearchPanel(locale, suggestionprovider), BorderLayout.NORTH);
	// The editor shows the sample text for the locale, the same text the provider's initial word
	// set was built from.
	frame.add(new JScrollPane(createEditorPane(getResourceText(locale, texts))), BorderLayout.CENTER);
	frame.add(statusLabel, BorderLayout.SOUTH);

	frame.setVisible(true);
    }

    /**
     * Seeds the provider with words from the sample text, which matches the first entry of the
     * source combo box. Progress is shown in the status label.
     */
    private StringMetricSuggestionProvider<String> createSuggestionProvider(final Locale locale) {
	final StringMetricSuggestionProvider<String> provider = new StringMetricSuggestionProvider<String>(generateWordsFromText(locale));
	provider.addProgressCallback(new ProgressCallback<String>() {
	    private double lastpercent = .0;

	    @Override
	    protected void progress(final int step, final String value) {
		// Rounds the fraction to two decimals: step 37 of 200 gives 0.185, Math.round(18.5) = 19,
		// so perc = 0.19, shown as "19%".
		final double perc = Math.round(100d * ((double) step / getNumberOfSteps())) / 100d;

		// Only a rise in the rounded value posts an update, so the event thread gets at most about
		// 100 label updates per computation.
		if (perc > lastpercent) {
		    // The label is changed only inside invokeLater, on the event thread, whichever thread
		    // reports progress.
		    SwingUtilities.invokeLater(new Runnable() {

			@Override
			public void run() {
			    statusLabel.setText(MessageFormat.format(resourceBundle.getString("TEXT_Computing_similar_words"), NumberFormat
				    .getPercentInstance().format(perc)));

			}
		    });
		}
		lastpercent = perc;
	    }

	    // Clears the status with blank text rather than an empty string, so the label keeps its
	    // height in the layout.
	    protected void done() {
		SwingUtilities.invokeLater(new Runnable() {

		    @Override
		    public void run() {
			statusLabel.setText("  ");

		    }
		});

	    }
	});

	return provider;
    }

    /**
     * Prepares the menu bar.
     * 
     * @param frame
     *            the parent frame of the menu
     */
    private void initMenu(final JFrame frame, final StringMetricSuggestionProvider<String> suggestionprovider) {
	final JMenuBar menubar = new JMenuBar();

	final JMenu systemMenu = new JMenu(resourceBundle.getString("TEXT_MenuSystem"));

	final JMenu metricSelectionMenu = new JMenu(resourceBundle.getString("TEXT_select_similarity_method"));

	// choices come from SimMetrics
	final JaroWinkler jaroWinklerMetric = new JaroWinkler();
	// Jaro-Winkler is the starting metric. The same instance goes into the list below, so the
	// identity check in the loop can mark its menu item as selected.
	suggestionprovider.setSimilarityFunction(jaroWinklerMetric);
	final StringMetricDisplay[] items = new StringMetricDisplay[] { new StringMetricDisplay(new BlockDistance()),
		new StringMetricDisplay(new ChapmanLengthDeviation()), new StringMetricDisplay(new ChapmanMatchingSoundex()),
		new StringMetricDisplay(new ChapmanMeanLength()), new StringMetricDisplay(new ChapmanOrderedNameCompoundSimilarity()),
		new StringMetricDisplay(new CosineSimilarity()), new StringMetricDisplay(new DiceSimilarity()),
		new StringMetricDisplay(new EuclideanDistance()), new StringMetricDisplay(new JaccardSimilarity()), new StringMetricDisplay(new Jaro()),
		new StringMetricDisplay(jaroWinklerMetric), new StringMetricDisplay(new Levenshtein()), new StringMetricDisplay(new MatchingCoefficient()),
		new StringMetricDisplay(new MongeElkan()), new StringMetricDisplay(new NeedlemanWunch()), new StringMetricDisplay(new OverlapCoefficient()),
		new StringMetricDisplay(new QGramsDistance()), new StringMetricDisplay(new SmithWaterman()), new StringMetricDisplay(new SmithWatermanGotoh()),
		new StringMetricDisplay(new SmithWatermanGotohWindowedAffine()), new StringMetricDisplay(new Soundex()) };
	// The group keeps exactly one metric item selected at a time.
	final ButtonGroup radioButtons = new ButtonGroup();
	for (final StringMetricDisplay stringMetricDisplay : items) {
	    // The menu text comes from StringMetricDisplay.toString, the metric's short description.
	    final AbstractAction metricAction = new AbstractAction(stringMetricDisplay.toString()) {

		@Override
		public void actionPerformed(final ActionEvent e) {
		    // The metric is read back from the action's own property, stored under KEY_METRIC just
		    // below.
		    suggestionprovider.setSimilarityFunction((AbstractStringMetric) getValue(KEY_METRIC));
		}
	    };
	    metricAction.putValue(KEY_METRIC, stringMetricDisplay.getMetric());

	    final JRadioButtonMenuItem menuItem = new JRadioButtonMenuItem(metricAction);
	    metricSelectionMenu.add(menuItem);
	    radioButtons.add(menuItem);
	    // Reference comparison: only the shared jaroWinklerMetric instance matches.
	    if (stringMetricDisplay.getMetric() == jaroWinklerMetric) {
		radioButtons.setSelected(menuItem.getModel(), true);
	    }
	}

	systemMenu.add(metricSelectionMenu);
	systemMenu.addSeparator();
	systemMenu.add(new AbstractAction(resourceBundle.getString("TEXT_CloseApplication")) {

	    @Override
	    public void actionPerformed(final ActionEvent e) {
		// Disposes the frame instead of calling System.exit, matching DISPOSE_ON_CLOSE.
		frame.dispose();
	    }
	});

	menubar.add(systemMenu);

	frame.setJMenuBar(menubar);
    }

    /**
     * Creates the {@link JEditorPane} for the article
     * 
     * @param article
     *            the article to be viewed
     */
    private Component createEditorPane(final URL article) {
	try {
	    // JEditorPane loads the URL's content itself; a read failure is rethrown unchecked, so the
	    // frame is never built without the article.
	    editorPane = new JEditorPane(article);
	    // Built from the editor's selection color, so search highlights look like a selection.
	    highlightPainter = new DefaultHighlighter.DefaultHighlightPainter(editorPane.getSelectionColor());
	    editorPane.setEditable(false);
	} catch (final IOException e) {
	    throw new RuntimeException(e);
	}
	return editorPane;
    }

    /**
     * Creates the panels with several features
     */
    private JComponent createSearchPanel(final Locale locale, final StringMetricSuggestionProvider<String> suggestionprovider) {
	final JPanel panel = new JPanel(new FlowLayout(FlowLayout.LEADING));
	panel.add(new JLabel(resourceBundle.getString("TEXT_Search")));

	// The searchField field is assigned here; searchAction reads it, so a search can only run
	// after this panel exists.
	searchField = new AutoSuggestSearchField<String>(suggestionprovider);
	searchField.setSearchAction(searchAction);
	// Keeps the field's natural height but asks for a width of only 60 pixels.
	searchField.setPreferredSize(new Dimension(60, searchField.getPreferredSize().height));
	panel.add(searchField);

	panel.add(new JButton(searchAction));

	panel.add(Box.createHorizontalStrut(10));
	panel.add(new JLabel(resourceBundle.getString("TEXT_Source_for_suggestions")));

	final String textChoice = resourceBundle.getString("TEXT_Text");
	final String dictChoice = resourceBundle.getString("TEXT_Dictionary");

	// The text entry comes first, so the initial selection matches the provider's text-based word
	// set.
	final JComboBox suggestionSource = new JComboBox(new String[] { textChoice, dictChoice });
	suggestionSource.addItemListener(new ItemListener() {

	    @Override
	    public void itemStateChanged(final ItemEvent e) {
		// The event item is compared with the localized label: the text label reloads the
		// sample-text words, and anything else loads the dictionary.
		if (textChoice.equals(e.getItem())) {
		    suggestionprovider.setSuggestionDataBase(generateWordsFromText(locale));
		} else {
		    suggestionprovider.setSuggestionDataBase(generateWordsFromDict(locale));
		}
	    }
	});
	panel.add(suggestionSource);
	panel.add(Box.createHorizontalStrut(10));

	return panel;
    }

    /**
     * Generates the words from the dictionary.
     * 
     * @param locale
     *            the idiom of the application
     * @return set of words from the dictionary
     */
    private Collection<String> generateWordsFromDict(final Locale locale) {
	// The HashSet drops duplicate entries.
	final Collection<String> data = new HashSet<String>();

	try {
	    // The dictionary is read as UTF-8, one entry per line: "Haus\nBaum\n" yields {"Haus",
	    // "Baum"}. Characters after the final '\n' are not added.
	    final InputStreamReader reader = new InputStreamReader(getResourceText(locale, dicts).openStream(), "UTF-8");
	    StringBuffer buff = new StringBuffer();
	    int c;
	    while ((c = reader.read()) != -1) {
		if (c == '\n') {
		    data.add(buff.toString());
		    buff = new StringBuffer();
		} else {
		    buff.append((char) c);
		}

	    }
	    reader.close();
	} catch (final IOException e) {
	    throw new RuntimeException(e);
	}
	return data;
    }

    /**
     * Generates the words from the sample text. This is the default source of
     * suggestions.
     * 
     * @return set of words from the sample text
     */
    private Collection<String> generateWordsFromText(final Locale locale) {
	final Collection<String> data = new HashSet<String>();
	try {
	    // Unlike the dictionary, the text is decoded with the platform default charset.
	    final InputStreamReader reader = new InputStreamReader(getResourceText(locale, texts).openStream());
	    StringBuffer buff = new StringBuffer();
	    int c;
	    while ((c = reader.read()) != -1) {
		buff.append((char) c);
	    }
	    reader.close();
	    // Splits on runs of whitespace, then strips the listed punctuation: "Hello, world!" yields
	    // "Hello" and "world".
	    for (final String word : buff.toString().split("\\s+")) {
		data.add(word.replaceAll("[,_'´`\"';!\\.?:]", ""));
	    }
	} catch (final IOException e) {
	    throw new RuntimeException(e);
	}

	return data;
    }

    /**
     * Returns the {@link URL} of a text resource for the locale's language,
     * falling back to English
     * 
     * @param locale
     *            the current locale
     * @return the {@link URL}
     */
    private URL getResourceText(final Locale locale, final Map<String, URL> resource) {
	// Falls back to English for languages without an entry: a French locale ("fr") gets the
	// English URL.
	URL url = resource.get(locale.getLanguage());
	if (url == null) {
	    url = resource.get(Locale.ENGLISH.getLanguage());
	}
	return url;
    }
}
