/*
 * Drives the Swing mod generator end to end. Each test starts Main through its main method, finds
 * the showing frame and works the form by searching the component tree instead of holding field
 * references. Clicks are posted with invokeLater so that a modal dialog they open does not block
 * the test thread, which polls for the dialog, reads or drives it, and then disposes it. Empty
 * invokeAndWait calls act as barriers that let queued event-thread work finish before assertions.
 * Each test writes into a fresh temporary game folder.
 */
package com.bradetra.mod;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Window;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class MainTest {
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    /**
     * Set by open once a showing Main frame appears, and null before that because JUnit builds a
     * new instance for each test.
     */
    private Main window;

    @After
    public void closeWindows() throws Exception {
        // Disposing on the event thread and waiting for it means no frame or dialog from this test
        // is still showing when the next test searches the windows.
        SwingUtilities.invokeAndWait(() -> {
            for (Window w : Window.getWindows()) w.dispose();
        });
    }

    @Test
    public void startOpensWindowWithForm() throws Exception {
        open();
        assertEquals("Генератор мода 1.0 от 18.05.2016", window.getTitle());
        // Later tests rely on field order: index 0 is the directory, 1 the mod name and 2 the
        // campaign.
        assertEquals(3, all(window, JTextField.class).size());
        assertEquals(1, all(window, JTextArea.class).size());
        // button throws AssertionError when no button has exactly this text, so these calls are
        // the checks.
        button("Выбрать директорию");
        button("Сгенерировать мод");
    }

    @Test
    public void chosenFolderGoesIntoDirectoryField() throws Exception {
        open();
        File game = temp.newFolder("game");
        click("Выбрать директорию");
        // The chooser sits inside the modal dialog the click opened, and the first one found in
        // its tree is used.
        JFileChooser chooser = all(waitForDialog(), JFileChooser.class).get(0);
        assertEquals(JFileChooser.DIRECTORIES_ONLY, chooser.getFileSelectionMode());
        SwingUtilities.invokeAndWait(() -> {
            chooser.setSelectedFile(game);
            chooser.approveSelection();
        });
        // This empty task waits until updates queued by the chooser's approval have run, so the
        // field is read after they finish.
        SwingUtilities.invokeAndWait(() -> { });
        assertEquals(game.getAbsolutePath(), fields().get(0).getText());
    }

    @Test
    public void generateAsksForModNameAndCreatesNothing() throws Exception {
        open();
        File game = temp.newFolder("game");
        assertEquals("Укажите название мода", generate(game, "", ""));
        // Nothing may be written: the game folder stays empty and the temporary root holds only
        // that folder.
        assertEquals(0, game.list().length);
        assertEquals(1, temp.getRoot().list().length);
    }

    @Test
    public void generateLaysOutModTree() throws Exception {
        open();
        File game = temp.newFolder("game");
        assertEquals("Мод создан успешно", generate(game, "MyMod", "My description"));
        File mod = new File(game, "mods/MyMod");
        // Camp1, the campaign name set by generate, is the last segment of every per-mission
        // directory under mods/MyMod.
        for (String dir : new String[] {"localization/mission/single/Camp1",
                "resource/interface/text/mission/single/Camp1", "resource/map/single/Camp1",
                "resource/music", "resource/video/mission/single/Camp1"}) {
            assertTrue(dir, new File(mod, dir).isDirectory());
        }
        String info = read(new File(mod, "mod.info"));
        assertTrue(info, info.contains("{name \"MyMod\"}") && info.contains("{desc \"My description\"}"));
        for (String dir : new String[] {"localization", "resource/interface/text"}) {
            String lng = read(new File(mod, dir + "/mission/single/Camp1/campaign.lng"));
            assertTrue(lng, lng.startsWith("{tags") && lng.contains("Campaign title"));
        }
    }

    private void open() throws Exception {
        Main.main(new String[0]);
        // Polls up to 100 times, 100 ms apart, so about ten seconds in all, and stops as soon as a
        // showing Main frame is found.
        for (int i = 0; i < 100 && window == null; i++) {
            Thread.sleep(100);
            for (Frame f : Frame.getFrames()) if (f instanceof Main && f.isShowing()) window = (Main) f;
        }
        // Flushes pending event-thread work so the form is fully built before the tests look into
        // it.
        SwingUtilities.invokeAndWait(() -> { });
        assertTrue("window did not open", window != null);
    }

    private List<JTextField> fields() {
        return all(window, JTextField.class);
    }

    /** Fills the form for campaign Camp1, clicks generate and returns the message it shows. */
    private String generate(File game, String modName, String desc) throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            fields().get(0).setText(game.getAbsolutePath());
            fields().get(1).setText(modName);
            all(window, JTextArea.class).get(0).setText(desc);
            fields().get(2).setText("Camp1");
        });
        click("Сгенерировать мод");
        // The click runs later on the event thread, so the result is read from the dialog it
        // shows.
        return answerMessage();
    }

    private AbstractButton button(String text) {
        // Matches exact text only, and with duplicates the first one in depth-first order wins.
        for (AbstractButton b : all(window, AbstractButton.class)) if (text.equals(b.getText())) return b;
        throw new AssertionError("no button " + text);
    }

    private void click(String text) {
        AbstractButton b = button(text);
        // With invokeAndWait, a click that opens a modal dialog would block the test thread until
        // the dialog closed, so the test could never reach it.
        SwingUtilities.invokeLater(b::doClick);
    }

    private JDialog waitForDialog() throws Exception {
        // Returns the first showing JDialog, checking up to 100 times 100 ms apart before failing.
        for (int i = 0; i < 100; i++) {
            for (Window w : Window.getWindows()) if (w instanceof JDialog && w.isShowing()) return (JDialog) w;
            Thread.sleep(100);
        }
        throw new AssertionError("no dialog");
    }

    /** Closes the message dialog that is showing and returns its message. */
    private String answerMessage() throws Exception {
        JDialog dialog = waitForDialog();
        // String.valueOf also accepts a message that is not a String.
        String message = String.valueOf(all(dialog, JOptionPane.class).get(0).getMessage());
        SwingUtilities.invokeAndWait(dialog::dispose);
        SwingUtilities.invokeAndWait(() -> { });
        return message;
    }

    private static String read(File file) throws Exception {
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }

    /**
     * Searches depth-first below root, leaving root itself out, and keeps component order, which
     * the index-based lookups depend on. A match is still searched for nested matches.
     */
    private static <T> List<T> all(Container root, Class<T> type) {
        List<T> found = new ArrayList<>();
        for (Component c : root.getComponents()) {
            if (type.isInstance(c)) found.add(type.cast(c));
            if (c instanceof Container) found.addAll(all((Container) c, type));
        }
        return found;
    }
}
