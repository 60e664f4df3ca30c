package net.elletix.autosuggest;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import javax.swing.JList;
import javax.swing.JTextField;
import javax.swing.ListModel;
import javax.swing.SwingUtilities;

/**
 * Drives a suggestion field as a user does, with key events on the event dispatch thread, and reads
 * its suggestion dialog. Shared by the tests of the library and of the demo.
 */
public final class FieldDriver {

    private final JTextField field;

    public FieldDriver(final JTextField field) {
        this.field = field;
    }

    /**
     * Types each character, pressed then typed, and waits until its lookup has shown new suggestions.
     */
    public void type(final String text) throws Exception {
        for (final char c : text.toCharArray()) {
            final ListModel before = suggestions(0);
            onEdt(() -> {
                send(KeyEvent.KEY_PRESSED, KeyEvent.getExtendedKeyCodeForChar(c), c);
                send(KeyEvent.KEY_TYPED, KeyEvent.VK_UNDEFINED, c);
                return null;
            });
            waitFor(() -> suggestions(0) != before);
        }
    }

    public void press(final int keyCode) throws Exception {
        onEdt(() -> send(KeyEvent.KEY_PRESSED, keyCode, KeyEvent.CHAR_UNDEFINED));
    }

    private Object send(final int id, final int keyCode, final char keyChar) {
        this.field.dispatchEvent(new KeyEvent(this.field, id, System.currentTimeMillis(), 0, keyCode, keyChar));
        return null;
    }

    /**
     * The suggestion dialog, or null before the first key press.
     */
    public Window dialog() throws Exception {
        return onEdt(() -> {
            for (final Window owned : SwingUtilities.getWindowAncestor(this.field).getOwnedWindows()) {
                if (owned.isDisplayable() && !find(owned, JList.class).isEmpty()) {
                    return owned;
                }
            }
            return null;
        });
    }

    /**
     * The dialog's suggestions (0) or their ratings (1), or null before the first key press.
     */
    public ListModel suggestions(final int column) throws Exception {
        final Window dialog = dialog();
        return dialog == null ? null : onEdt(() -> find(dialog, JList.class).get(column).getModel());
    }

    public String suggestion(final int column, final int row) throws Exception {
        return onEdt(() -> suggestions(column).getElementAt(row).toString());
    }

    /**
     * The components of the given type inside root, in the order of the component tree.
     */
    public static <T> List<T> find(final Component root, final Class<T> type) {
        final List<T> found = new ArrayList<T>();
        if (type.isInstance(root)) {
            found.add(type.cast(root));
        } else if (root instanceof Container) {
            for (final Component child : ((Container) root).getComponents()) {
                found.addAll(find(child, type));
            }
        }
        return found;
    }

    public static <T> T onEdt(final Callable<T> call) throws Exception {
        if (SwingUtilities.isEventDispatchThread()) {
            return call.call();
        }
        final FutureTask<T> task = new FutureTask<T>(call);
        SwingUtilities.invokeLater(task);
        return task.get(10, TimeUnit.SECONDS);
    }

    public static void waitFor(final Callable<Boolean> condition) throws Exception {
        final long end = System.currentTimeMillis() + 10000;
        while (!onEdt(condition)) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met within 10 s");
            }
            Thread.sleep(20);
        }
    }
}
