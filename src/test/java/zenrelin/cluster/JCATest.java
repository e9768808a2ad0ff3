package zenrelin.cluster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import zenrelin.network.NodeBank;

import java.util.Vector;

import org.junit.Test;

public class JCATest {

    @Test
    public void twoFarApartGroupsGoIntoTwoClusters() {
        Vector nodes = new Vector();
        // the first two nodes lie in the same group
        float[][] xy = {{10, 10}, {12, 14}, {500, 400}, {14, 11}, {505, 390}, {498, 410}, {11, 13}};
        for (int i = 0; i < xy.length; i++) {
            NodeBank node = new NodeBank("n" + i);
            node.setNode(xy[i][0], xy[i][1]);
            nodes.add(node);
        }
        ClusteringInterface clustering = new ClusteringInterface();
        clustering.inputAndGoKM(nodes, 2, 50);
        Vector[] clusters = clustering.getKMCluster();
        assertEquals(2, clusters.length);
        Vector near = clusters[0].contains(nodes.get(0)) ? clusters[0] : clusters[1];
        Vector far = near == clusters[0] ? clusters[1] : clusters[0];
        assertEquals(4, near.size());
        assertEquals(3, far.size());
        for (Object node : far) {
            assertTrue(((NodeBank) node).getX() > 400);
        }
    }
}
