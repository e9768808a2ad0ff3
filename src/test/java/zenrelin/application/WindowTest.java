package zenrelin.application;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Arrays;

import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.junit.rules.TestRule;
import org.junit.runners.model.Statement;

/**
 * Opens the main window before each test (it needs a display: run under xvfb-run) and closes it after.
 * Each test runs on the event dispatch thread, as the menu actions do.
 */
public abstract class WindowTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Rule
    public TestRule onEventThread = (base, description) -> new Statement() {
        @Override
        public void evaluate() throws Throwable {
            // The array carries a failure out of the lambda. It is rethrown here so JUnit reports
            // it as it is, not wrapped by invokeAndWait.
            Throwable[] thrown = new Throwable[1];
            SwingUtilities.invokeAndWait(() -> {
                try {
                    base.evaluate();
                } catch (Throwable t) {
                    thrown[0] = t;
                }
            });
            if (thrown[0] != null) throw thrown[0];
        }
    };

    protected MainFrame frame;
    protected GraphTask panel;

    @Before
    public void openWindow() {
        frame = new MainFrame();
        frame.setVisible(true);
        // The drawing panel is the content pane's first component.
        panel = (GraphTask) frame.getContentPane().getComponent(0);
    }

    @After
    public void closeWindow() {
        frame.dispose();
    }

    /** Writes the lines to a new file in the test's folder and gives its path. */
    protected String file(String name, String... lines) throws IOException {
        File file = folder.newFile(name);
        // Each line is written with a line separator after it, in UTF-8.
        Files.write(file.toPath(), Arrays.asList(lines));
        return file.getPath();
    }
}
