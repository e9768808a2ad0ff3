package zenrelin.layout;

import zenrelin.network.EdgeBank;
import zenrelin.network.NodeBank;

import edu.uci.ics.jung.algorithms.layout.CircleLayout;
import edu.uci.ics.jung.algorithms.layout.FRLayout;
import edu.uci.ics.jung.algorithms.layout.KKLayout;
import edu.uci.ics.jung.algorithms.layout.Layout;
import edu.uci.ics.jung.algorithms.layout.SpringLayout;
import edu.uci.ics.jung.graph.Graph;
import edu.uci.ics.jung.graph.UndirectedSparseGraph;
import edu.uci.ics.jung.visualization.VisualizationViewer;

import java.awt.Dimension;
import java.awt.geom.Point2D;
import java.util.ArrayList;

/**
 * Builds a JUNG undirected graph from the node and edge lists, runs a JUNG layout inside a
 * VisualizationViewer and collects each node's position.
 */
public class JungAlgorithms {

    protected Layout<Integer, Integer> layout;
    protected VisualizationViewer<Integer, Integer> vv;
    // graph type

    private Graph<Integer, Integer> g = new UndirectedSparseGraph<Integer, Integer>();
    private int sizeArrayNode, sizeArrayEdge;
    private Point2D[] ponto;

    /**
     * Fill the containers of vertices and edges into the graph
     *
     * @param arrayNode - vector of vertices
     * @param arrayEdge - vector of edges
     * @param tipo - type of Layout that will be used
     * @param width - Width of Schema's window
     * @param height - Height of Schema's window
     */
    public void inputArray(ArrayList<NodeBank> arrayNode, ArrayList<EdgeBank> arrayEdge, int tipo, double width, double height) {
        // g is created once per instance, so a second call adds to the graph built by the first.
        sizeArrayNode = arrayNode.size();
        sizeArrayEdge = arrayEdge.size();
        // With no edges nothing is built and ponto keeps its previous value, which is null if it
        // was never set.
        if (sizeArrayEdge > 0) {
            // Add points
            for (int i = 0; i < sizeArrayNode; ++i) {
                // Vertex ids are the indexes 0..n-1 and edge i gets id i; getA and getB are
                // expected to be such vertex ids.
                g.addVertex(i);
            }
            // Add lines
            for (int i = 0; i < sizeArrayEdge; ++i) {
                g.addEdge(i, arrayEdge.get(i).getA(), arrayEdge.get(i).getB());
            }

            // Use layout
            layout = useLayout(g, tipo);
            // The layout takes its space from the window size, truncated to whole pixels.
            layout.setSize(new Dimension((int) width, (int) height)); // sets the initial size of the space
            // The VisualizationViewer<V,E> is parameterized by the vertex and edge types
            vv = new VisualizationViewer<Integer, Integer>(layout);
            vv.setPreferredSize(new Dimension((int) width, (int) height)); //Sets the viewing area size
            vv.setGraphLayout(layout);

            ponto = new Point2D[sizeArrayNode];

            // Parameters to map nodes positions
            double xMax = 0, yMax = 0, xMin = 100000000, yMin = 100000000;
            for (int i = 0; i < sizeArrayNode; ++i) {
                // Entry i holds the location the layout gives vertex i at this point.
                ponto[i] = layout.transform(i);

                double x = layout.transform(i).getX();
                double y = layout.transform(i).getY();

                if (x > xMax) {
                    xMax = x;
                }
                if (y > yMax) {
                    yMax = y;
                }
                if (x < xMin) {
                    xMin = x;
                }
                if (y < yMin) {
                    yMin = y;
                }
            }
        }
    }

    public Point2D[] getArrayPontos() {
        return ponto;
    }

    /**
     * Select the Layout algorithm
     *
     * @param g - graph
     * @param i - id of algorithm
     * @return - the selected layout
     */
    private Layout useLayout(Graph g, int i) {
        // These ids differ from JGraphAlgorithms, where 0 is organic. Here 0 is circle, 1 KK, 2 FR
        // and 3 spring, and any other value falls back to circle.
        switch (i) {
            case 0:
                return useCircleLayout(g);
            case 1:
                return useKKLayout(g);
            case 2:
                return useFRLayout(g);
            case 3:
                return useSpringLayout(g);
            default:
                return useCircleLayout(g);
        }
    }

    private Layout useSpringLayout(Graph g) {
        SpringLayout l = new SpringLayout(g);
        // Only the spring layout is tuned; the KK, FR and circle layouts keep library defaults.
        l.setRepulsionRange(200);
        l.setForceMultiplier(0.25);
        return l;
    }

    private Layout useFRLayout(Graph g) {
        return new FRLayout(g);
    }

    private Layout useKKLayout(Graph g) {
        return new KKLayout(g);
    }

    private Layout useCircleLayout(Graph g) {
        return new CircleLayout(g);
    }

    /**
     * Set the node position. It is a linear relationship between the old position and the new position.
     *
     * @param xMax - the greater value on x-axis
     * @param yMax - the greater value on y-axis
     * @param xMin - the smallest value on x-axis
     * @param yMin - the smallest value on y-axis
     * @param escala - scale factor
     * @param width - Width of Schema's window
     * @param height - Height of Schema's window
     */
    private void setPosition(double xMax, double yMax, double xMin, double yMin, double escala, double width, double height) {

        double hmin, hmax, th, tw;
        if (width > height) {
            hmin = height * escala;
            hmax = width * escala;
            th = 0;
            tw = 1;
        } else {
            hmin = width * escala;
            hmax = height * escala;
            th = 1;
            tw = 0;
        }
        xMin = xMin / xMax * hmin + (hmax - hmin) * tw;
        yMin = yMin / yMax * hmin + (hmax - hmin) * th;
        double x, y, dx = xMin / 2, dy = yMin / 2;

        for (int i = 0; i < ponto.length; ++i) {
            x = ponto[i].getX() / xMax * hmin + (hmax - hmin) * tw;
            y = ponto[i].getY() / yMax * hmin + (hmax - hmin) * th;
            x = x - dx;
            y = y - dy;
            x = x + (width - width * escala) / 2;
            y = y + (height - height * escala) / 2;
            ponto[i].setLocation(x, y);
        }
    }

}
