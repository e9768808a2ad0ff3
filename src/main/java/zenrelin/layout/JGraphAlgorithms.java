package zenrelin.layout;

import com.mxgraph.layout.hierarchical.mxHierarchicalLayout;
import com.mxgraph.layout.mxCircleLayout;
import com.mxgraph.layout.mxCompactTreeLayout;
import com.mxgraph.layout.mxGraphLayout;
import com.mxgraph.layout.mxOrganicLayout;
import com.mxgraph.util.mxPoint;
import com.mxgraph.view.mxGraph;

import zenrelin.network.EdgeBank;
import zenrelin.network.NodeBank;

import java.awt.geom.Point2D;
import java.util.ArrayList;

/**
 * Builds an mxGraph from node and edge lists, runs one JGraphX layout and rescales the coordinates
 * into a window of the given size.
 */
public class JGraphAlgorithms {
	
	private mxGraph g;
	private Object parent;
	private mxGraphLayout layout;
        /**
         * One position per input node, with index i matching arrayNode index i; set only by
         * inputArray when there is at least one edge.
         */
        private Point2D [] ponto;
        private double edgeLengthCostDivisor = 1;
        private double q = 1;
        private int distanceIncrement = 1;
	
	/**
	* Class construct
	*/
	public JGraphAlgorithms() {
		g = new mxGraph();
		parent = g.getDefaultParent();
	}
	
	/**
	* Fill the containers of vertices and edges into the graph
	* @param arrayNode - vector of vertices
	* @param arrayEdge - vector of edges
	* @param tipo - type of Layout that will be used
	* @param width - Width of Schema's window
	* @param height - Height of Schema's window
	*/
	public void inputArray(ArrayList<NodeBank>arrayNode,ArrayList<EdgeBank>arrayEdge,int tipo, double width, double height) {	
		int sizeArrayNode = arrayNode.size();
		int sizeArrayEdge = arrayEdge.size();
		// With no edges nothing is built and ponto keeps its previous value, which is null if it
		// was never set.
		if (sizeArrayEdge>0) {
			Object [] vertex = new Object[sizeArrayNode];
			// Add points
			for(int i=0;i<sizeArrayNode;++i) {
				vertex[i] = g.insertVertex(parent, "0", null, 0, 0, 0, 0);
			}
			// Add lines
			for(int i=0;i<sizeArrayEdge;++i) {				
					// getA and getB index into vertex, so each must lie in 0..arrayNode.size()-1
					// or the array access throws.
					g.insertEdge(parent, null, null, vertex[arrayEdge.get(i).getA()], vertex[arrayEdge.get(i).getB()]);
			}
			// Use layout
			layout = useLayout(g, tipo);
			// Entry i is read as node i, so this list has to come back in insertion order.
			Object[] lista = g.getChildVertices(g.getDefaultParent());
			double x,y;			
			ponto = new Point2D[sizeArrayNode];
			// Parameters to map nodes positions
			double xMax=0,yMax=0,xMin=100000000,yMin=100000000;
			for(int i=0;i<sizeArrayNode;++i) {
				mxPoint point = g.getCellGeometry(lista[i]);
				x = point.getX();
				y = point.getY();
				if (x>xMax) xMax=x;
				if (y>yMax) yMax=y;
				if (x<xMin) xMin=x;
				if (y<yMin) yMin=y;				
				ponto[i] = new Point2D.Double(point.getX(),point.getY());				
			}
			// Scale factor
			double escala = 0.8;
			// Map nodes position to the window size
			setPosition(xMax, yMax ,xMin, yMin, escala, width, height);
		}
	}
	
	/**
	* Select and execute the Layout algorithm
	* @param g - graph
	* @param i - id of algorithm
	* @return - the executed layout
	*/
	private mxGraphLayout useLayout(mxGraph g, int i) {
		// Any id outside 0 to 3 falls back to the organic layout.
		switch (i) {
				case 0: return useOrganicLayout(g);
				case 1: return useCircleLayout(g);
				case 2: return useCompactTreeLayout(g);
				case 3: return useHierarchicalLayout(g);
				default: return useOrganicLayout(g);
		}
	}
	
	public Point2D [] getArrayPontos() {
		return ponto;
	}
	
	/**
	* Set a organic chart
	*@param g - a graph with vertices and edges
	*@return a organic layout
	*/
	private mxGraphLayout useOrganicLayout(mxGraph g) {
		mxOrganicLayout layoutFinal = new mxOrganicLayout(g);
                // With the default divisor of 1 the library cost factor is unchanged.
                layoutFinal.setEdgeLengthCostFactor(layoutFinal.getEdgeLengthCostFactor()*1.0/edgeLengthCostDivisor);
		layoutFinal.execute(parent);
		return layoutFinal;
	}	


    /**
     * Set a circular chart
     *@param g - a graph with vertices and edges
     *@return a circular layout
     */
    private mxGraphLayout useCircleLayout(mxGraph g) {
            mxCircleLayout layoutFinal = new mxCircleLayout(g);
            layoutFinal.execute(parent);
            return layoutFinal;
    }
	
    /**
     * Set a tree chart
     *@param g - a graph with vertices and edges
     *@return a tree layout
     */
    private mxGraphLayout useCompactTreeLayout(mxGraph g) {
            mxCompactTreeLayout layoutFinal = new mxCompactTreeLayout(g);
            layoutFinal.setNodeDistance(layoutFinal.getNodeDistance()+distanceIncrement);
            layoutFinal.setLevelDistance(layoutFinal.getLevelDistance()+distanceIncrement);
            layoutFinal.execute(parent);
            return layoutFinal;
    }

    /**
    * Set a hierarchical chart
     *@param g - a graph with vertices and edges
     *@return a hierarchical layout
     */
    private mxGraphLayout useHierarchicalLayout(mxGraph g) {
            mxHierarchicalLayout layoutFinal = new mxHierarchicalLayout(g);
            layoutFinal.execute(parent);
            return layoutFinal;
    }
    
	
    /**
     * Set the node position. It is a linear relationship between the old position and the new position.
     *@param xMax - the greater value on x-axis
     *@param yMax - the greater value on y-axis
     *@param xMin - the smallest value on x-axis
     *@param yMin - the smallest value on y-axis
     *@param escala - scale factor
     *@param width - Width of Schema's window
     *@param height - Height of Schema's window
     */
    private void setPosition(double xMax, double yMax, double xMin, double yMin, double escala, double width, double height) {

            // Each axis is divided by its own maximum and scaled to the shorter window side times
            // escala. The longer axis is shifted by the side difference, half the mapped minimum
            // is taken off, and a (1 - escala)/2 margin is added. Example: width 1000, height 500,
            // escala 0.8, x in 0..200, y in 0..100 give hmin 400, hmax 800, dx 200, dy 0. Point
            // (200,100) becomes (700,450). A zero xMax or yMax gives non-finite coordinates.
            double hmin,hmax,th,tw;
            if (width > height) {
                    hmin = height*escala;
                    hmax = width*escala;
                    th = 0;
                    tw = 1;
            } else {
                    hmin = width*escala;
                    hmax = height*escala;
                    th = 1;
                    tw = 0;
            }
            xMin = xMin/xMax * hmin + (hmax - hmin)*tw;
            yMin = yMin/yMax * hmin + (hmax - hmin)*th;
            double x,y,dx = xMin/2,dy = yMin/2;

            for (int i=0;i<ponto.length;++i) {
                    x = ponto[i].getX()/xMax * hmin + (hmax - hmin)*tw;
                    y = ponto[i].getY()/yMax * hmin + (hmax - hmin)*th;
                    x = x - dx;
                    y = y - dy;
                    x = x + (width - width*escala)/2;
                    y = y + (height - height*escala)/2;
                    // Points are updated in place, so getArrayPontos returns the mapped values.
                    ponto[i].setLocation(x, y);
            }
    }

}
