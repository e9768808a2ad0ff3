/*
 * Tests the layout and clustering actions of MainFrame. Every layout engine and type must move
 * each node off a common start point to distinct places, reset the zoom to 1, and keep shown and
 * saved positions equal. k-means and edge betweenness must split clearly separated groups.
 */
package zenrelin.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import zenrelin.network.NodeBank;

import java.util.HashSet;
import java.util.Set;

import org.junit.Test;

public class LayoutAndClusterTest extends WindowTest {

    /**
     * Each string is a group of one-letter IDs, which split("") breaks into single letters. Every
     * member must carry the cluster ID of the group's first letter, and seen.add fails when two
     * groups share an ID.
     */
    private void assertClusters(String... groups) {
        Set<Integer> seen = new HashSet<Integer>();
        for (String group : groups) {
            int id = MainFrame.NodeList.get((Integer) MainFrame.keyNodeHash.get(group.substring(0, 1))).getClusterID();
            for (String node : group.split("")) {
                NodeBank account = MainFrame.NodeList.get((Integer) MainFrame.keyNodeHash.get(node));
                assertTrue(account.isClusterAssigned());
                assertEquals(node, id, account.getClusterID());
            }
            assertTrue(group, seen.add(id));
        }
    }

    @Test
    public void eachLayoutMovesTheNodesToDistinctPositions() throws Exception {
        frame.openNetwork(file("tree.txt", "A B", "A C", "B D", "B E"), "matrix");
        // Two engines times types 0 to 3 gives eight runs.
        for (boolean jung : new boolean[] {false, true}) {
            for (int tipo = 0; tipo < 4; tipo++) {
                String name = (jung ? "JUNG " : "JGraphX ") + tipo;
                for (NodeBank node : MainFrame.NodeList) {
                    // Every node starts at (-50, -50) and the zoom is moved off 1, so the checks
                    // below show that the layout moved each node and reset the zoom.
                    node.setNode(-50, -50);
                }
                frame.zoom(-1, 0, 0);
                frame.layoutNetwork(jung, tipo);
                assertEquals(1f, MainFrame.getZoom(), 0f);
                Set<String> places = new HashSet<String>();
                // The start point is seeded, so 6 places means the 5 nodes landed at 5 different
                // rounded points, none of them the start.
                places.add("-50,-50");
                for (NodeBank node : MainFrame.NodeList) {
                    assertEquals(name, node.getX(), node.getXtoSave(), 0f);
                    assertEquals(name, node.getY(), node.getYtoSave(), 0f);
                    places.add(Math.round(node.getX()) + "," + Math.round(node.getY()));
                }
                assertEquals(name, 6, places.size());
            }
        }
        // with no edges nothing moves
        frame.openNetwork(file("nodes.txt", "A", "B"), "nodes");
        // With the edge-less network, neither engine moves the node.
        MainFrame.NodeList.get(0).setNode(-50, -50);
        frame.layoutNetwork(false, 0);
        frame.layoutNetwork(true, 0);
        assertEquals(-50f, MainFrame.NodeList.get(0).getX(), 0f);
    }

    @Test
    public void kMeansPutsEachFarApartGroupIntoAClusterOfItsOwn() throws Exception {
        frame.openNetwork(file("nodes.txt", "a", "b", "X", "c", "Y", "Z", "d"), "nodes");
        // a, b, c, d lie near each other, X, Y, Z far from them; the first two nodes are of the same group
        float[][] xy = {{10, 10}, {12, 14}, {500, 400}, {14, 11}, {505, 390}, {498, 410}, {11, 13}};
        // Nodes take indexes in file order a, b, X, c, Y, Z, d, so the xy rows line up with them.
        for (int i = 0; i < xy.length; i++) {
            MainFrame.NodeList.get(i).setNode(xy[i][0], xy[i][1]);
        }
        frame.clusterKMeans(2);
        assertClusters("abcd", "XYZ");
    }

    @Test
    public void edgeBetweennessSplitsTwoTrianglesJoinedByOneEdge() throws Exception {
        // c-X is the only edge joining the two triangles.
        frame.openNetwork(file("triangles.txt", "a b", "b c", "c a", "c X", "X Y", "Y Z", "Z X"), "matrix");
        frame.clusterEdgeBetweenness(1);
        assertClusters("abc", "XYZ");
    }
}
