/*
 * Runs one of two clusterings and keeps its result for later retrieval: a JCA analysis of a vector
 * of data points, or JUNG edge-betweenness clustering of a node and edge network. Each inputAndGo
 * method must run before its matching getter, which only returns the stored result.
 */
package zenrelin.cluster;

import zenrelin.network.EdgeBank;
import zenrelin.network.NodeBank;

import edu.uci.ics.jung.algorithms.cluster.EdgeBetweennessClusterer;
import edu.uci.ics.jung.graph.Graph;
import edu.uci.ics.jung.graph.UndirectedSparseGraph;

import java.util.ArrayList;
import java.util.Set;
import java.util.Vector;

public class ClusteringInterface {

     protected Vector dataPoints;
     protected JCA KMres;
     /**
      * Groups of node indexes left after edge removal; null until an edge-betweenness run on a
      * network with at least one edge.
      */
     protected Set<Set<Integer>> EBres;

    public ClusteringInterface() {
    }

    /**
     * Replaces any previous data points and JCA result, then starts the analysis at once.
     */
    public void inputAndGoKM(Vector dp, int totalClustersAssigned, int totalIterations) {
        this.dataPoints = dp;
        this.KMres = new JCA(totalClustersAssigned, totalIterations, this.dataPoints);
        this.KMres.startAnalysis();
    }

    public Vector[] getKMCluster() {
        // Throws NullPointerException if inputAndGoKM has not run, since KMres is set only there.
        return this.KMres.getClusterOutput();
    }


    public void inputAndGoEB(ArrayList<NodeBank> arrayNode, ArrayList<EdgeBank> arrayEdge, int edgesRemoved) {
        Graph<Integer, Integer> g = new UndirectedSparseGraph<Integer, Integer>();
        int sizeArrayNode = arrayNode.size();
        int sizeArrayEdge = arrayEdge.size();
        // With no edges the graph is never built and EBres keeps its previous value, null on a
        // fresh instance.
        if (sizeArrayEdge > 0) {
            for (int i = 0; i < sizeArrayNode; i++) {
               // Vertices are the node list positions 0..n-1, so the endpoints from getA and getB
               // are read as those positions.
               g.addVertex(i);
            }
            for (int i = 0; i < sizeArrayEdge; i++) {
                // The loop index serves as the edge id, giving each edge a distinct key.
                g.addEdge(i, arrayEdge.get(i).getA(), arrayEdge.get(i).getB());
            }
            // The clusterer removes edgesRemoved edges of highest betweenness and returns the
            // remaining connected components as sets of vertex indexes.
            EdgeBetweennessClusterer<Integer, Integer> alg = new EdgeBetweennessClusterer(edgesRemoved);
            this.EBres = alg.transform(g);
        }
    }

    public Set<Set<Integer>> getEBCluster() {
        return this.EBres;
    }

}
