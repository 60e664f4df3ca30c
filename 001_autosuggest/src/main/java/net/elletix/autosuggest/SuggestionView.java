/*
 * An undecorated dialog, owned by the field's window, that shows suggestions in one list and their
 * ratings as percentages in a parallel list to the right, under a header with a close button.
 * display swaps in both models, sizes the dialog from the lists' preferred widths and the item
 * count, shows it and places it just below the field. The field forwards arrow keys through
 * forwardKeyEvent and listens for selection changes. Enter, Escape, a double click and the close
 * button all hide the dialog, and hiding resets the selection to the first row. After the field's
 * first resize, the dialog follows moves of that window and is disposed when the window closes.
 */
package net.elletix.autosuggest;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.DefaultKeyboardFocusManager;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.Point;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.IOException;
import java.text.NumberFormat;
import java.util.Collection;
import java.util.ResourceBundle;

import javax.imageio.ImageIO;
import javax.swing.AbstractAction;
import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionListener;
import javax.swing.text.JTextComponent;

class SuggestionView<T> extends JDialog {
	/**
	 * The bundle is found from the package name plus ".texts" and must provide the key
	 * TEXT_suggestions for the header.
	 */
	private ResourceBundle resourceBundle = ResourceBundle.getBundle(getClass().getPackage().getName() + ".texts");
	/**
	 * -1 means the width has not been measured yet; it is shared by all instances and is set on
	 * the first setVisible call.
	 */
	private static int SCROLLBAR_WIDTH = -1;
	/**
	 * Starting row height in pixels; after the first showing it is replaced by the measured height
	 * of a one-row list.
	 */
	private int itemHeight = 16;
	private static final long serialVersionUID = 1966263481218743894L;
	/**
	 * Percent format multiplies by 100, so a rating of 0.85f is shown as 85% in an English locale.
	 */
	private static final NumberFormat RATING_FORMAT = NumberFormat.getPercentInstance();
	private static final ToStringStragety<Float> FLOAT_TOSTRING = new ToStringStragety<Float>() {
		@Override
		public String toString(Float number) {
			return RATING_FORMAT.format(number);
		}
	};
	/**
	 * Unwraps the forwarder that ArrayListModel hands out, so callers get the original element
	 * rather than its display wrapper.
	 */
	private final JList suggestionList = new JList() {
		public Object getSelectedValue() {
			Object val = super.getSelectedValue();
			if(val instanceof ArrayListModel.ToStringForwarder) {
				return ((ArrayListModel.ToStringForwarder)val).delegate;
			}
			return val;
		}
	};
	private final JList scoreList = new JList();
	private JLabel headerLabel;



	private final JTextComponent searchField;
	public SuggestionView(Window parent, final JTextComponent searchField) {
		super(parent);
		this.searchField = searchField;

		final JPanel mainPanel = new JPanel(new BorderLayout(9, 0));
		mainPanel.setBackground(this.scoreList.getBackground());
		this.scoreList.setForeground(Color.gray);
		mainPanel.add(buildHeader(), BorderLayout.NORTH);
		mainPanel.setBorder(BorderFactory.createLineBorder(Color.black));
		final JPanel listPanel = new JPanel(new BorderLayout());

		listPanel.add(this.suggestionList, BorderLayout.CENTER);
		listPanel.add(this.scoreList, BorderLayout.EAST);
		final JScrollPane listScrollPane = new JScrollPane(listPanel);
		// Horizontal scrolling is off because display sets the dialog's width from the lists'
		// preferred widths.
		listScrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
		mainPanel.add(listScrollPane, BorderLayout.CENTER);

		this.add(mainPanel);
		setUndecorated(true);
		setMinimumSize(new Dimension(100, 20));
		suggestionList.addMouseListener(new MouseAdapter() {
			@Override
			public void mousePressed(MouseEvent e) {
				// By the time of a double click, the first press has already selected the row and
				// the field holds its text.
				if(e.getClickCount() == 2) {
					setVisible(false);
				}
			}
		});
		suggestionList.addKeyListener(new KeyAdapter() {
			@Override
			public void keyPressed(KeyEvent e) {
				if(e.getKeyCode() == KeyEvent.VK_ENTER || e.getKeyCode() == KeyEvent.VK_ESCAPE) {
					setVisible(false);
				}
			}
			@Override
			public void keyTyped(KeyEvent e) {
				if(e.getKeyCode() == KeyEvent.VK_UP || e.getKeyCode() == KeyEvent.VK_DOWN) {return;}
				// Other typed keys send focus back to the field and are replayed there, so typing
				// while the list has focus still edits the search text.
				searchField.requestFocus();
				DefaultKeyboardFocusManager.getCurrentKeyboardFocusManager()
				.redispatchEvent(SuggestionView.this.searchField, e);
			}

		});
		searchField.addComponentListener(new ComponentAdapter() {
			private boolean done = false;
			@Override
			public void componentResized(ComponentEvent e) {
				// The done flag makes sure the window listeners are added only once, on the first
				// resize, when the field sits in its window.
				if(done) {return;}
				Window windowAncestor = SwingUtilities.getWindowAncestor(searchField);
				windowAncestor.addComponentListener(new ComponentAdapter() {
					@Override
					public void componentMoved(ComponentEvent e) {
						relocateDialog();
					}
				});
				windowAncestor.addWindowListener(new WindowAdapter() {
					@Override
					public void windowClosed(WindowEvent e) {
						// Once the owning window closes, the popup is released with it.
						dispose();
					}
				});
				done = true;
			}
		});
	}
	private JComponent buildHeader() {
		JLabel label = headerLabel = new JLabel(resourceBundle.getString("TEXT_suggestions"));
		try {
			// A failed image read becomes a RuntimeException, which makes the constructor fail.
			Image closeButtonImage = ImageIO.read(getClass().getResource("close_x.png"));
			AbstractButton closebutton = new JButton(new AbstractAction("", new ImageIcon(closeButtonImage)) {
				@Override
				public void actionPerformed(ActionEvent e) {
					setVisible(false);
				}
			});
			formatHeaderComponent(label);
			formatHeaderComponent(closebutton);
			JPanel panel = new JPanel(new BorderLayout());
			panel.add(label, BorderLayout.CENTER);
			panel.add(closebutton, BorderLayout.EAST);
			return panel;

		} catch (IOException e1) {
			throw new RuntimeException(e1);
		}
	}
	private void formatHeaderComponent(JComponent comp) {
		comp.setBorder(BorderFactory.createEmptyBorder(2, 2, 2, 2));
		comp.setOpaque(true);
		comp.setBackground(Color.gray);
		comp.setForeground(Color.WHITE);
	}

	public void addListSelectionListener(ListSelectionListener listener) {
		suggestionList.addListSelectionListener(listener);
	}

	@Override
	public void setVisible(boolean b) {
		// Measured lazily, on the first show or hide, and reused from then on.
		if(SCROLLBAR_WIDTH == -1) {
			SCROLLBAR_WIDTH = new JScrollBar(JScrollBar.HORIZONTAL).getPreferredSize().width;
		}
		super.setVisible(b);
		if(!b) {
			// Each hide resets the selection to the first row; the field's listener ignores this
			// because the dialog is no longer visible.
			suggestionList.setSelectedIndex(0);
		}
	}


	@SuppressWarnings("unchecked")
	public T getSelectedValue() {
		return (T) suggestionList.getSelectedValue();
	}
	@SuppressWarnings("unchecked")
	void display(final Collection<T> items, final Collection<Float> ratings, ToStringStragety<T> toStringStrategy) {

		// The field passes a map's values and keySet, which iterate in the same order, so row i of
		// both lists describes one entry.
		scoreList.setModel(new ArrayListModel<Float>(ratings.toArray(new Float[0]), FLOAT_TOSTRING));
		// toArray() returns an Object[]; the cast to T[] is checked only against the erasure, and
		// the model only reads from the array.
		suggestionList.setModel(new ArrayListModel<T>((T[]) items.toArray(), toStringStrategy));

		this.pack();

		final int scoreListWidth = scoreList.getPreferredScrollableViewportSize().width;
		final int suggestionListWidth = suggestionList.getPreferredScrollableViewportSize().width;
		// For example, a score list 40 wide and a suggestion list 150 wide give 190 plus the
		// scrollbar width.
		final int dialogWidth = scoreListWidth + suggestionListWidth + SCROLLBAR_WIDTH;


		// Height is the item count times the row height, kept between 100 and 200: with 16-pixel
		// rows, 5 items give 80, which becomes 100, and 20 items give 320, which becomes 200.
		final int dialogHeight = Math.max(Math.min(itemHeight * items.size(),  200), 100);
		setSize(new Dimension(dialogWidth, dialogHeight));

		if(!isVisible()) {
			setVisible(true);
			// Measured only after the first showing, so the heights of later displays use the real
			// row height of a one-row list.
			itemHeight = new JList(new ArrayListModel(new String[] { "Me"})).getPreferredSize().height;
		}
		relocateDialog();

	}
	public void setResourceBundle(ResourceBundle resourceBundle) {
		this.resourceBundle = resourceBundle;
		// Relies on headerLabel, which the constructor always builds through buildHeader.
		headerLabel.setText(resourceBundle.getString("TEXT_suggestions"));
	}
	private void relocateDialog() {
		// getLocationOnScreen throws IllegalComponentStateException when the field is not showing,
		// so this returns early in that case.
		if(!isVisible() || !searchField.isShowing()) {return;}
		Point location = searchField.getLocationOnScreen();
		Point dest = new Point(location.x, location.y + searchField.getHeight());
		if(!this.getLocation().equals(dest)) {
			this.setLocation(dest);
		}
	}

	void forwardKeyEvent(KeyEvent e) {
		// With a row selected, the key is replayed on the list so its own bindings move the
		// selection. With none selected, the first row is selected instead, and an empty list
		// ignores the key.
		if(getSelectedValue() != null) {
			DefaultKeyboardFocusManager.getCurrentKeyboardFocusManager().redispatchEvent(suggestionList, e);
		} else if( suggestionList.getModel().getSize() == 0) {return;}
		else {
			suggestionList.setSelectedIndex(0);
		}


	}
}
