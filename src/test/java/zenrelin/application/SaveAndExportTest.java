/*
 * Tests frame.saveNetwork in every text format, the zipped .dyn, and frame.exportImage in every
 * picture type. The network is A-B-C placed at (10, 20), (20, 40), (30, 60), with A and B in
 * cluster 0 and C in cluster 1.
 */
package zenrelin.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileInputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.List;
import java.util.zip.ZipInputStream;

import javax.imageio.ImageIO;

import org.junit.Before;
import org.junit.Test;

public class SaveAndExportTest extends WindowTest {

    @Before
    public void threeNodesTwoEdgesTwoClusters() throws Exception {
        frame.openNetwork(file("edges.txt", "A B", "B C"), "matrix");
        for (int i = 0; i < 3; i++) {
            MainFrame.NodeList.get(i).setNode(10 * (i + 1), 20 * (i + 1));
            // i / 2 gives clusters 0, 0, 1; positions follow 10 × (i + 1) and 20 × (i + 1).
            MainFrame.NodeList.get(i).assignClusterID(i / 2, 2);
        }
    }

    private List<String> save(String type, String name) throws Exception {
        String path = folder.getRoot().getPath() + "/" + name;
        assertEquals(type, "endload", frame.saveNetwork(path, type));
        // Names with no dot are read back with ".txt" added, the extension the text saves are
        // expected to give them.
        return Files.readAllLines(Paths.get(path + (name.contains(".") ? "" : ".txt")));
    }

    private String text(String path) throws Exception {
        // ISO-8859-1 maps each byte to one character, so a binary file's header reads without
        // decoding errors.
        return new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.ISO_8859_1);
    }

    @Test
    public void eachFormatHoldsTheNetwork() throws Exception {
        // sqrMatrix lists each edge in both directions; uniqueLinks lists it once.
        assertEquals(Arrays.asList("node_1\tnode_2", "A\tB", "B\tA", "B\tC", "C\tB"), save("sqrMatrix", "sqr"));
        assertEquals(Arrays.asList("node_1\tnode_2", "A\tB", "B\tC"), save("uniqueLinks", "links"));
        // A name that already has an extension is kept as given.
        assertEquals(Arrays.asList("Node_ID", "A", "B", "C"), save("nodeIDs", "ids.dat"));
        assertEquals(Arrays.asList("Node_ID\tCluster", "A\t0", "B\t0", "C\t1"), save("clusters", "clusters"));
        List<String> medusa = save("medusa", "medusa");
        assertEquals(Arrays.asList("*edges", "A\tB\ti 1\tc 1.0\to 0.0", "B\tC\ti 1\tc 1.0\to 0.0", "*nodes"), medusa.subList(0, 4));
        assertTrue(medusa.get(6).startsWith("C\t30.0\t60.0\tc "));
        // Pajek numbers vertices from 1, and edges refer to those numbers.
        assertEquals(Arrays.asList("*Vertices\t3", "1\t\"A\"\t10.0\t20.0", "2\t\"B\"\t20.0\t40.0", "3\t\"C\"\t30.0\t60.0",
                "*Edges", "1\t2\t1", "2\t3\t1"), save("pajek", "pajek"));
        assertEquals(Arrays.asList("digraph G {", "\"A\" -> \"B\";", "\"B\" -> \"C\";", "}"), save("graphviz", "dot"));
        assertEquals(Arrays.asList("\"A\"\t\"B\"", "\"B\"\t\"C\"", "//NODECOORD\t\"A\"\t10.0\t20.0\t0.0", "//NODESIZE\t\"A\"\t5.0"),
                save("biolayout", "bio.layout").subList(0, 4));

        String xgmml = String.join("\n", save("xgmml", "net.xgmml"));
        assertTrue(xgmml.contains("<graph xmlns=\"http://www.cs.rpi.edu/XGMML\" label=\"Network\" directed=\"1\">"));
        assertTrue(xgmml.contains("<node label=\"C\" id=\"2\">"));
        // The edge's source and target are B's and C's indexes 1 and 2.
        assertTrue(xgmml.contains("<edge label=\"1\" source=\"1\" target=\"2\" direction=\"0\">"));

        frame.saveNetwork(folder.getRoot().getPath() + "/net", "default");
        ZipInputStream dyn = new ZipInputStream(new FileInputStream(folder.getRoot().getPath() + "/net.dyn"));
        // The .dyn's first zip entry holds the same XGMML text.
        assertNotNull(dyn.getNextEntry());
        assertTrue(new String(dyn.readAllBytes(), StandardCharsets.UTF_8).contains("<node label=\"C\" id=\"2\">"));
        // a .dyn that can't be written is a failure
        assertEquals("halt", frame.saveNetwork(folder.getRoot().getPath() + "/missing/net", "default"));
        // the saves one after another leave the network on screen as it was
        assertEquals(3, MainFrame.NodeList.size());
        assertEquals(2, MainFrame.EdgeList.size());
    }

    @Test
    public void eachPictureTypeIsWritten() throws Exception {
        for (String type : new String[] {"bmp", "jpg", "png", "gif"}) {
            // Each raster picture has the panel's size.
            assertEquals(type, "endload", frame.exportImage(folder.getRoot().getPath() + "/picture", type));
            BufferedImage image = ImageIO.read(new File(folder.getRoot().getPath() + "/picture." + type));
            assertEquals(type, panel.getWidth(), image.getWidth());
            assertEquals(type, panel.getHeight(), image.getHeight());
        }
        // The PDF path carries its extension while the EPS path does not; both files start with
        // their format's header.
        frame.exportImage(folder.getRoot().getPath() + "/picture.pdf", "pdf");
        assertTrue(text(folder.getRoot().getPath() + "/picture.pdf").startsWith("%PDF"));
        frame.exportImage(folder.getRoot().getPath() + "/picture", "eps");
        assertTrue(text(folder.getRoot().getPath() + "/picture.eps").startsWith("%!PS"));
    }
}
