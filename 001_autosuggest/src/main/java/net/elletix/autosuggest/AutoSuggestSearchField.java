/*
 * A text field that looks up rated suggestions for its trimmed text after each document change.
 * The lookup runs on one daemon background thread, and the result is handed back to the Event
 * Dispatch Thread to fill a popup view below the field. While the view is visible, Up and Down
 * move its selection; Enter runs the optional search action, and both Enter and Escape hide the
 * view. Picking an entry writes its text into the field with the document listener detached, so
 * that write does not start a new lookup.
 */
package net.elletix.autosuggest;

import java.awt.event.ActionEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

import javax.swing.Action;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import net.elletix.autosuggest.provider.SuggestionProvider;

public class AutoSuggestSearchField<T> extends JTextField {

	private static final long serialVersionUID = -8836289705359075192L;
	private Action searchAction;
	private final SuggestionProvider<T> suggestionProvider;
	private ToStringStragety<T> toStringStrategy;
	private SuggestionView<T> suggestionView;
	/**
	 * Lookups run one after another on this thread, and because it is a daemon it never keeps the
	 * JVM alive.
	 */
	private final ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor(new ThreadFactory() {
		@Override
		public Thread newThread(Runnable r) {
			Thread thread = new Thread(r);
			thread.setDaemon(true);
			return thread;
		}
	});

	private final DocumentListener docListener  = new DocumentListener() {
		private ScheduledFuture<?> schedule;

		private void updateOccurred() {
			if(schedule != null) {
				// cancel(true) drops a lookup that has not started yet and interrupts one that is
				// running, so a lookup for older text is superseded by the newest change.
				schedule.cancel(true);
			}
			schedule = executor.schedule(new Runnable() {
				@Override
				public void run() {
					// The text is read when the task runs, not when the change happened, so
					// several quick edits end up querying the latest text.
					final Map<T, Float> suggestions = suggestionProvider.getSuggestions(getSearchText(), toStringStrategy);
					// Swing components may only be touched on the Event Dispatch Thread, so the
					// result is passed back there before it is shown.
					SwingUtilities.invokeLater(new Runnable() {
						@Override
						public void run() {
							displaySuggestions(suggestions);
						}
					});
				}
			}, 0, TimeUnit.MILLISECONDS);
		}
		@Override
		public void changedUpdate(DocumentEvent e) {
			updateOccurred();
		}
		@Override
		public void insertUpdate(DocumentEvent e) {
			updateOccurred();
		}
		@Override
		public void removeUpdate(DocumentEvent e) {
			updateOccurred();
		}
	};
	public AutoSuggestSearchField(SuggestionProvider<T> provider) {
		super(20);
		this.suggestionProvider = provider;
		addKeyListener(new KeyAdapter() {
			@Override
			public void keyPressed(KeyEvent e) {
				// The action receives the trimmed text as its action command.
				if(searchAction != null && e.getKeyCode() == KeyEvent.VK_ENTER) {
					searchAction.actionPerformed(new ActionEvent(AutoSuggestSearchField.this, 0, getSearchText()));
				}

				// The view is created on the first key press or the first shown suggestions, once the
				// field has a window ancestor to own it.
				initSuggestionDialog();
				if(e.getKeyCode() == KeyEvent.VK_UP && suggestionView.isVisible()) {
					suggestionView.forwardKeyEvent(e);
				} else if(e.getKeyCode() == KeyEvent.VK_DOWN && suggestionView.isVisible()) { 
					suggestionView.forwardKeyEvent(e);
				}
				else if(e.getKeyCode() == KeyEvent.VK_ESCAPE || e.getKeyCode() == KeyEvent.VK_ENTER) {
					// Reached for Escape or Enter, and also for arrow keys pressed while the view
					// is hidden; both Escape and Enter close the view.
					suggestionView.setVisible(false);
				}
			}			
		});
		getDocument().addDocumentListener(docListener);
		// The default strategy mirrors String.valueOf, so the provider, the view and the selection
		// listener have a strategy from construction on.
		setToStringStrategy(new ToStringStragety<T>() {
			@Override
			public String toString(T object) {
				return String.valueOf(object);
			}
		});
	}
	public void setSearchAction(Action searchAction) {
		this.searchAction = searchAction;
	}

	@SuppressWarnings("unchecked")
	private void displaySuggestions(Map<T, Float> suggestionsWithRating) {				

		// Empty results, or a field that is not on screen, leave the view as it was.
		if(suggestionsWithRating.isEmpty() || !isShowing()) {return;}
		// Text set in code before any key press finds no view yet.
		initSuggestionDialog();
		suggestionView.display(	suggestionsWithRating.keySet(), 
				suggestionsWithRating.values(),
				toStringStrategy
				);
		// Pulls focus back to the field after the view is shown, so typing continues in the field.
		requestFocus();
	}

	public String getSearchText() {
		return getText().trim();
	}

	public SuggestionProvider<T> getSuggestionProvider() {
		return suggestionProvider;
	}

	private void initSuggestionDialog() {
		if(suggestionView == null) {
			suggestionView = new SuggestionView<T>(SwingUtilities.getWindowAncestor(this), this);
			suggestionView.addListSelectionListener(new ListSelectionListener() {
				@Override
				public void valueChanged(ListSelectionEvent e) {
					if(e.getValueIsAdjusting()) {return;}
					// Hiding the view resets its selection to row 0, which fires this listener;
					// this check keeps that reset from overwriting the field's text.
					if(!suggestionView.isVisible()) {return;}
					

					T selectedValue = suggestionView.getSelectedValue();
					if(selectedValue == null) {return;}
					String text = toStringStrategy.toString(selectedValue);
					if(getText().equals(text)) {return;}
					// Detached around setText so that writing the chosen text does not schedule
					// another lookup.
					getDocument().removeDocumentListener(docListener);
					setText(text);
					getDocument().addDocumentListener(docListener);
				}
			});
		}
	}


	public void setToStringStrategy(ToStringStragety<T> toStringStrategy) {
		this.toStringStrategy = toStringStrategy;
	}
}
