/*
 * Tests each attribute type that frame.loadAttributes reads, on the chain A-B-C-D opened before
 * every test. Nodes are A 0, B 1, C 2, D 3 and edges are 0 A-B, 1 B-C, 2 C-D. Rows naming X, which
 * is not in the network, change nothing. The time-course test follows how edges are shown, hidden
 * and added across time points, and how a reset undoes them.
 */
package zenrelin.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import zenrelin.io.LoadAttributes;
import zenrelin.network.EdgeBank;
import zenrelin.network.NodeBank;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;

public class AttributesTest extends WindowTest {

    @Before
    public void chainABCD() throws Exception {
        frame.openNetwork(file("edges.txt", "A B", "B C", "C D"), "matrix");
    }

    /**
     * Looks a node up by ID through keyNodeHash, as the loaders index it.
     */
    private NodeBank node(String id) {
        return MainFrame.NodeList.get((Integer) MainFrame.keyNodeHash.get(id));
    }

    private EdgeBank edge(int i) {
        return MainFrame.EdgeList.get(i);
    }

    @Test
    public void nodeAttributesGoToTheNodesNamed() throws Exception {
        assertEquals("endload", frame.loadAttributes(file("nodes.txt", "A 2", "C;4", "X 9"), "nodeAtt"));
        // The X row does not enter the range, so the values 2 and 4 map A to 0 and C to 1.
        assertEquals(0.0, node("A").getNodeScaleAtt(), 1e-9);
        assertEquals(1.0, node("C").getNodeScaleAtt(), 1e-9);
        assertTrue(node("A").getDestaque() && node("A").isAttOn() && node("C").getDestaque());
        assertFalse(node("B").getDestaque() || node("B").isAttOn() || node("D").getDestaque());
        // A missing file reports "halt".
        assertEquals("halt", frame.loadAttributes(folder.getRoot().getPath() + "/missing.txt", "nodeAtt"));
    }

    @Test
    public void edgeAttributesGoToTheEdgesNamedInEitherOrder() throws Exception {
        frame.loadAttributes(file("edgeatt.txt", "A B 5", "D C 10", "B X 7"), "edgeAtt");
        // "D C 10" names edge 2, C-D, in reverse order; B-C is named by no row and stays unmarked.
        assertTrue(edge(0).getDestaque() && edge(2).getDestaque());
        assertFalse(edge(1).getDestaque());
        // the width follows the normalised value, only on the edges that have one
        for (int i = 0; i < 3; i++) {
            // With 10 as the first argument, C-D at normalised 1 gets width 10 and A-B at 0 gets
            // 0, while B-C keeps 1.
            edge(i).attToEdgeWidth(10f, 100f);
        }
        assertEquals(0f, edge(0).getWidth(), 0f);
        assertEquals(1f, edge(1).getWidth(), 0f);
        assertEquals(10f, edge(2).getWidth(), 0f);
    }

    @Test
    public void edgeWeightsGoToTheEdgesNamed() throws Exception {
        frame.loadAttributes(file("weights.txt", "A B 1", "C D 3", "B X 7"), "edgeWeight");
        // Rows A B and C D match edges 0 and 2; the X row matches none.
        assertEquals(0.0, edge(0).getEdgeWeight(), 1e-9);
        assertEquals(9.0, edge(2).getEdgeWeight(), 1e-9);
        assertTrue(edge(0).getDestaque() && edge(2).getDestaque());
        assertFalse(edge(1).getDestaque());
    }

    @Test
    public void pairwiseSimilarityFillsEdgeListPairwise() throws Exception {
        frame.loadAttributes(file("pairs.txt", "A C 0.5", "B D 1.0"), "pairwiseSim");
        // Pairs go to EdgeListPairwise as index pairs in file order, A C giving 0 and 2; EdgeList
        // is not touched.
        assertEquals(2, MainFrame.EdgeListPairwise.size());
        assertEquals(0, MainFrame.EdgeListPairwise.get(0).getA());
        assertEquals(2, MainFrame.EdgeListPairwise.get(0).getB());
        assertEquals(0.5, MainFrame.EdgeListPairwise.get(0).getSimilarity(), 1e-9);
        assertEquals(1.0, MainFrame.EdgeListPairwise.get(1).getSimilarity(), 1e-9);
    }

    @Test
    public void timeCourseShowsAndHidesEdgesAndAddsTheNewPairOnce() throws Exception {
        // Each row holds two IDs, a time point and an optional arrow direction. A-D is not in the
        // chain, so it is added once as a virtual edge 3, even though it appears three times, once
        // as D A.
        frame.loadAttributes(file("time.txt", "A B 1", "C B 1 3", "A B 2 2", "A D 1", "A D 2 0", "D A 2"), "timeCourse");
        assertEquals(4, MainFrame.EdgeList.size());
        EdgeBank virtual = edge(3);
        assertTrue(virtual.isLinkVirtual());
        // A gains D (3) after B, and D gains A (0) after C.
        assertEquals(Arrays.asList(1, 3), node("A").getParceiros());
        assertEquals(Arrays.asList(2, 0), node("D").getParceiros());

        frame.setTimePoint(1);
        assertFalse(edge(0).isToHideEdge() || edge(1).isToHideEdge() || virtual.isToHideEdge());
        // C-D appears at no time point, so it is hidden at each one.
        assertTrue(edge(2).isToHideEdge());
        assertEquals(1, edge(0).getArrowDirection());
        // "C B 1 3" reaches edge B-C and sets its arrow to 3.
        assertEquals(3, edge(1).getArrowDirection());
        assertEquals(1, virtual.getArrowDirection());

        frame.setTimePoint(2);
        assertFalse(edge(0).isToHideEdge() || virtual.isToHideEdge());
        // B-C has no row at point 2 and is hidden there.
        assertTrue(edge(1).isToHideEdge() && edge(2).isToHideEdge());
        assertEquals(2, edge(0).getArrowDirection());
        assertEquals(0, virtual.getArrowDirection());

        frame.resetTimeCourse();
        // Reset removes the virtual edge and its partner links and shows every edge again.
        assertEquals(3, MainFrame.EdgeList.size());
        assertFalse(edge(0).isToHideEdge() || edge(1).isToHideEdge() || edge(2).isToHideEdge());
        assertEquals(Arrays.asList(1), node("A").getParceiros());
        assertEquals(Arrays.asList(2), node("D").getParceiros());
        assertEquals(Arrays.asList(0, 2), node("B").getParceiros());

        // a second file on the same loader gives only its own new links
        LoadAttributes loader = new LoadAttributes();
        loader.inputAndGo(file("time1.txt", "A C 1"), "timeCourse");
        loader.inputAndGo(file("time2.txt", "B D 1"), "timeCourse");
        // Only B-D, the second file's new pair (indexes 1 and 3), is reported; the first file's
        // A-C is not carried over.
        assertEquals(Arrays.asList(1), loader.getNewLinksIDsA());
        assertEquals(Arrays.asList(3), loader.getNewLinksIDsB());
    }
}
