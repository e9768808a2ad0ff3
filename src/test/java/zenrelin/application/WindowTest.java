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

/** Opens the main window before each test (it needs a display: run under xvfb-run) and closes it after. */
public abstract class WindowTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    protected MainFrame frame;
    protected GraphTask panel;

    @Before
    public void openWindow() throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            frame = new MainFrame();
            frame.setVisible(true);
        });
        panel = (GraphTask) frame.getContentPane().getComponent(0);
    }

    @After
    public void closeWindow() throws Exception {
        SwingUtilities.invokeAndWait(() -> frame.dispose());
    }

    /** Writes the lines to a new file in the test's folder and gives its path. */
    protected String file(String name, String... lines) throws IOException {
        File file = folder.newFile(name);
        Files.write(file.toPath(), Arrays.asList(lines));
        return file.getPath();
    }
}
