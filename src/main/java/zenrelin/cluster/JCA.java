/*
 * Runs k-means on the nodes' screen positions, using squared distances throughout. startAnalysis
 * seeds farthest-first, then alternates assignment and centroid passes until no node changes
 * cluster or the iteration limit is reached. getClusterOutput groups nodes by their final cluster,
 * so it must be called after startAnalysis; before that, every node falls into cluster 0.
 */
package zenrelin.cluster;

import zenrelin.network.NodeBank;

import java.util.Vector;

/**
 * k-means dos nodes pela posição (x, y) de cada um na tela.
 * Os primeiros centroides são os próprios nodes: o primeiro da lista, depois
 * sempre o node mais distante dos centroides já escolhidos.
 */
public class JCA {

    private final int totalClusters;
    private final int totalIterations;
    private final Vector dataPoints;
    /**
     * Parallel to dataPoints: entry i holds the cluster index of node i.
     */
    private final int[] assignment;
    private final double[][] centroids;

    public JCA(int totalClusters, int totalIterations, Vector dataPoints) {
        this.totalClusters = totalClusters;
        this.totalIterations = totalIterations;
        this.dataPoints = dataPoints;
        this.assignment = new int[dataPoints.size()];
        this.centroids = new double[totalClusters][2];
    }

    public void startAnalysis() {
        if (dataPoints.isEmpty()) {
            return;
        }
        // Seeding starts from node 0; each later seed is the node farthest from every seed chosen
        // so far. For nodes at x = 0, 10 and 4 with two clusters, squared distances to seed 0 are
        // 0, 100 and 16, so the node at 10 becomes the second seed.
        int chosen = 0;
        for (int c = 0; c < totalClusters; c++) {
            NodeBank node = (NodeBank) dataPoints.get(chosen);
            centroids[c][0] = node.getX();
            centroids[c][1] = node.getY();
            double farthest = -1;
            for (int i = 0; i < dataPoints.size(); i++) {
                double d = distance((NodeBank) dataPoints.get(i), nearest((NodeBank) dataPoints.get(i), c + 1));
                // The strict comparison keeps the lowest index when distances tie.
                if (d > farthest) {
                    farthest = d;
                    chosen = i;
                }
            }
        }
        boolean changed = true;
        for (int iteration = 0; iteration < totalIterations && changed; iteration++) {
            changed = false;
            for (int i = 0; i < dataPoints.size(); i++) {
                int c = nearest((NodeBank) dataPoints.get(i), totalClusters);
                // The first pass always counts as changed, so centroids are recomputed at least
                // once.
                if (iteration == 0 || c != assignment[i]) {
                    assignment[i] = c;
                    changed = true;
                }
            }
            for (int c = 0; c < totalClusters; c++) {
                double x = 0, y = 0;
                int count = 0;
                for (int i = 0; i < dataPoints.size(); i++) {
                    if (assignment[i] == c) {
                        NodeBank node = (NodeBank) dataPoints.get(i);
                        x += node.getX();
                        y += node.getY();
                        count++;
                    }
                }
                // A cluster left with no nodes keeps its previous centroid, which avoids dividing
                // by zero.
                if (count > 0) {
                    centroids[c][0] = x / count;
                    centroids[c][1] = y / count;
                }
            }
        }
    }

    public Vector[] getClusterOutput() {
        Vector[] clusters = new Vector[totalClusters];
        for (int c = 0; c < totalClusters; c++) {
            clusters[c] = new Vector();
        }
        for (int i = 0; i < dataPoints.size(); i++) {
            clusters[assignment[i]].add(dataPoints.get(i));
        }
        return clusters;
    }

    // índice do centroide mais próximo entre os primeiros 'among'
    private int nearest(NodeBank node, int among) {
        int best = 0;
        for (int c = 1; c < among; c++) {
            // Ties go to the lower centroid index.
            if (distance(node, c) < distance(node, best)) {
                best = c;
            }
        }
        return best;
    }

    private double distance(NodeBank node, int c) {
        double dx = node.getX() - centroids[c][0];
        double dy = node.getY() - centroids[c][1];
        // The square root is skipped because comparing squared distances gives the same ordering.
        return dx * dx + dy * dy;
    }
}
