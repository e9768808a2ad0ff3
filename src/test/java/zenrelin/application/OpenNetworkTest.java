/*
 * Tests frame.openNetwork, which runs LoadData for each file type. It checks edge-list dedupe and
 * partners, node lists, and that failing files leave the previous network. It also checks that
 * XGMML parsing fetches no external DTD or entity, and that .dyn and .xgmml files round-trip every
 * look setting and the background.
 */
package zenrelin.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import zenrelin.network.EdgeBank;
import zenrelin.network.EdgeBankPairwise;
import zenrelin.network.NodeBank;

import java.awt.Color;
import java.awt.Font;
import java.util.Arrays;

import org.junit.Test;

public class OpenNetworkTest extends WindowTest {

    /**
     * Renders EdgeList as "A-B" pairs in list order.
     */
    private String pairs() {
        StringBuilder pairs = new StringBuilder();
        for (EdgeBank edge : MainFrame.EdgeList) {
            pairs.append(MainFrame.NodeList.get(edge.getA()).getNodeID()).append('-')
                 .append(MainFrame.NodeList.get(edge.getB()).getNodeID()).append(' ');
        }
        return pairs.toString().trim();
    }

    @Test
    public void edgeListGivesEachEdgeOnceWithThePartnersSet() throws Exception {
        // A pairwise edge and a zoom away from 1 are set first, to show that opening clears
        // EdgeListPairwise and resets the zoom.
        MainFrame.EdgeListPairwise.add(new EdgeBankPairwise(0, 0, 1));
        frame.zoom(-1, 0, 0);
        // The header and the blank line are skipped; "A B" and "B\tA" repeat A-B and are dropped;
        // "B;C" and "C  D" add C as 2 and D as 3.
        String path = file("edges.txt", "node_1\tnode_2", "A\tB", "B;C", "A B", "B\tA", "", "C  D");
        assertEquals("endload", frame.openNetwork(path, "matrix"));
        assertEquals("A-B B-C C-D", pairs());
        assertEquals(Arrays.asList(1), MainFrame.NodeList.get(0).getParceiros());
        assertEquals(Arrays.asList(0, 2), MainFrame.NodeList.get(1).getParceiros());
        assertEquals(3, MainFrame.keyNodeHash.get("D"));
        assertTrue(MainFrame.isSystemOpened());
        assertTrue(MainFrame.EdgeListPairwise.isEmpty());
        assertEquals(1f, MainFrame.getZoom(), 0f);
    }

    @Test
    public void nodeListGivesItsNodesAndNoEdge() throws Exception {
        // "Node_ID" is the header, so g1 to g3 get indexes 0 to 2.
        assertEquals("endload", frame.openNetwork(file("nodes.txt", "Node_ID", "g1", "g2", "g3"), "nodes"));
        assertEquals(3, MainFrame.NodeList.size());
        assertEquals("g3", MainFrame.NodeList.get(2).getNodeID());
        assertTrue(MainFrame.EdgeList.isEmpty());
    }

    @Test
    public void malformedFileHaltsAndKeepsTheNetwork() throws Exception {
        frame.openNetwork(file("edges.txt", "A B"), "matrix");
        // The three-field line throws even though "A B" before it was read, because the partial
        // read is never copied.
        assertEquals("halt", frame.openNetwork(file("three.txt", "A B", "A B C"), "matrix"));
        // The file is not a zip archive, so no entry is found.
        assertEquals("halt", frame.openNetwork(file("plain.dyn", "A B"), "default"));
        // Truncated XML fails to parse.
        assertEquals("halt", frame.openNetwork(file("plain.xgmml", "<graph><node"), "xgmml"));
        assertEquals("halt", frame.openNetwork(folder.getRoot().getPath() + "/missing.txt", "nodes"));
        // After the four failed opens, the first network is still in place.
        assertEquals("A-B", pairs());
    }

    @Test
    public void xgmmlReadsNoExternalDtdOrEntity() throws Exception {
        // Both the DTD and the entity point at files that do not exist, so "endload" shows neither
        // was fetched.
        String missing = folder.getRoot().toURI() + "missing";
        String path = file("doctype.xgmml", "<?xml version=\"1.0\"?>",
                "<!DOCTYPE graph SYSTEM \"" + missing + ".dtd\" [<!ENTITY note SYSTEM \"" + missing + ".txt\">]>",
                "<graph xmlns=\"http://www.cs.rpi.edu/XGMML\"><node label=\"A\" id=\"0\">&note;<graphics type=\"ELLIPSE\""
                        + " x=\"1\" y=\"2\" fill=\"#ff0000\" width=\"1\" outline=\"#000000\"/></node></graph>");
        assertEquals("endload", frame.openNetwork(path, "xgmml"));
        assertEquals("A", MainFrame.NodeList.get(0).getNodeID());
    }

    @Test
    public void dynAndXgmmlSavedReadBack() throws Exception {
        // Every setting that readXgmml reads is given to node A and edge 1 (B-C).
        frame.openNetwork(file("edges.txt", "A B", "B C"), "matrix");
        NodeBank a = MainFrame.NodeList.get(0);
        a.setAliases("alpha");
        a.setNodeBend(30);
        a.setNodeSize(1.5f);
        a.setNodeShape("DIAMOND");
        a.setNodeColor(new Color(0, 128, 0));
        a.setLineColor(new Color(1, 2, 3));
        a.setLineWith(2.5f);
        a.setFont(new Font("Serif", Font.BOLD, 14));
        a.setFontColor(new Color(40, 50, 60));
        a.setFontX(3);
        a.setFontY(4);
        a.setNodeGradient(true);
        a.setGroupStatus(true);
        a.setGroupComponents("B;C");
        a.setGroupCompNumber(2);
        MainFrame.NodeList.get(1).setContainer(true);
        EdgeBank edge = MainFrame.EdgeList.get(1);
        edge.setArrowDirection(2);
        edge.setLine(3f, "DOTTED");
        edge.setColor(new Color(10, 20, 30));
        Color background = new Color(200, 210, 220);

        // The second pass saves the network read back by the first, since a and edge are
        // reassigned at the end of the loop.
        for (String type : new String[] {"default", "xgmml"}) {
            String path = folder.getRoot().getPath() + "/saved." + (type.equals("default") ? "dyn" : type);
            // The panel is made white after saving, so the final check shows the colour came back
            // from the file.
            panel.setBackground(background);
            assertEquals("endload", frame.saveNetwork(path, type));
            panel.setBackground(Color.WHITE);
            // Saved coordinates are taken after saving and compared with both the shown and the
            // saved position of the node read back.
            float x = a.getXtoSave(), y = a.getYtoSave();

            assertEquals(type, "endload", frame.openNetwork(path, type));
            assertEquals(type, "A-B B-C", pairs());
            assertEquals(Arrays.asList(0, 2), MainFrame.NodeList.get(1).getParceiros());
            NodeBank read = MainFrame.NodeList.get(0);
            assertEquals("A", read.getNodeID());
            assertEquals("alpha", read.getAliases());
            assertEquals(x, read.getX(), 0f);
            assertEquals(y, read.getY(), 0f);
            assertEquals(x, read.getXtoSave(), 0f);
            // Passes through the file's factor of 20 and back.
            assertEquals(1.5f, read.getNodeSize(), 1e-5);
            assertEquals(30f, read.getNodeBend(), 0f);
            assertEquals(a.getW(), read.getW(), 1e-4);
            assertEquals("DIAMOND", read.getNodeShape());
            assertEquals(new Color(0, 128, 0), read.getNodeColor());
            assertEquals(new Color(1, 2, 3), read.getFinalLineColor());
            assertEquals(2.5f, read.getLineSize(), 0f);
            // Compared with the original's resolved name rather than the requested family.
            assertEquals(a.getFont().getFontName(), read.getFont().getFontName());
            assertEquals(Font.BOLD, read.getFont().getStyle());
            assertEquals(14, read.getFont().getSize());
            assertEquals(new Color(40, 50, 60), read.getFinalFontColor());
            assertEquals(3f, read.getFontX(), 0f);
            assertEquals(4f, read.getFontY(), 0f);
            assertTrue(read.getNodeGradient());
            assertTrue(read.getGroupStatus());
            assertEquals("B;C", read.getGroupComponets());
            assertEquals(2, read.getGroupCompNumber());
            // A was never a container and reads back false, while B reads back true.
            assertFalse(read.isContainer());
            assertTrue(MainFrame.NodeList.get(1).isContainer());
            EdgeBank readEdge = MainFrame.EdgeList.get(1);
            assertEquals(2, readEdge.getArrowDirection());
            assertEquals(3f, readEdge.getWidth(), 0f);
            assertEquals("DOTTED", readEdge.getType());
            assertEquals(new Color(10, 20, 30), readEdge.getColor());
            assertEquals(background, panel.getBackground());
            a = read;
            edge = readEdge;
        }
    }
}
